/*
 * Room's implementation of CleanDatabase. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the single DalbeRenConfigBean table, and hands it to the configured
 * SQLite helper factory. Opening a database records the handle and starts invalidation tracking
 * before the user callbacks run. clearAllTables empties the table inside a transaction and then
 * compacts the file. cleanDao lazily builds one DAO per database object and returns it on every
 * later call.
 */
package com.eldatix.clean.dalberen.databases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import app.dalberen.dao.DalbeRenConfigDao;
import app.dalberen.dao.DalbeRenConfigDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CleanDatabase_Impl extends CleanDatabase {
  /**
   * Filled once by cleanDao; volatile so that the unlocked first check in cleanDao sees a fully
   * built DAO.
   */
  public volatile DalbeRenConfigDao _dalbeRenConfigDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 must equal the version in the @Database annotation, or the helper treats the file as
    // needing a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror DalbeRenConfigBean minus updateTime, which is @Ignore; int fields are
        // NOT NULL, while the String and List are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DalbeRenConfigBean` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `animAd` INTEGER NOT NULL, `finishStyle` INTEGER NOT NULL, `backAd` INTEGER NOT NULL, `enableChange` INTEGER NOT NULL, `changeLimit` INTEGER NOT NULL, `changeStyle` INTEGER NOT NULL, `usageCount` INTEGER NOT NULL, `clickArea` INTEGER NOT NULL, `backSecondType` INTEGER NOT NULL, `styleDetails` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_DalbeRenConfigBean_code` ON `DalbeRenConfigBean` (`code`)");
        // Room keeps the schema identity hash in row 42 of this table and compares it on open to
        // detect a schema that no longer matches the code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7a1f76f41027abf1e924f618ce0a914d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when destructive migration rebuilds the schema; it removes only the entity table,
        // so all stored config rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `DalbeRenConfigBean`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored before the tracker starts, because tracking and later queries
        // run through mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Sized for the twelve columns. Each Column gives name, SQL type, NOT NULL flag and
        // primary-key position, where row_id is position 1 and 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsDalbeRenConfigBean = new HashMap<String, TableInfo.Column>(12);
        _columnsDalbeRenConfigBean.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1));
        _columnsDalbeRenConfigBean.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsDalbeRenConfigBean.put("animAd", new TableInfo.Column("animAd", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("finishStyle", new TableInfo.Column("finishStyle", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("backAd", new TableInfo.Column("backAd", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("enableChange", new TableInfo.Column("enableChange", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("changeLimit", new TableInfo.Column("changeLimit", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("changeStyle", new TableInfo.Column("changeStyle", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("usageCount", new TableInfo.Column("usageCount", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("clickArea", new TableInfo.Column("clickArea", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("backSecondType", new TableInfo.Column("backSecondType", "INTEGER", true, 0));
        _columnsDalbeRenConfigBean.put("styleDetails", new TableInfo.Column("styleDetails", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDalbeRenConfigBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDalbeRenConfigBean = new HashSet<TableInfo.Index>(1);
        _indicesDalbeRenConfigBean.add(new TableInfo.Index("index_DalbeRenConfigBean_code", true, Arrays.asList("code")));
        final TableInfo _infoDalbeRenConfigBean = new TableInfo("DalbeRenConfigBean", _columnsDalbeRenConfigBean, _foreignKeysDalbeRenConfigBean, _indicesDalbeRenConfigBean);
        // Reads the table as it actually exists in the file; any difference from the expected
        // columns, foreign keys or index fails the open with both descriptions in the message.
        final TableInfo _existingDalbeRenConfigBean = TableInfo.read(_db, "DalbeRenConfigBean");
        if (! _infoDalbeRenConfigBean.equals(_existingDalbeRenConfigBean)) {
          throw new IllegalStateException("Migration didn't properly handle DalbeRenConfigBean(com.eldatix.clean.dalberen.bean.DalbeRenConfigBean).\n"
                  + " Expected:\n" + _infoDalbeRenConfigBean + "\n"
                  + " Found:\n" + _existingDalbeRenConfigBean);
        }
      }
    }, "7a1f76f41027abf1e924f618ce0a914d", "1d13fd6909a350aed14392b5fc761d38");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration creates the helper, so the build settings decide the
    // SQLite implementation; the returned helper opens the file later, when it is first needed.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only this one table is observed, so changes to it notify any registered observers.
    return new InvalidationTracker(this, "DalbeRenConfigBean");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction; if it throws, endTransaction in the finally block rolls
      // it back.
      super.beginTransaction();
      // DELETE keeps the table and its index and removes every row, unlike dropAllTables.
      _db.execSQL("DELETE FROM `DalbeRenConfigBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so that the write-ahead log is flushed and closed even when the delete
      // failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DalbeRenConfigDao cleanDao() {
    // Fast path without locking; the lock and the second null check below make sure only one DAO
    // is ever built when threads race on the first call.
    if (_dalbeRenConfigDao != null) {
      return _dalbeRenConfigDao;
    } else {
      synchronized(this) {
        if(_dalbeRenConfigDao == null) {
          _dalbeRenConfigDao = new DalbeRenConfigDaoImpl(this);
        }
        return _dalbeRenConfigDao;
      }
    }
  }
}
