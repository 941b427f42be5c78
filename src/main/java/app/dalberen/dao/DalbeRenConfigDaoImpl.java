/*
 * Runs the SQL behind DalbeRenConfigDao on one RoomDatabase. Two statement adapters bind a bean's
 * eleven scalar fields, plus styleDetails as a string, into insert and update statements. A shared
 * statement clears the table, and the lookup maps the first cursor row back into a new bean.
 * styleDetails is converted to and from its string form by the single converter in styleConverter.
 * Every write runs between beginTransaction and endTransaction, so a failure before
 * setTransactionSuccessful rolls the whole write back, including a partly inserted batch.
 */
package app.dalberen.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.eldatix.clean.dalberen.bean.CleanAdConfigStyleDetailConverter;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;

import java.util.List;

/**
 * Implements DalbeRenConfigDao against the given RoomDatabase. Each write runs in its own
 * transaction.
 */
public class DalbeRenConfigDaoImpl implements DalbeRenConfigDao {
  /**
   * All adapters, statements and queries below run against this database.
   */
  public final RoomDatabase database;
  /**
   * Bound once per list element by insertFinishConfigBeanList.
   */
  public final EntityInsertionAdapter<DalbeRenConfigBean> insertAdapter;

  // converts styleDetails to and from its stored string form
  public final CleanAdConfigStyleDetailConverter styleConverter = new CleanAdConfigStyleDetailConverter();

  /**
   * Matches the row by row_id, which is bound twice.
   */
  public final EntityDeletionOrUpdateAdapter<DalbeRenConfigBean> updateAdapter;

  /**
   * A reusable compiled statement that must be acquired before use and released afterwards.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public DalbeRenConfigDaoImpl(RoomDatabase database) {
    super();
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DalbeRenConfigBean>(database) {
      @Override
      public String createQuery() {
        // nullif turns a rowId of 0 into NULL, so a bean with rowId 0 is inserted without a fixed
        // row id. OR REPLACE replaces an existing row that conflicts on a unique column.
        return "INSERT OR REPLACE INTO `DalbeRenConfigBean`(`row_id`,`code`,`animAd`,`finishStyle`,`backAd`,`enableChange`,`changeLimit`,`changeStyle`,`usageCount`,`clickArea`,`backSecondType`,`styleDetails`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DalbeRenConfigBean value) {
        // Bind indices 1 to 12 follow the column list above in order. Changing one without the
        // other shifts values into the wrong columns.
        stmt.bindLong(1, value.getRowId());
        // bindString rejects null, so a missing code is bound as NULL instead.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getAnimAd());
        stmt.bindLong(4, value.getFinishStyle());
        stmt.bindLong(5, value.getBackAd());
        stmt.bindLong(6, value.getEnableChange());
        stmt.bindLong(7, value.getChangeLimit());
        stmt.bindLong(8, value.getChangeStyle());
        stmt.bindLong(9, value.getUsageCount());
        stmt.bindLong(10, value.getClickArea());
        stmt.bindLong(11, value.getBackSecondType());

        // A null string from the converter is stored as NULL.
        final String _tmp = getConverter(DalbeRenConfigDaoImpl.this).someObjectListToString(value.getStyleDetails());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DalbeRenConfigBean>(database) {
      @Override
      public String createQuery() {
        // Sets all twelve columns, including row_id, and then uses the thirteenth parameter to
        // pick the row.
        return "UPDATE OR REPLACE `DalbeRenConfigBean` SET `row_id` = ?,`code` = ?,`animAd` = ?,`finishStyle` = ?,`backAd` = ?,`enableChange` = ?,`changeLimit` = ?,`changeStyle` = ?,`usageCount` = ?,`clickArea` = ?,`backSecondType` = ?,`styleDetails` = ? WHERE `row_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DalbeRenConfigBean value) {
        stmt.bindLong(1, value.getRowId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        stmt.bindLong(3, value.getAnimAd());
        stmt.bindLong(4, value.getFinishStyle());
        stmt.bindLong(5, value.getBackAd());
        stmt.bindLong(6, value.getEnableChange());
        stmt.bindLong(7, value.getChangeLimit());
        stmt.bindLong(8, value.getChangeStyle());
        stmt.bindLong(9, value.getUsageCount());
        stmt.bindLong(10, value.getClickArea());
        stmt.bindLong(11, value.getBackSecondType());

        final String _tmp = getConverter(DalbeRenConfigDaoImpl.this).someObjectListToString(value.getStyleDetails());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // The same rowId again, so the update targets the row with the bean's own id. A bean whose
        // id has no row changes nothing.
        stmt.bindLong(13, value.getRowId());
      }
    };

    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM DalbeRenConfigBean";
        return query;
      }
    };

  }

  /**
   * Lets the anonymous adapters reach the shared converter.
   */
  public static CleanAdConfigStyleDetailConverter getConverter(DalbeRenConfigDaoImpl dao){
    return dao.styleConverter;
  }

  @Override
  public void insertFinishConfigBeanList(List<DalbeRenConfigBean> list) {
    // The whole list is inserted in one transaction. If any element fails, none of the list is
    // kept.
    database.beginTransaction();
    try {
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateFinishConfigBean(DalbeRenConfigBean dalbeRenConfigBean) {
    database.beginTransaction();
    try {
      // The count of changed rows returned by handle is not used.
      updateAdapter.handle(dalbeRenConfigBean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public DalbeRenConfigBean getFinishConfigBean(String code) {
    final String sql = "SELECT * FROM DalbeRenConfigBean WHERE code = ?";
    // Takes a pooled query with one argument slot; it is released in the finally block below.
    final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1);
    // A null code binds NULL. Since code = NULL is never true in SQL, the lookup then returns
    // null.
    if(code == null){
      roomSQLiteQuery.bindNull(1);
    } else {
      roomSQLiteQuery.bindString(1, code);
    }
    final Cursor cursor = this.database.query(roomSQLiteQuery);
    try {
      // Throws if the table lacks any of these columns, for example after a schema change.
      final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("row_id");
      final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("code");
      final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("animAd");
      final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("finishStyle");
      final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("backAd");
      final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("enableChange");
      final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("changeLimit");
      final int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("changeStyle");
      final int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("usageCount");
      final int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("clickArea");
      final int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("backSecondType");
      final int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("styleDetails");
      DalbeRenConfigBean dalbeRenConfigBean;
      // Only the first row is read. If several rows share the code, the rest are ignored.
      if (cursor.moveToFirst()) {
        dalbeRenConfigBean = new DalbeRenConfigBean();
        dalbeRenConfigBean.setRowId(cursor.getInt(columnIndexOrThrow));
        dalbeRenConfigBean.setCode(cursor.getString(columnIndexOrThrow2));
        dalbeRenConfigBean.setAnimAd(cursor.getInt(columnIndexOrThrow3));
        dalbeRenConfigBean.setFinishStyle(cursor.getInt(columnIndexOrThrow4));
        dalbeRenConfigBean.setBackAd(cursor.getInt(columnIndexOrThrow5));
        dalbeRenConfigBean.setEnableChange(cursor.getInt(columnIndexOrThrow6));
        dalbeRenConfigBean.setChangeLimit(cursor.getInt(columnIndexOrThrow7));
        dalbeRenConfigBean.setChangeStyle(cursor.getInt(columnIndexOrThrow8));
        dalbeRenConfigBean.setUsageCount(cursor.getInt(columnIndexOrThrow9));
        dalbeRenConfigBean.setClickArea(cursor.getInt(columnIndexOrThrow10));
        dalbeRenConfigBean.setBackSecondType(cursor.getInt(columnIndexOrThrow11));
        final String _tmp;
        _tmp = cursor.getString(columnIndexOrThrow12);
        // styleDetails may be read as null when the column is NULL, and is passed to the converter
        // as is.
        dalbeRenConfigBean.setStyleDetails(styleConverter.stringToSomeObjectList(_tmp));

      } else {
        // Returns null when no row matches.
        dalbeRenConfigBean = null;
      }
      return dalbeRenConfigBean;
    } finally {
      // Closes the cursor, then returns the query to the pool, on both the normal and the
      // exception path.
      cursor.close();
      roomSQLiteQuery.release();
    }
  }

  @Override
  public void deleteFinishConfigBeanList() {
    // The statement is acquired before the transaction and released only after it ends, so it
    // stays held for the whole delete.
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }
}
