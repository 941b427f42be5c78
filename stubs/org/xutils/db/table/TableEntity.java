/*
 * Stand-in for xUtils 3's TableEntity: how a @Table class maps onto its SQLite table (a class
 * without @Table maps to a table of its simple name with one column per instance field).
 */
package org.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableEntity<T> {

    private final SQLiteDatabase db;
    private final Class<T> entityType;
    private final String name;
    private final String onCreated;
    private final List<ColumnInfo> columns = new ArrayList<>();
    private ColumnInfo id;
    private volatile boolean checkedExist;

    public TableEntity(SQLiteDatabase db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        this.name = table != null ? table.name() : entityType.getSimpleName();
        this.onCreated = table != null ? table.onCreated() : "";
        boolean annotated = false;
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Column.class) != null) {
                    annotated = true;
                }
            }
        }
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (annotated && column == null) {
                    continue;
                }
                f.setAccessible(true);
                ColumnInfo info = new ColumnInfo(column != null ? column.name() : f.getName(), f,
                        column != null && column.isId(), column == null || column.autoGen());
                columns.add(info);
                if (info.isId && id == null) {
                    id = info;
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public ColumnInfo getId() {
        return id;
    }

    public List<ColumnInfo> getColumns() {
        return columns;
    }

    public boolean tableIsExist() {
        if (checkedExist) {
            return true;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
        try {
            checkedExist = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
        return checkedExist;
    }

    public void createTableIfNotExist() {
        if (tableIsExist()) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo c = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(c.name).append("\" ").append(c.sqlType());
            if (c.isId) {
                sql.append(c.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        if (onCreated != null && onCreated.length() > 0) {
            db.execSQL(onCreated);
        }
        checkedExist = true;
    }

    public T fromCursor(Cursor cursor) throws Exception {
        Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (ColumnInfo c : columns) {
            int index = cursor.getColumnIndex(c.name);
            if (index >= 0 && !cursor.isNull(index)) {
                c.field.set(entity, c.read(cursor, index));
            }
        }
        return entity;
    }

    public ContentValues toContentValues(Object entity, boolean withAutoId, List<String> only) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (ColumnInfo c : columns) {
            if (c.isId && c.isAutoId() && !withAutoId) {
                continue;
            }
            if (only != null && !only.isEmpty() && !only.contains(c.name)) {
                continue;
            }
            Object v = c.field.get(entity);
            if (v == null) {
                values.putNull(c.name);
            } else if (v instanceof Boolean) {
                values.put(c.name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(c.name, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(c.name, (Long) v);
            } else if (v instanceof Float) {
                values.put(c.name, (Float) v);
            } else if (v instanceof Double) {
                values.put(c.name, (Double) v);
            } else if (v instanceof byte[]) {
                values.put(c.name, (byte[]) v);
            } else if (v instanceof Date) {
                values.put(c.name, ((Date) v).getTime());
            } else if (v instanceof Enum) {
                values.put(c.name, ((Enum<?>) v).name());
            } else {
                values.put(c.name, v.toString());
            }
        }
        return values;
    }

    /** A value as SQLite compares it with a stored column value. */
    public static String toSqlArg(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v.toString();
    }

    public static class ColumnInfo {
        public final String name;
        public final Field field;
        public final boolean isId;
        private final boolean autoGen;

        ColumnInfo(String name, Field field, boolean isId, boolean autoGen) {
            this.name = name;
            this.field = field;
            this.isId = isId;
            this.autoGen = autoGen;
        }

        /** The database numbers an int or long key itself. */
        public boolean isAutoId() {
            Class<?> t = field.getType();
            return isId && autoGen && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
        }

        /** True when the entity's key has not been given yet (null or 0 for an auto key). */
        public boolean isUnset(Object entity) throws IllegalAccessException {
            Object v = field.get(entity);
            return v == null || (isAutoId() && ((Number) v).longValue() == 0);
        }

        public void setAutoId(Object entity, long rowId) throws IllegalAccessException {
            Class<?> t = field.getType();
            field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        String sqlType() {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                    || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                    || t == Boolean.class || t == Date.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Object read(Cursor cursor, int index) {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) return cursor.getInt(index);
            if (t == long.class || t == Long.class) return cursor.getLong(index);
            if (t == short.class || t == Short.class) return cursor.getShort(index);
            if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
            if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
            if (t == float.class || t == Float.class) return cursor.getFloat(index);
            if (t == double.class || t == Double.class) return cursor.getDouble(index);
            if (t == byte[].class) return cursor.getBlob(index);
            if (t == Date.class) return new Date(cursor.getLong(index));
            if (t.isEnum()) {
                try {
                    return Enum.valueOf((Class<Enum>) t, cursor.getString(index));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
            return cursor.getString(index);
        }
    }
}
