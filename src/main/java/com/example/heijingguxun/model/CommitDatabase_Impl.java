/*
 * Supplies the open helper, the invalidation tracker and the DAO for CommitDatabase.
 * createOpenHelper wraps a RoomOpenHelper delegate at version 1. On a fresh file the delegate
 * creates the CommitData table and records the identity hash in room_master_table. On open it
 * stores the database and starts invalidation tracking before running registered callbacks. The
 * DAO is created lazily, once per database object.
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
public final class CommitDatabase_Impl extends CommitDatabase {
  private volatile CommitDao _commitDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column constraints here mirror CommitData. Only id, the AUTOINCREMENT primary key, may
        // be NULL; every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommitData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `avatar` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `content` TEXT NOT NULL, `discussId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed to RoomOpenHelper below, which compares it with the
        // stored row when the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"61dcb177eefc1a4213b78ecb2263787f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CommitData`");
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
        // The connection is stored first so that later calls on the RoomDatabase reach it.
        // Tracking then starts before any registered callback runs.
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
        // Builds the expected shape of CommitData: six columns, id at primary-key position 1, and
        // no foreign keys or indices. It compares this with the table actually found, and any
        // difference throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsCommitData = new HashMap<String, TableInfo.Column>(6);
        _columnsCommitData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsCommitData.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0));
        _columnsCommitData.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCommitData.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsCommitData.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsCommitData.put("discussId", new TableInfo.Column("discussId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommitData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommitData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommitData = new TableInfo("CommitData", _columnsCommitData, _foreignKeysCommitData, _indicesCommitData);
        final TableInfo _existingCommitData = TableInfo.read(_db, "CommitData");
        if (! _infoCommitData.equals(_existingCommitData)) {
          throw new IllegalStateException("Migration didn't properly handle CommitData(com.example.heijingguxun.model.CommitData).\n"
                  + " Expected:\n" + _infoCommitData + "\n"
                  + " Found:\n" + _existingCommitData);
        }
      }
    }, "61dcb177eefc1a4213b78ecb2263787f", "b7e4d2be98b3ca40f63dff41ff541d26");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only CommitData is watched, so observers hear about changes to that table alone.
    return new InvalidationTracker(this, "CommitData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted inside a transaction. Afterwards a full WAL checkpoint is forced, and
      // VACUUM runs only when no outer transaction is still open, because VACUUM cannot run inside
      // one.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CommitData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CommitDao getCommitDao() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check inside it stops two threads from each building a CommitDao_Impl.
    if (_commitDao != null) {
      return _commitDao;
    } else {
      synchronized(this) {
        if(_commitDao == null) {
          _commitDao = new CommitDao_Impl(this);
        }
        return _commitDao;
      }
    }
  }
}
