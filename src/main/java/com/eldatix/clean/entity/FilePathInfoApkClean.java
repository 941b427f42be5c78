package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A folder where apps keep downloaded APK files, from the bundled clean-path database (stored
 * encoded, relative to external storage).
 */
@Table(name = "FilePathInfoApkClean")
public class FilePathInfoApkClean {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "filePath")
    public String filePath;

    public String getFilePath() { return filePath; }
}
