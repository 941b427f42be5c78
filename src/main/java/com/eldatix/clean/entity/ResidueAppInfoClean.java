package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A root folder (stored encoded) that an app leaves on external storage, from the bundled
 * clean-path database; used to find leftovers of uninstalled apps.
 */
@Table(name = "ResidueAppInfoClean")
public class ResidueAppInfoClean {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "appName")
    public String appName;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "rootPath")
    public String rootPath;

    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
    public String getRootPath() { return rootPath; }
}
