/*
 * Supplies the open helper, the invalidation tracker and the DAO for DiscussDatabase. The
 * RoomOpenHelper delegate at version 1 creates the DiscussData table and the identity-hash row on
 * a fresh file. On open it stores the connection, starts invalidation tracking and then runs
 * registered callbacks. validateMigration checks the found table against the expected columns.
 * clearAllTables empties the table, and getDiscussDao builds the DAO once.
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
public final class DiscussDatabase_Impl extends DiscussDatabase {
  private volatile DiscussDao _discussDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id, the AUTOINCREMENT primary key, may be NULL; the five text columns are NOT NULL,
        // matching the non-null properties of DiscussData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscussData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone` TEXT NOT NULL, `avatar` TEXT NOT NULL, `nick` TEXT NOT NULL, `time` TEXT NOT NULL, `content` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string handed to RoomOpenHelper below, which checks it
        // against this row whenever the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"62f525c7230d2fd8be116d5bc1616867\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DiscussData`");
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
        // The connection is stored before tracking starts, so the tracker and later database calls
        // use the open database. User callbacks run last.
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
        // The expected table has six columns, with id as primary-key position 1 and no foreign
        // keys or indices. Any mismatch with TableInfo.read throws, showing both the expected and
        // the found shape.
        final HashMap<String, TableInfo.Column> _columnsDiscussData = new HashMap<String, TableInfo.Column>(6);
        _columnsDiscussData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsDiscussData.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsDiscussData.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0));
        _columnsDiscussData.put("nick", new TableInfo.Column("nick", "TEXT", true, 0));
        _columnsDiscussData.put("time", new TableInfo.Column("time", "TEXT", true, 0));
        _columnsDiscussData.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscussData = new TableInfo("DiscussData", _columnsDiscussData, _foreignKeysDiscussData, _indicesDiscussData);
        final TableInfo _existingDiscussData = TableInfo.read(_db, "DiscussData");
        if (! _infoDiscussData.equals(_existingDiscussData)) {
          throw new IllegalStateException("Migration didn't properly handle DiscussData(com.example.heijingguxun.model.DiscussData).\n"
                  + " Expected:\n" + _infoDiscussData + "\n"
                  + " Found:\n" + _existingDiscussData);
        }
      }
    }, "62f525c7230d2fd8be116d5bc1616867", "c11909c959fe838231e159a1f6e11160");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only DiscussData is tracked, so invalidation observers fire for changes to that table.
    return new InvalidationTracker(this, "DiscussData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. The finally block still forces a full WAL checkpoint,
      // and it runs VACUUM only when no enclosing transaction remains open, because VACUUM fails
      // inside a transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DiscussData`");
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
  public DiscussDao getDiscussDao() {
    // Double-checked locking. The volatile read avoids the lock once the DAO exists, and the
    // recheck under the lock keeps two threads from building separate DiscussDao_Impl objects.
    if (_discussDao != null) {
      return _discussDao;
    } else {
      synchronized(this) {
        if(_discussDao == null) {
          _discussDao = new DiscussDao_Impl(this);
        }
        return _discussDao;
      }
    }
  }
}
