/*
 * Opens fail_request.db at schema version 1 and, only when the file is first created, builds the
 * fail_request table from FailRequestContract inside a transaction.
 */
package fail.request.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FailRequestDbHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "fail_request.db";

    public Context context;

    public FailRequestDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * If the CREATE statement throws, the error is printed and the transaction ends without being
     * marked successful, so it rolls back and no table is created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL(FailRequestContract.CREATE_TABLE_SQL);
            db.setTransactionSuccessful();
        } catch (SQLException sqlError) {
            sqlError.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
