/*
 * Opens the app's SQLite database and owns its schema. A new file gets the push-message table from
 * PushMessageTable.createTableSql, and a version-1 file gains that table's three newest columns.
 */
package app.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public Context context;

    public static final int databaseVersion = 2;
    public static final String databaseName = "clean_db_new.db";

    public DbHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If the CREATE fails, the SQLException is only printed. setTransactionSuccessful is then
        // skipped, so endTransaction rolls back and the database opens without the table.
        db.beginTransaction();
        try {
            db.execSQL(PushMessageTable.createTableSql);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 changes anything; the columns it adds are the same ones
        // createTableSql already gives fresh installs.
        if (oldVersion == 1) {
            db.execSQL("alter table ["+ PushMessageTable.tableName +"] add ["+ PushMessageTable.columnShareable+"] "
                     +"INTEGER DEFAULT 0");
            db.execSQL("alter table ["+ PushMessageTable.tableName +"] add ["+ PushMessageTable.columnShareDialogContent+"] "
                     +"text");
            db.execSQL("alter table ["+ PushMessageTable.tableName +"] add ["+ PushMessageTable.columnClassCode+"] "
                     +"text");
        }
    }
}
