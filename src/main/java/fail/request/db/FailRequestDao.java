/*
 * Stores request records in the fail_request SQLite table and reads them back as RequestInfo
 * objects. One process-wide instance from getSingleton opens a readable handle and a writable
 * handle through FailRequestDbHelper only when they are first needed, each guarded by
 * double-checked locking on lock. The count and find methods query through the readable handle and
 * map rows with fillRequest. inserOrUpdate updates a row whose id already exists, and otherwise
 * inserts only when no row shares the new record's hour period. Database exceptions are printed
 * and swallowed, so callers get 0, an empty list or no write instead of an error.
 */
package fail.request.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.clean.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息数据库存取
 */
public class FailRequestDao {
    /**
     * Both handles are volatile so that the unlocked null check in readableDb and writableDb sees
     * a handle another thread has already published.
     */
    public volatile SQLiteDatabase writeDb;
    public volatile SQLiteDatabase readDb;
    public FailRequestDbHelper dbHelper;
    /**
     * Volatile for the same reason, so the double-checked locking in getSingleton sees a fully
     * built DAO.
     */
    public static volatile FailRequestDao instance;

    public FailRequestDao(Context context) {
        this.dbHelper = new FailRequestDbHelper(context);
    }

    /**
     * Guards only the first opening of readDb and writeDb; inserOrUpdate synchronizes on the DAO
     * itself instead.
     */
    public final Object lock = new Object();

    /**
     * Opens the readable handle once and caches it. If opening throws, the field stays null and
     * the next call tries again. Meanwhile each caller's query throws a NullPointerException,
     * which that caller's own catch block absorbs.
     */
    private SQLiteDatabase readableDb() {
        if (readDb == null) {
            synchronized (lock) {
                if (readDb == null) {
                    try {
                        readDb = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return readDb;
    }

    private SQLiteDatabase writableDb() {
        if (writeDb == null) {
            synchronized (lock) {
                if (writeDb == null) {
                    try {
                        writeDb = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return writeDb;
    }

    /**
     * The context passed on the first call builds the helper; contexts passed on later calls are
     * ignored.
     */
    public static FailRequestDao getSingleton(Context context) {
        if (instance == null) {
            synchronized (FailRequestDao.class) {
                if (instance == null) {
                    instance = new FailRequestDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts rows by loading every row into a cursor and reading its size; returns 0 when the
     * query fails.
     */
    public int countAllMessage() {
        Cursor cursor = null;
        try {
            String sql = "select * from " + FailRequestContract.TABLE_NAME;
            cursor = readableDb().rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Because id is the primary key, the result is 0 or 1.
     */
    public int countFailById(String id) {
        Cursor cursor = null;
        try {
            String selection = FailRequestContract.COLUMN_ID + " = ? ";
            String[] selectionArgs = {id};
            cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, selection, selectionArgs, null, null,
                    null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;

    }

    public int countFailByTime(long time) {
        Cursor cursor = null;
        try {
            String selection = FailRequestContract.COLUMN_REQUEST_TIME + " = ? ";
            // The time is bound as text; SQLite applies the column's numeric affinity to it, so
            // the argument "1500" matches a stored 1500.
            String[] selectionArgs = {time + ""};
            cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, selection, selectionArgs, null, null,
                    null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public List<RequestInfo> findAll() {
        List<RequestInfo> requestInfos = new ArrayList<RequestInfo>();
        Cursor cursor = null;
        try {

            // Newest requests come first, and each mapped row is also logged.
            String orderBy = FailRequestContract.COLUMN_REQUEST_TIME + " desc";
            cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, null, null, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RequestInfo requestInfo = new RequestInfo();
                fillRequest(requestInfo, cursor);
                requestInfos.add(requestInfo);
                Logger.d("findAll requestInfo = " + requestInfo);
            }
            cursor.close();
        }
        return requestInfos;
    }

    /**
     * Maps rows the same way as findAll, but only rows with request_status 1. If mapping fails
     * partway, the rows collected so far are returned.
     */
    public List<RequestInfo> findAllFail() {
        List<RequestInfo> requestInfos = new ArrayList<RequestInfo>();
        Cursor cursor = null;
        try {
            String selection = FailRequestContract.COLUMN_REQUEST_STATUS + " = ? ";
            String[] selectionArgs = {"1"};
            String orderBy = FailRequestContract.COLUMN_REQUEST_TIME + " desc";
            cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RequestInfo requestInfo = new RequestInfo();
                    fillRequest(requestInfo, cursor);
                    requestInfos.add(requestInfo);
                    Logger.d("requestInfo = " + requestInfo);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return requestInfos;
    }

    /**
     * Synchronized on the DAO, so two calls cannot both see count 0 and insert the same id or
     * period.
     */
    public synchronized void inserOrUpdate(RequestInfo requestInfo) {
        ContentValues values = new ContentValues();
        values.put(FailRequestContract.COLUMN_ID, requestInfo.id);
        values.put(FailRequestContract.COLUMN_ACTIVE_TYPE, requestInfo.activeType);
        values.put(FailRequestContract.COLUMN_ACTIVE_FROM, requestInfo.activeFrom);
        values.put(FailRequestContract.COLUMN_REQUEST_TIME, requestInfo.requestTime);
        // Truncates to the start of the local hour, so 10:05 and 10:40 on the same day give the
        // same period string; the result is also written back into the caller's requestInfo.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        requestInfo.requestTimePeriod = sdf.format(new Date(requestInfo.requestTime));
        values.put(FailRequestContract.COLUMN_REQUEST_TIME_PERIOD, requestInfo.requestTimePeriod);
        values.put(FailRequestContract.COLUMN_REQUEST_STATUS, requestInfo.requestStatus);
        Cursor cursor = null;
        try {
            String selection = FailRequestContract.COLUMN_ID + " = ? ";
            String[] selectionArgs = {requestInfo.id + ""};
            cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, selection, selectionArgs, null, null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            // If the id lookup fails, nothing is written.
            return;
        }
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        Logger.d("inserOrUpdate 查询条数 " + count + " id = ?   " + requestInfo.id);

        // A new id is inserted only when no stored row has the same hour period. For example, a
        // new id at 10:40 is dropped when a row from 10:05 already exists.
        if (count == 0) {
            String selection = FailRequestContract.COLUMN_REQUEST_TIME_PERIOD + " = ? ";
            String[] selectionArgs = {"" + requestInfo.requestTimePeriod};
            cursor = null;
            try {
                cursor = readableDb().query(FailRequestContract.TABLE_NAME, null, selection, selectionArgs, null, null,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the period lookup fails, count stays 0 and the insert still runs.
            count = 0;
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
            if (count == 0) {
                try {
                    writableDb().insert(FailRequestContract.TABLE_NAME, null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.d("同一时段" + requestInfo.requestTimePeriod + "有了数据");

            }
        } else {

            // For an existing id, every column, including status and period, is overwritten with
            // the new values.
            String selection = FailRequestContract.COLUMN_ID + " = ?";
            String[] selectionArgs = {requestInfo.id};
            Logger.d("更新状态--" + requestInfo);
            try {
                writableDb().update(FailRequestContract.TABLE_NAME, values, selection, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a cursor positioned on a row that contains all six columns, which the null
     * projection in every query provides.
     */
    private void fillRequest(RequestInfo requestInfo, Cursor cursor) {
        requestInfo.id = cursor.getString(cursor.getColumnIndex(FailRequestContract.COLUMN_ID));
        requestInfo.activeType = cursor.getString(cursor.getColumnIndex(FailRequestContract.COLUMN_ACTIVE_TYPE));
        requestInfo.activeFrom = cursor.getString(cursor.getColumnIndex(FailRequestContract.COLUMN_ACTIVE_FROM));
        requestInfo.requestTime = cursor.getLong(cursor.getColumnIndex(FailRequestContract.COLUMN_REQUEST_TIME));
        requestInfo.requestTimePeriod = cursor.getString(cursor.getColumnIndex(FailRequestContract.COLUMN_REQUEST_TIME_PERIOD));
        requestInfo.requestStatus = cursor.getInt(cursor.getColumnIndex(FailRequestContract.COLUMN_REQUEST_STATUS));
    }
}
