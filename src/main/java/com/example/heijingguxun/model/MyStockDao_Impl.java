/*
 * Carries out MyStockDao on a RoomDatabase with two reusable adapters. One binds all eight
 * MyStockData fields into an INSERT OR ABORT; the other binds only the id into a DELETE by primary
 * key. Inserts and deletes each run inside a single transaction per call. getAllMyStock reads
 * every row back through the cursor into MyStockData objects.
 */
package com.example.heijingguxun.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyStockDao_Impl implements MyStockDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMyStockData;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMyStockData;

  public MyStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyStockData = new EntityInsertionAdapter<MyStockData>(__db) {
      @Override
      public String createQuery() {
        // The eight columns match bind indices 1 to 8 below. Every value except id is stored as
        // text, including prices and amounts.
        return "INSERT OR ABORT INTO `MyStockData` (`id`,`name`,`current`,`close`,`upDown`,`high`,`low`,`total_amount`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyStockData value) {
        // A null id lets SQLite assign the key; a repeated id aborts the insert.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCurrent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrent());
        }
        if (value.getClose() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClose());
        }
        if (value.getUpDown() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpDown());
        }
        if (value.getHigh() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHigh());
        }
        if (value.getLow() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLow());
        }
        if (value.getTotal_amount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotal_amount());
        }
      }
    };
    this.__deletionAdapterOfMyStockData = new EntityDeletionOrUpdateAdapter<MyStockData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed objects are ignored.
        return "DELETE FROM `MyStockData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyStockData value) {
        // An object whose id is null binds NULL, which matches no row, so deleting it removes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final MyStockData... stocks) {
    // One transaction per call, so a failure on any object leaves none of that call's rows
    // inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyStockData.insert(stocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MyStockData... stocks) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per object. Ids that no longer exist simply match
      // nothing, and a thrown exception rolls back the whole batch.
      __deletionAdapterOfMyStockData.handleMultiple(stocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyStockData> getAllMyStock() {
    final String _sql = "SELECT * FROM MyStockData";
    // Takes no arguments. The pooled statement is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
      final int _cursorIndexOfClose = _cursor.getColumnIndexOrThrow("close");
      final int _cursorIndexOfUpDown = _cursor.getColumnIndexOrThrow("upDown");
      final int _cursorIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
      final int _cursorIndexOfLow = _cursor.getColumnIndexOrThrow("low");
      final int _cursorIndexOfTotal_amount = _cursor.getColumnIndexOrThrow("total_amount");
      // Rows come in whatever order SQLite returns, since the query has no ORDER BY. An empty
      // table yields an empty list.
      final List<MyStockData> _result = new ArrayList<MyStockData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyStockData _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCurrent;
        _tmpCurrent = _cursor.getString(_cursorIndexOfCurrent);
        final String _tmpClose;
        _tmpClose = _cursor.getString(_cursorIndexOfClose);
        final String _tmpUpDown;
        _tmpUpDown = _cursor.getString(_cursorIndexOfUpDown);
        final String _tmpHigh;
        _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
        final String _tmpLow;
        _tmpLow = _cursor.getString(_cursorIndexOfLow);
        final String _tmpTotal_amount;
        _tmpTotal_amount = _cursor.getString(_cursorIndexOfTotal_amount);
        // Arguments follow the constructor order: id, name, current, close, upDown, high, low,
        // total_amount.
        _item = new MyStockData(_tmpId,_tmpName,_tmpCurrent,_tmpClose,_tmpUpDown,_tmpHigh,_tmpLow,_tmpTotal_amount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
