/*
 * Stand-in for xUtils 3 (org.xutils), which no registry serves: the entry point the app calls.
 * HTTP goes through OkHttp (HttpManagerImpl), the database through Android's SQLite (DbManagerImpl).
 */
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManagerImpl;

public final class x {

    private static Application app;
    private static boolean debug;
    private static HttpManager httpManager;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application app() {
        return app;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManagerImpl();
        }
        return httpManager;
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
