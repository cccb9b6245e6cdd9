/*
 * Opens the SQLite store behind MyStockDatabase through Room at schema version 1, with a single
 * MyStockData table. createOpenHelper wraps a delegate in RoomOpenHelper, which creates the tables
 * on a fresh file, compares identity hashes on later opens and calls validateMigration after an
 * upgrade. onOpen then keeps the connection and starts change tracking. clearAllTables empties the
 * table, and getMyStockDao hands out one shared DAO per database instance.
 */
package com.example.heijingguxun.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyStockDatabase_Impl extends MyStockDatabase {
  private volatile MyStockDao _myStockDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument is the schema version, and the first string after the delegate is
    // the identity hash that createAllTables writes into room_master_table; a later open checks
    // the stored value against it, so the two must stay equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing an id even after its row is deleted; every other
        // column is nullable TEXT, the price and amount columns included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyStockData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `current` TEXT, `close` TEXT, `upDown` TEXT, `high` TEXT, `low` TEXT, `total_amount` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f764ec1f87de3fdc76908ba8795ff045\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MyStockData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This is the shape the table must have after a migration. The Column arguments are name,
        // SQL type, not-null flag and primary-key position, so id is key column 1 and every column
        // may hold null. If a migration left total_amount out, the table read back would differ
        // and the exception would print both shapes.
        final HashMap<String, TableInfo.Column> _columnsMyStockData = new HashMap<String, TableInfo.Column>(8);
        _columnsMyStockData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMyStockData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMyStockData.put("current", new TableInfo.Column("current", "TEXT", false, 0));
        _columnsMyStockData.put("close", new TableInfo.Column("close", "TEXT", false, 0));
        _columnsMyStockData.put("upDown", new TableInfo.Column("upDown", "TEXT", false, 0));
        _columnsMyStockData.put("high", new TableInfo.Column("high", "TEXT", false, 0));
        _columnsMyStockData.put("low", new TableInfo.Column("low", "TEXT", false, 0));
        _columnsMyStockData.put("total_amount", new TableInfo.Column("total_amount", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyStockData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyStockData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyStockData = new TableInfo("MyStockData", _columnsMyStockData, _foreignKeysMyStockData, _indicesMyStockData);
        final TableInfo _existingMyStockData = TableInfo.read(_db, "MyStockData");
        if (! _infoMyStockData.equals(_existingMyStockData)) {
          throw new IllegalStateException("Migration didn't properly handle MyStockData(com.example.heijingguxun.model.MyStockData).\n"
                  + " Expected:\n" + _infoMyStockData + "\n"
                  + " Found:\n" + _existingMyStockData);
        }
      }
    }, "f764ec1f87de3fdc76908ba8795ff045", "10c42a66e82c7f3e24f36ffca8f2c9bd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "MyStockData");
  }

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM all block, so this must run off the main thread;
    // assertNotMainThread throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyStockData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the change into the main file.
      // SQLite refuses VACUUM inside a transaction, so VACUUM is skipped while a caller still
      // holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyStockDao getMyStockDao() {
    // The volatile read avoids locking once the DAO exists, and the second check under the lock
    // stops two racing threads from each building a DAO.
    if (_myStockDao != null) {
      return _myStockDao;
    } else {
      synchronized(this) {
        if(_myStockDao == null) {
          _myStockDao = new MyStockDao_Impl(this);
        }
        return _myStockDao;
      }
    }
  }
}
