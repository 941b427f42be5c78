package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An app known to the bundled clean-path database; its junk paths are FilePathInfoClean rows of
 * the same packageName.
 */
@Table(name = "AppInfoClean")
public class AppInfoClean {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "appName")
    public String appName;
    @Column(name = "packageName")
    public String packageName;

    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
}
