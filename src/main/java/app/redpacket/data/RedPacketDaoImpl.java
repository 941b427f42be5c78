/*
 * Implements RedPacketDao directly over a RoomDatabase. The constructor builds one reusable insert
 * adapter and one shared delete statement. Writes run inside a transaction that commits only if
 * setTransactionSuccessful was reached. Reads bind their argument into a pooled RoomSQLiteQuery,
 * walk the Cursor, and close and release both in finally.
 */
package app.redpacket.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eldatix.clean.redpacket.entity.RedPacketInfo;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDaoImpl implements RedPacketDao {
    public final RoomDatabase __db;
    /**
     * Compiled insert for RedPacketInfo; bind fills the four placeholders in column order.
     */
    public final EntityInsertionAdapter __insertionAdapterOfRedPacketInfo;
    /**
     * One delete statement shared between calls; it must be acquired and released around each use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllRedPacketInfo;
    public RedPacketDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRedPacketInfo = new EntityInsertionAdapter<RedPacketInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a row id of 0 into NULL, so an entity without an id does not
                // write 0 into row_id.
                return "INSERT OR REPLACE INTO `RedPacketInfo`(`row_id`,`name`,`time`,`type`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RedPacketInfo value) {
                // Bind indexes 1 to 4 follow the column list in the INSERT text, so adding a
                // column means changing both.
                stmt.bindLong(1, value.getRowId());
                // A null name is bound with bindNull because bindString does not accept null.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getTime());
                stmt.bindLong(4, value.getType());
            }
        };
        this.__preparedStmtOfDeleteAllRedPacketInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM RedPacketInfo WHERE (?-time > 15*24*60*60*1000)";
                return _query;
            }
        };
    }

    @Override
    public void insertRedPacketInfo(RedPacketInfo info) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRedPacketInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllRedPacketInfo(long curTime) {
        // Acquired outside the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRedPacketInfo.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // curTime fills the single placeholder of the 15-day test.
            _stmt.bindLong(_argIndex,curTime);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllRedPacketInfo.release(_stmt);
        }
    }

    @Override
    public int queryRedPacketAllCount(long curTime) {
        final String _sql = "SELECT count( * ) FROM RedPacketInfo WHERE (?-time <= 15*24*60*60*1000)";
        // Takes a pooled query object sized for one argument; release in finally hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, curTime);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(*) yields one row, so the 0 branch is only a fallback for an empty cursor.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RedPacketInfo> getRedPacketList(int page) {
        final String _sql = "SELECT * FROM RedPacketInfo ORDER BY time DESC LIMIT 10 OFFSET (?-1)*10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // page is bound as a long into (?-1)*10, so page 2 skips the first ten rows.
        _statement.bindLong(_argIndex, page);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once by name; a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("row_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // getCount sizes the list up front; with no rows the result is an empty list, not
            // null.
            final List<RedPacketInfo> _result = new ArrayList<RedPacketInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RedPacketInfo _item;
                _item = new RedPacketInfo();
                final int _tmpRowid;
                _tmpRowid = _cursor.getInt(_cursorIndexOfRowid);
                _item.setRowId(_tmpRowid);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int queryRedPacketCountByType(int type) {
        final String _sql = "SELECT count( * ) FROM RedPacketInfo WHERE type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // type is the only argument; the count is 0 when no row has that type.
        _statement.bindLong(_argIndex, type);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
