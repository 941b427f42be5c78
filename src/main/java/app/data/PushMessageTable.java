/*
 * Names the push-message table and each of its 23 columns as string constants, and builds the
 * CREATE TABLE statement that DbHelper runs for a new database. DbHelper's upgrade also uses these
 * constants when it adds columns.
 */
package app.data;

public class PushMessageTable {

    public static final String tableName="push_message_table";

    /**
     * Autoincrementing INTEGER primary key, separate from the TEXT column named by columnMsgId.
     */
    public static final String columnMessageId="column_message_id";

    public static final String columnType="column_type";

    public static final String columnTitle="column_title";

    public static final String columnContent="column_content";

    public static final String columnIcon="column_icon";

    public static final String columnUrl="column_url";

    public static final String columnUrlOpenType="column_url_open_type";

    public static final String columnTimestamp="column_timestamp";

    public static final String columnFeedbackContent="column_feedback_content";

    public static final String columnFeedbackTimestamp="column_feedback_timestamp";

    public static final String columnFeedbackReplyContent="column_feedback_reply_content";

    public static final String columnFeedbackReplyImage="column_feedback_reply_image";

    public static final String columnFeedbackReplyTimestamp="column_feedback_reply_timestamp";

    public static final String columnReadStatus="column_read_status";

    public static final String columnIsNeedWxLogin="column_is_need_wx_login";

    public static final String columnMsgId="column_msg_id";

    public static final String columnReportStatus="column_report_status";
	
	public static final String columnNotifyId="column_notify_id";

	public static final String columnImageWidth="column_image_width";

	public static final String columnImageHeight="column_image_height";

	/**
	 * This column and the next two are the ones DbHelper.onUpgrade adds to version-1 tables;
	 * shareable gets the same default of 0 there.
	 */
	public static final String columnShareable="column_shareable";

	public static final String columnShareDialogContent="column_share_dialog_content";

	public static final String columnClassCode="column_class_code";


	/**
	 * Column names are written out as literals rather than taken from the constants above, so
	 * renaming a constant needs the same edit here. Only column_type is NOT NULL, and the status,
	 * flag and size columns read 0 when an insert omits them. LONG is not a SQLite storage type;
	 * SQLite's affinity rules give such columns NUMERIC affinity, which still stores whole-number
	 * timestamps as integers.
	 */
	public static final String createTableSql="CREATE TABLE "+tableName+" ("
            +"column_message_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            +"column_type INTEGER NOT NULL,"
            +"column_title TEXT,"
            +"column_content TEXT,"
            +"column_icon TEXT,"
            +"column_url TEXT,"
            +"column_url_open_type INTEGER,"
            +"column_timestamp LONG,"
            +"column_feedback_content TEXT, "
            +"column_feedback_timestamp LONG,"
            +"column_feedback_reply_content TEXT,"
            +"column_feedback_reply_image TEXT ,"
            +"column_feedback_reply_timestamp LONG  ,"
            +"column_read_status INTEGER DEFAULT 0 ,"
            +"column_is_need_wx_login INTEGER DEFAULT 0 ,"
            +"column_msg_id TEXT,"
            +"column_report_status INTEGER DEFAULT 0,"
            +"column_notify_id INTEGER DEFAULT 0,"
            +"column_image_width INTEGER DEFAULT 0,"
            +"column_image_height INTEGER DEFAULT 0,"
            +"column_shareable INTEGER DEFAULT 0,"
            +"column_share_dialog_content TEXT ,"
            +"column_class_code TEXT"
            +")";
}
