/*
 * Stand-in for xUtils 3's WhereBuilder: a WHERE clause whose values are bound as parameters.
 */
package org.xutils.db.sqlite;

import org.xutils.db.table.TableEntity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    public WhereBuilder and(WhereBuilder where) {
        return group("AND", where);
    }

    public WhereBuilder or(WhereBuilder where) {
        return group("OR", where);
    }

    public int getWhereItemSize() {
        return sql.length() == 0 ? 0 : 1;
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    private WhereBuilder group(String joiner, WhereBuilder where) {
        if (where == null || where.sql.length() == 0) {
            return this;
        }
        if (sql.length() > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        sql.append('(').append(where.sql).append(')');
        args.addAll(where.args);
        return this;
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(' ').append(joiner).append(' ');
        }
        String o = op.trim().toUpperCase();
        sql.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(o) || "==".equals(o) || "IS".equals(o))) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(o) || "<>".equals(o) || "IS NOT".equals(o))) {
            sql.append(" IS NOT NULL");
        } else if ("IN".equals(o) || "NOT IN".equals(o) || "BETWEEN".equals(o)) {
            List<Object> values = asList(value);
            sql.append(' ').append(o).append(' ');
            if ("BETWEEN".equals(o)) {
                sql.append("? AND ?");
            } else {
                sql.append('(');
                for (int i = 0; i < values.size(); i++) {
                    sql.append(i == 0 ? "?" : ",?");
                }
                sql.append(')');
            }
            for (Object v : values) {
                args.add(TableEntity.toSqlArg(v));
            }
        } else {
            sql.append(' ').append(o).append(" ?");
            args.add(TableEntity.toSqlArg(value));
        }
        return this;
    }

    private static List<Object> asList(Object value) {
        if (value instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) value);
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        return new ArrayList<Object>(Arrays.asList(value));
    }
}
