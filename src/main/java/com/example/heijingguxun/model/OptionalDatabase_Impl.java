/*
 * Sets up and opens the SQLite database that holds the OptionalData table, and hands out the DAO
 * that reads and writes it. When the database is first created it makes the tables. When an
 * existing database is checked it compares the actual OptionalData schema with the expected one
 * and fails on any difference. On open it records the database and starts change tracking for
 * OptionalData. It can also empty the table and reclaim disk space, and it lazily builds a single
 * shared OptionalDao_Impl.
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
public final class OptionalDatabase_Impl extends OptionalDatabase {
  // volatile so a DAO set by one thread is fully visible to others reading it without the lock in
  // getOptionalDao.
  private volatile OptionalDao _optionalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and the AUTOINCREMENT key here must match what validateMigration expects;
        // otherwise a later check would throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OptionalData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `code` TEXT, `price` TEXT, `quoteChange` TEXT, `average` TEXT, `high` TEXT, `low` TEXT, `num` TEXT, `up` TEXT, `down` TEXT, `sell` TEXT, `open` TEXT, `amplitude` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"da14cbe73c85aadd8041d56d378bbc45\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the OptionalData table is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `OptionalData`");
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
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // those callbacks already see a ready database.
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
        // Expected schema: fourteen nullable columns, where only id has primary-key position 1. It
        // has no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsOptionalData = new HashMap<String, TableInfo.Column>(14);
        _columnsOptionalData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsOptionalData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOptionalData.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsOptionalData.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsOptionalData.put("quoteChange", new TableInfo.Column("quoteChange", "TEXT", false, 0));
        _columnsOptionalData.put("average", new TableInfo.Column("average", "TEXT", false, 0));
        _columnsOptionalData.put("high", new TableInfo.Column("high", "TEXT", false, 0));
        _columnsOptionalData.put("low", new TableInfo.Column("low", "TEXT", false, 0));
        _columnsOptionalData.put("num", new TableInfo.Column("num", "TEXT", false, 0));
        _columnsOptionalData.put("up", new TableInfo.Column("up", "TEXT", false, 0));
        _columnsOptionalData.put("down", new TableInfo.Column("down", "TEXT", false, 0));
        _columnsOptionalData.put("sell", new TableInfo.Column("sell", "TEXT", false, 0));
        _columnsOptionalData.put("open", new TableInfo.Column("open", "TEXT", false, 0));
        _columnsOptionalData.put("amplitude", new TableInfo.Column("amplitude", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptionalData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptionalData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptionalData = new TableInfo("OptionalData", _columnsOptionalData, _foreignKeysOptionalData, _indicesOptionalData);
        final TableInfo _existingOptionalData = TableInfo.read(_db, "OptionalData");
        // Any difference in columns, types, nullability or keys between the expected and actual
        // table stops opening with an IllegalStateException listing both.
        if (! _infoOptionalData.equals(_existingOptionalData)) {
          throw new IllegalStateException("Migration didn't properly handle OptionalData(com.example.heijingguxun.model.OptionalData).\n"
                  + " Expected:\n" + _infoOptionalData + "\n"
                  + " Found:\n" + _existingOptionalData);
        }
      }
    }, "da14cbe73c85aadd8041d56d378bbc45", "b3b2cd2c1bf9ba79efcfffe2c78b6517");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only changes to OptionalData are reported to observers.
    return new InvalidationTracker(this, "OptionalData");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `OptionalData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, so they happen even if the delete failed and was
      // rolled back.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction in SQLite, so it is skipped if an outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OptionalDao getOptionalDao() {
    // Checks twice, once without the lock and once with it, so only one DAO is ever created even
    // when several threads call at once.
    if (_optionalDao != null) {
      return _optionalDao;
    } else {
      synchronized(this) {
        if(_optionalDao == null) {
          _optionalDao = new OptionalDao_Impl(this);
        }
        return _optionalDao;
      }
    }
  }
}
