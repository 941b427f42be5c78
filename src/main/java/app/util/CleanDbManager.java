/*
 * Supplies the app's xUtils DbManager over a database shipped in assets as "clean_db.db". On disk
 * each copy is named clean_db_<n>.db in the app's databases directory, and the preference
 * "isdbversion" records which n was last copied in. getDbManager copies the bundled asset over an
 * older copy when needed, then opens and caches the manager. clearDbManager closes it and drops
 * the cache, so the next getDbManager call reopens it. One shared instance comes from the nested
 * holder class.
 */
package app.util;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.ShortVideoPath;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CleanDbManager {
    public DbManager dbManager;
    /**
     * Goes into the database file name and is compared with the recorded version. Raising it makes
     * the next open copy the bundled asset again: recorded 1 against 1177 copies the asset to
     * clean_db_1177.db.
     */
    public final int dbVersion=1177;

    public CleanDbManager() {}

    public static CleanDbManager getInstance() {
        return CleanDbManager.InstanceHolder.getInstance();
    }

    /**
     * Close errors are logged and ignored, and the field is nulled either way, so the next
     * getDbManager call builds a fresh manager.
     */
    public void clearDbManager() {
        if (dbManager != null) {
            try {
                dbManager.close();
            } catch (Exception e) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "CleanScanDbUtil-clearDbManager-66-");
            }
            dbManager = null;
        }
    }

    public DbManager getDbManager() {
        if (dbManager == null) {
            // The current time in milliseconds is passed to FileUtil2.copyDatabase on every open.
            FileUtil2.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());

            // "isdbversion" defaults to 1, meaning no copy has been recorded yet; whenever the
            // recorded version is older than the bundled one, the bundled asset is copied in first.
            int version=PreferenceUtils.getInstance().getInt("isdbversion", 1);
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
            // The databases folder is the sibling of the files directory under the app's data
            // directory, the same place replaceOldDb writes to.
            String databasePath = CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases";
            daoConfig.setDbDir(new File(databasePath));
            if (version<dbVersion) {
                replaceOldDb();
                // Every file is opened with schema version 1. Upgrades are tracked by the number
                // in the file name and the preference, not by xUtils versioning.
                daoConfig.setDbName("clean_db_" + dbVersion + ".db").setDbVersion(1);
            } else {
                daoConfig.setDbName("clean_db_" + version + ".db").setDbVersion(1);
            }

            // Used only when the recorded version is newer than the bundled one. That file is
            // returned if both tables exist, but it is not stored in dbManager, so every call
            // repeats this check.
            if(version>dbVersion){
                try {
                    DbManager db = x.getDb(daoConfig);
                    if(db.getTable(ShortVideoPath.class).tableIsExists()&&db.getTable(FilePathInfoClean.class).tableIsExists()){
                        return db;
                    }
                } catch (Exception e) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "CleanScanDbUtil-getDb-48--");
                }
            }
            try {
                // In every other case the name is reset to the bundled version's file. On
                // DbException the field stays null and null is returned.
                dbManager = x.getDb(daoConfig.setDbName("clean_db_" + dbVersion + ".db").setDbVersion(1));
            } catch (DbException e) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "CleanScanDbUtil-getDb-75--");
            }

        }
        return dbManager;

    }





    public void replaceOldDb(){
        // Reads the preference again itself, so it can also be called on its own outside
        // getDbManager.
        int version=PreferenceUtils.getInstance().getInt("isdbversion", 1);
        // Copies only when the recorded version is older; a target file left by an unrecorded copy is replaced.
        if(version<dbVersion){
            File deatnationFile=new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/clean_db_" + dbVersion + ".db");
            File oldDb=new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/clean_db_" + version + ".db");
            // If an existing target cannot be deleted, the copy is skipped and the preference is
            // left unchanged, so the next open tries again.
            if(deatnationFile.exists() && !deatnationFile.delete()){
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG,  "CleanScanDbUtil-replaceOldDb-48-doNoting");
            }else{
                try {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG,  "CleanScanDbUtil-replaceOldDb-51--start_copy"+deatnationFile.getAbsolutePath());
                    FileUtil2.copyInputStreamToFile(CleanAppApplication.getInstance().getAssets().open("clean_db.db"),
                            deatnationFile);
                    // The version is recorded only after the copy returns. If the copy throws, the
                    // old version stays recorded and the old files are kept.
                    PreferenceUtils.getInstance().putInt("isdbversion",dbVersion);
                    // With recorded version 1, this removes clean_db_1.db and then its SQLite
                    // "-shm" and "-wal" side files.
                    FileUtil2.deleteFileAndFolder(oldDb);
                    //删除旧数据库的 shm 和 wal 文件
                    File shm=new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/clean_db_" + version + ".db-shm");
                    File wal=new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/clean_db_" + version + ".db-wal");
                    FileUtil2.deleteFileAndFolder(shm);
                    FileUtil2.deleteFileAndFolder(wal);
                }catch (  Exception e) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG,  "CleanScanDbUtil-replaceOldDb-56--copy_db_error");
                }
            }
        }else{
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG,  "CleanScanDbUtil-replaceOldDb-60--doNoting");
        }
    }




    /**
     * The JVM initializes this holder, and so INSTANCE, only on first access. Class initialization
     * makes that creation happen once, even under concurrent calls.
     */
    public static class InstanceHolder {
        public static final CleanDbManager INSTANCE = new CleanDbManager();

        public static CleanDbManager getInstance() {
            return CleanDbManager.InstanceHolder.INSTANCE;
        }
    }

}
