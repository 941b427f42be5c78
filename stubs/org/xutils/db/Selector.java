/*
 * Stand-in for xUtils 3's Selector: a SELECT over one entity table (where, order, limit).
 */
package org.xutils.db;

import android.database.Cursor;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {

    private final TableEntity<T> table;
    private final DbManagerImpl db;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<>();
    private int limit;
    private int offset;

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        where = where == null ? WhereBuilder.b(columnName, op, value) : where.and(columnName, op, value);
        return this;
    }

    public Selector<T> or(String columnName, String op, Object value) {
        where = where == null ? WhereBuilder.b(columnName, op, value) : where.or(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : ""));
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public T findFirst() throws DbException {
        int old = limit;
        limit = 1;
        List<T> list = findAll();
        limit = old;
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Null when the table does not exist. */
    public List<T> findAll() throws DbException {
        if (!table.tableIsExist()) {
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.getName()).append('"');
        String[] args = null;
        if (where != null && where.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(where.getSql());
            args = where.getArgs();
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(android.text.TextUtils.join(", ", orderBy));
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        List<T> result = new ArrayList<>();
        try {
            Cursor cursor = db.getDatabase().rawQuery(sql.toString(), args);
            try {
                while (cursor.moveToNext()) {
                    result.add(table.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    public long count() throws DbException {
        List<T> all = findAll();
        return all == null ? 0 : all.size();
    }
}
