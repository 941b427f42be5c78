/*
 * Stand-in for xUtils 3's DbManagerImpl: one Android SQLite database per DaoConfig file, holding
 * @Table/@Column entities.
 */
package org.xutils.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DbManagerImpl implements DbManager {

    private static final Map<String, DbManagerImpl> OPEN = new HashMap<>();

    private final DaoConfig daoConfig;
    private final String path;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();

    public static synchronized DbManagerImpl getInstance(DaoConfig daoConfig) {
        File dir = daoConfig.getDbDir();
        File file = dir != null ? new File(dir, daoConfig.getDbName()) : x.app().getDatabasePath(daoConfig.getDbName());
        String path = file.getAbsolutePath();
        DbManagerImpl db = OPEN.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbManagerImpl(daoConfig, file);
            OPEN.put(path, db);
        }
        return db;
    }

    private DbManagerImpl(DaoConfig daoConfig, File file) {
        this.daoConfig = daoConfig;
        this.path = file.getAbsolutePath();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (database.getVersion() != daoConfig.getDbVersion()) {
            database.setVersion(daoConfig.getDbVersion());
        }
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> entityType) {
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) {
            table = new TableEntity<>(database, entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    @Override
    public void save(Object entity) throws DbException {
        if (entity instanceof List) {
            database.beginTransaction();
            try {
                for (Object e : (List<?>) entity) {
                    insert(e);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } else if (entity != null) {
            insert(entity);
        }
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object e : (List<?>) entity) {
                saveOrUpdate(e);
            }
            return;
        }
        if (entity == null) {
            return;
        }
        TableEntity<?> table = getTable(entity.getClass());
        try {
            if (table.getId() == null || table.getId().isUnset(entity)) {
                insert(entity);
            } else {
                table.createTableIfNotExist();
                database.replaceOrThrow(quoted(table), null, table.toContentValues(entity, true, null));
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        if (table.getId() == null || !table.tableIsExist()) {
            return;
        }
        try {
            ContentValues values = table.toContentValues(entity, false, Arrays.asList(updateColumnNames));
            values.remove(table.getId().name);
            database.update(quoted(table), values, "\"" + table.getId().name + "\" = ?",
                    new String[]{TableEntity.toSqlArg(table.getId().field.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        if (entity instanceof List) {
            for (Object e : (List<?>) entity) {
                delete(e);
            }
            return;
        }
        TableEntity<?> table = getTable(entity.getClass());
        if (table.getId() == null || !table.tableIsExist()) {
            return;
        }
        try {
            database.delete(quoted(table), "\"" + table.getId().name + "\" = ?",
                    new String[]{TableEntity.toSqlArg(table.getId().field.get(entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    @Override
    public int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!table.tableIsExist()) {
            return 0;
        }
        try {
            if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
                return database.delete(quoted(table), null, null);
            }
            return database.delete(quoted(table), whereBuilder.getSql(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = getTable(entityType);
        if (table.getId() == null) {
            return null;
        }
        return selector(entityType).where(table.getId().name, "=", idValue).findFirst();
    }

    @Override
    public <T> T findFirst(Class<T> entityType) throws DbException {
        return selector(entityType).findFirst();
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) {
        return new Selector<>(this, getTable(entityType));
    }

    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            OPEN.remove(path);
        }
        database.close();
    }

    private void insert(Object entity) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        try {
            table.createTableIfNotExist();
            long rowId = database.insertOrThrow(quoted(table), null, table.toContentValues(entity, false, null));
            if (table.getId() != null && table.getId().isAutoId()) {
                table.getId().setAutoId(entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String quoted(TableEntity<?> table) {
        return "\"" + table.getName() + "\"";
    }
}
