/*
 * Stores push messages in the push_message_table SQLite table and reads them back as CleanMessage
 * objects. One shared instance from getSingleton opens a readable and a writable database handle
 * lazily, each on first use, and reuses them for every later call. addMessage writes a row and
 * then queries for the newest row's id. The find methods turn rows into CleanMessage objects
 * through bindCursor, newest first. The count, update and delete methods pick rows by
 * column_read_status (1 read, 0 unread), by column_message_id or by column_msg_id.
 */
package app.pushmessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.pushmessage.CleanMessage;

import app.data.DbHelper;
import app.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 和CleanMessage相关的DAO
 */
public class CleanMessageDao {
    /**
     * Cached handles, set once by the getters below; volatile so a thread that sees a non-null
     * value also sees the opened database the other thread stored.
     */
    public volatile SQLiteDatabase writableDb;
    public volatile SQLiteDatabase readableDb;
    /**
     * Single monitor shared by both getters, so opening the readable and the writable handle never
     * run at the same time.
     */
    public final Object lock = new Object();
    /**
     * Opens the database for both getters; it is created in the constructor, so every DAO has a
     * helper before any query.
     */
    public DbHelper dbHelper;

    public CleanMessageDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Double-checked lazy open: the volatile field is read into a local outside the lock and again
     * inside it, so only the first caller opens the database and later callers skip the lock. If
     * opening throws, the trace is printed, null is returned and the field stays null, so the next
     * call tries to open again.
     */
    private SQLiteDatabase getReadableDb() {
        SQLiteDatabase db = readableDb;

        if (db == null) {
            synchronized (lock) {
                db = readableDb;
                if (db == null) {
                    try {
                        readableDb = db = dbHelper.getReadableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    /**
     * Same scheme as getReadableDb for the write handle, under the same lock.
     */
    private SQLiteDatabase getWritableDb() {
        SQLiteDatabase db = writableDb;

        if (db == null) {
            synchronized (lock) {
                db = writableDb;
                if (db == null) {
                    try {
                        writableDb = db = dbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    /**
     * Shared instance used by the model classes; volatile for the double-checked creation in
     * getSingleton.
     */
    public static volatile CleanMessageDao instance = null;

    /**
     * Creates the instance at most once, locking on the class only while it is still null; the DAO
     * is built with the object returned by CleanAppApplication.getInstance() as its context.
     */
    public static CleanMessageDao getSingleton() {
        if (instance == null) {
            synchronized (CleanMessageDao.class) {
                if (instance == null) {
                    instance = new CleanMessageDao(CleanAppApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Copies the message's fields into a new row and returns the column_message_id of the row with
     * the latest column_timestamp, found by a second query rather than taken from insert's return
     * value. All three timestamp columns get the current time, whatever the message carries.
     * column_message_id, column_read_status and column_report_status are not set here, so they
     * hold whatever the table gives a new row.
     */
    public int addMessage(CleanMessage cleanMessage) {
        ContentValues cv = new ContentValues();
        cv.put("column_type", cleanMessage.type);
        cv.put("column_title", cleanMessage.title);
        cv.put("column_content", cleanMessage.content);
        cv.put("column_icon", cleanMessage.icon);
        cv.put("column_url", cleanMessage.url);
        cv.put("column_url_open_type", cleanMessage.urlOpenType);
        cv.put("column_timestamp", System.currentTimeMillis());
        cv.put("column_feedback_content", cleanMessage.feedbackContent);
        cv.put("column_feedback_timestamp", System.currentTimeMillis());
        cv.put("column_feedback_reply_content", cleanMessage.feedbackReplyContent);
        cv.put("column_feedback_reply_image", cleanMessage.feedbackReplyImage);
        cv.put("column_feedback_reply_timestamp", System.currentTimeMillis());
        cv.put("column_is_need_wx_login", cleanMessage.isNeedWxLogin);
        cv.put("column_msg_id", cleanMessage.msgId);
        cv.put("column_notify_id", cleanMessage.notifyId);
        cv.put("column_image_width", cleanMessage.imageWidth);
        cv.put("column_image_height", cleanMessage.imageHeight);
        cv.put("column_shareable", cleanMessage.shareable);
        cv.put("column_share_dialog_content", cleanMessage.shareDialogContent);
        cv.put("column_class_code", cleanMessage.classCode);

        // insert returns the new row id, or -1 on failure; on failure 0 is returned, as for an empty table.
        long id = getWritableDb().insert("push_message_table", null, cv);
        LogUtil2.i(LogUtil2.debug, "zhangsan", "push_message_table biao " + id);
        if (id == -1) {
            return 0;
        }

        //查询最新一条消息的id

        Cursor cursor = getReadableDb().query("push_message_table", null, null, null, null, null, "column_timestamp desc");

        // Stays 0 if the query finds no rows.
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("column_message_id"));
        }
        cursor.close();
        return count;
    }

    /**
     * Fills every field of the message from the cursor's current row, looking each column up by
     * name so the table's column order does not matter. Callers must move the cursor onto a row
     * first.
     */
    private void bindCursor(CleanMessage cleanMessage, Cursor cursor) {
        cleanMessage.id = cursor.getInt(cursor.getColumnIndex("column_message_id"));
        cleanMessage.type = cursor.getInt(cursor.getColumnIndex("column_type"));
        cleanMessage.title = cursor.getString(cursor.getColumnIndex("column_title"));
        cleanMessage.content = cursor.getString(cursor.getColumnIndex("column_content"));
        cleanMessage.icon = cursor.getString(cursor.getColumnIndex("column_icon"));
        cleanMessage.url = cursor.getString(cursor.getColumnIndex("column_url"));
        cleanMessage.urlOpenType = cursor.getInt(cursor.getColumnIndex("column_url_open_type"));
        cleanMessage.timestamp = cursor.getLong(cursor.getColumnIndex("column_timestamp"));
        cleanMessage.feedbackContent = cursor.getString(cursor.getColumnIndex("column_feedback_content"));
        cleanMessage.feedbackTimestamp = cursor.getLong(cursor.getColumnIndex("column_feedback_timestamp"));
        cleanMessage.feedbackReplyContent = cursor.getString(cursor.getColumnIndex("column_feedback_reply_content"));
        cleanMessage.feedbackReplyImage = cursor.getString(cursor.getColumnIndex("column_feedback_reply_image"));
        cleanMessage.feedbackReplyTimestamp = cursor.getLong(cursor.getColumnIndex("column_feedback_reply_timestamp"));
        cleanMessage.readStatus = cursor.getInt(cursor.getColumnIndex("column_read_status"));
        cleanMessage.isNeedWxLogin = cursor.getInt(cursor.getColumnIndex("column_is_need_wx_login"));
        cleanMessage.msgId = cursor.getString(cursor.getColumnIndex("column_msg_id"));
        cleanMessage.reportStatus = cursor.getInt(cursor.getColumnIndex("column_report_status"));
        cleanMessage.notifyId = cursor.getInt(cursor.getColumnIndex("column_notify_id"));
        cleanMessage.imageWidth = cursor.getInt(cursor.getColumnIndex("column_image_width"));
        cleanMessage.imageHeight = cursor.getInt(cursor.getColumnIndex("column_image_height"));
        cleanMessage.shareable = cursor.getInt(cursor.getColumnIndex("column_shareable"));
        cleanMessage.shareDialogContent = cursor.getString(cursor.getColumnIndex("column_share_dialog_content"));
        cleanMessage.classCode = cursor.getString(cursor.getColumnIndex("column_class_code"));
    }

    /**
     * Gets the count by running select * and reading the cursor's row count; 0 for an empty table.
     */
    public int countAllMessage() {
        String sql = "select * from push_message_table";
        Cursor cursor = getReadableDb().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts rows whose column_read_status is 1, the value the updateReadStatus methods write.
     */
    public int countAllReadMessage() {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---findAllMessage --66-- Thread Name = " + Thread.currentThread().getName());
        String sql = "select * from push_message_table where column_read_status = ?";
        String[] params = new String[]{String.valueOf(1)};
        Cursor cursor = getReadableDb().rawQuery(sql, params);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts rows whose column_read_status is 0. Unlike the other counts, any exception while
     * opening or querying is logged and 0 is returned, so an error looks the same as having no
     * unread messages.
     */
    public int countAllUnReadMessage() {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---findAllMessage --66-- Thread Name = " + Thread.currentThread().getName());
        String sql = "select * from push_message_table where column_read_status = ?";
        String[] params = new String[]{String.valueOf(0)};
        int count = 0;

        try {
            Cursor cursor = getReadableDb().rawQuery(sql, params);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.debug, LogUtil2.defaultTag, "CleanMessageDao-countAllUnReadMessage-161- ", e);
        }
        return count;
    }

    /**
     * Deletes by row id and returns how many rows were removed, 0 when no row has that id.
     */
    public int deleteMessageById(int id) {
        return getWritableDb().delete("push_message_table", "column_message_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Issues a separate delete for each id. An empty list does nothing, a repeated id matches
     * nothing the second time, and a null list throws NullPointerException from the loop.
     */
    public void deleteMessageByListId(List<Integer> idList) {
        for (int id : idList) {
            getWritableDb().delete("push_message_table", "column_message_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Loads every row, newest column_timestamp first; returns an empty list, not null, when the
     * table is empty.
     */
    public List<CleanMessage> findAllMessage() {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---findAllMessage --66-- Thread Name = " + Thread.currentThread().getName());
        List<CleanMessage> result = new ArrayList<>();
        Cursor cursor = getReadableDb().query("push_message_table", null, null, null, null, null, "column_timestamp desc");
        while (cursor.moveToNext()) {
            CleanMessage cleanMessage = new CleanMessage();
            bindCursor(cleanMessage, cursor);
            result.add(cleanMessage);
        }
        cursor.close();
        return result;
    }

    /**
     * Like findAllMessage, but only rows with column_read_status 1.
     */
    public List<CleanMessage> findAllReadMessage() {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---findAllMessage --66-- Thread Name = " + Thread.currentThread().getName());
        List<CleanMessage> result = new ArrayList<>();
        Cursor cursor = getReadableDb().query("push_message_table", null, "column_read_status = ?",
                new String[]{String.valueOf(1)}, null, null, "column_timestamp desc");
        while (cursor.moveToNext()) {
            CleanMessage cleanMessage = new CleanMessage();
            bindCursor(cleanMessage, cursor);
            result.add(cleanMessage);
        }
        cursor.close();
        return result;
    }

    /**
     * Never returns null: when no row has that id, the CleanMessage is returned as its constructor
     * left it, so callers must spot a miss by its fields.
     */
    public CleanMessage findMessageById(int id) {
        CleanMessage cleanMessage = new CleanMessage();
        Cursor cursor = getReadableDb().query("push_message_table", null,
                "column_message_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            bindCursor(cleanMessage, cursor);
        }
        cursor.close();
        return cleanMessage;
    }

    /**
     * Unread rows (column_read_status 0), newest first.
     */
    public List<CleanMessage> findUnreadMessage() {
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---findAllMessage --66-- Thread Name = " + Thread.currentThread().getName());
        List<CleanMessage> result = new ArrayList<>();
        Cursor cursor = getReadableDb().query("push_message_table", null, "column_read_status = ?", new String[]{String.valueOf(0)}, null, null, "column_timestamp desc");
        while (cursor.moveToNext()) {
            CleanMessage cleanMessage = new CleanMessage();
            bindCursor(cleanMessage, cursor);
            result.add(cleanMessage);
        }
        cursor.close();
        return result;
    }

    /**
     * Matches on column_msg_id, the string id the message carries, not on the numeric row id, so
     * every row with that msgId gets the new status.
     */
    public void updateMessageReportStatus(String msgId, int reportStatus) {
        ContentValues cv = new ContentValues();
        cv.put("column_report_status", reportStatus);
        getWritableDb().update("push_message_table", cv, "column_msg_id = ?", new String[]{msgId});
    }

    /**
     * Marks each listed row read with one update per id. count sums the rows changed and is only
     * logged: with ids 4, 5 and 9, where 9 is absent, it logs 2.
     */
    public void updateReadStatusByListId(List<Integer> idList) {
        ContentValues cv = new ContentValues();
        cv.put("column_read_status", 1);
        int count = 0;

        for (int id : idList) {
            count += getWritableDb().update("push_message_table", cv, "column_message_id = ?", new String[]{String.valueOf(id)});
        }
        LogUtil2.i(LogUtil2.debug, "zhangsan", "CleanMessageDao---updateReadStatusByListId --146-- update count = " + count);
    }

    /**
     * Marks a single row read by its row id; nothing changes when the id is absent.
     */
    public void updateReadStatusId(int id) {
        ContentValues cv = new ContentValues();
        cv.put("column_read_status", 1);
        getWritableDb().update("push_message_table", cv, "column_message_id = ?", new String[]{String.valueOf(id)});
    }
}
