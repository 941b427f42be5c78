/*
 * Stand-in for xUtils 3's DbManager (x.getDb): stores @Table/@Column classes in an Android SQLite
 * database (DbManagerImpl).
 */
package org.xutils;

import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

public interface DbManager extends Closeable {

    DaoConfig getDaoConfig();

    SQLiteDatabase getDatabase();

    /** Inserts the entity, or each entity of a List; an auto id is set back into the entity. */
    void save(Object entity) throws DbException;

    /** Inserts an entity without an id yet, else replaces the row with its id. */
    void saveOrUpdate(Object entity) throws DbException;

    /** Updates the named columns (all when none is named) of the row with the entity's id. */
    void update(Object entity, String... updateColumnNames) throws DbException;

    void delete(Object entity) throws DbException;

    void delete(Class<?> entityType) throws DbException;

    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    <T> T findFirst(Class<T> entityType) throws DbException;

    /** Null when the table does not exist. */
    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    @Override
    void close() throws IOException;

    class DaoConfig {
        private File dbDir;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public File getDbDir() {
            return dbDir;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }
    }
}
