/*
 * Names the fail_request SQLite table and its columns, and builds the CREATE TABLE statement that
 * FailRequestDbHelper runs when the database file is first created.
 */
package fail.request.db;

public class FailRequestContract {

    public static final String TABLE_NAME = "fail_request";
    /**
     * The TEXT primary key that FailRequestDao uses to decide between updating an existing row and
     * inserting a new one.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ACTIVE_TYPE = "active_type";
    public static final String COLUMN_ACTIVE_FROM = "active_from";
    public static final String COLUMN_REQUEST_TIME = "request_time";
    /**
     * Holds the request time truncated to its local hour, which the DAO computes on every write
     * and uses to allow only one new id per hour.
     */
    public static final String COLUMN_REQUEST_TIME_PERIOD = "request_time_period";
    /**
     * findAllFail selects the rows whose status equals 1.
     */
    public static final String COLUMN_REQUEST_STATUS = "request_status";//1为失败

    /**
     * 创建表的 SQL
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COLUMN_ID + " TEXT PRIMARY KEY," +
            COLUMN_ACTIVE_TYPE + " TEXT NOT NULL," +
            COLUMN_ACTIVE_FROM + " TEXT NOT NULL," +
            COLUMN_REQUEST_TIME + " LONG ," +
            COLUMN_REQUEST_TIME_PERIOD + " TEXT ," +
            COLUMN_REQUEST_STATUS + " INT " +
            ")";
}
