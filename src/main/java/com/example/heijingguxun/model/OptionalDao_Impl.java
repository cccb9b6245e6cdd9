/*
 * Maps OptionalData objects to rows of the OptionalData table and back, for adding, removing,
 * changing and reading saved entries through a RoomDatabase. The constructor builds three
 * statement adapters that share the database handle. Each adapter pairs one SQL statement with a
 * bind method that fills its numbered placeholders from an object's getters. The write methods run
 * those adapters inside a transaction, and the two read methods turn cursor rows back into
 * OptionalData with the same fourteen columns.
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
public final class OptionalDao_Impl implements OptionalDao {
  // Database shared by the three adapters and both queries; every transaction and cursor in this
  // class comes from it.
  private final RoomDatabase __db;

  // Inserts whole rows; built once in the constructor and reused for every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfOptionalData;

  // Deletes rows matched only by the id column; no other field affects which row goes.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOptionalData;

  // Rewrites every column of the row whose id matches the object's current id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOptionalData;

  public OptionalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each bind method must fill placeholders in the same order as the column list in its SQL,
    // because indexes are 1-based and matched by position, not by name.
    this.__insertionAdapterOfOptionalData = new EntityInsertionAdapter<OptionalData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an object whose id already exists overwrites that row instead
        // of failing on the primary key.
        return "INSERT OR REPLACE INTO `OptionalData`(`id`,`name`,`code`,`price`,`quoteChange`,`average`,`high`,`low`,`num`,`up`,`down`,`sell`,`open`,`amplitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionalData value) {
        // A null id binds NULL, so SQLite gives the new row the next id from the INTEGER PRIMARY
        // KEY AUTOINCREMENT column; a set id is stored as given.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Every column after id holds text, so a null field becomes SQL NULL and any other value
        // is stored as its string.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getQuoteChange() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuoteChange());
        }
        if (value.getAverage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAverage());
        }
        if (value.getHigh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHigh());
        }
        if (value.getLow() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLow());
        }
        if (value.getNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNum());
        }
        if (value.getUp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUp());
        }
        if (value.getDown() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDown());
        }
        if (value.getSell() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSell());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpen());
        }
        if (value.getAmplitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAmplitude());
        }
      }
    };
    this.__deletionAdapterOfOptionalData = new EntityDeletionOrUpdateAdapter<OptionalData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OptionalData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionalData value) {
        // With a null id the statement becomes WHERE id = NULL, which SQL treats as never true, so
        // no row is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOptionalData = new EntityDeletionOrUpdateAdapter<OptionalData>(__db) {
      @Override
      public String createQuery() {
        // The statement has fifteen placeholders: 1 to 14 set the new column values and 15 is the
        // id in the WHERE clause.
        return "UPDATE OR REPLACE `OptionalData` SET `id` = ?,`name` = ?,`code` = ?,`price` = ?,`quoteChange` = ?,`average` = ?,`high` = ?,`low` = ?,`num` = ?,`up` = ?,`down` = ?,`sell` = ?,`open` = ?,`amplitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionalData value) {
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
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getQuoteChange() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuoteChange());
        }
        if (value.getAverage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAverage());
        }
        if (value.getHigh() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHigh());
        }
        if (value.getLow() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLow());
        }
        if (value.getNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNum());
        }
        if (value.getUp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUp());
        }
        if (value.getDown() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDown());
        }
        if (value.getSell() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSell());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOpen());
        }
        if (value.getAmplitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAmplitude());
        }
        // The same id fills both the SET value at 1 and the WHERE value at 15, so the row keeps
        // its id; a null id updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
  }

  // Writes all given objects in one transaction, so either all of them are saved or, if one fails,
  // none are.
  @Override
  public void insert(final OptionalData... optionalDatas) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOptionalData.insert(optionalDatas);
      // Marks the batch for commit; if insert throws first, this line is skipped and
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final OptionalData... optionalDatas) {
    __db.beginTransaction();
    try {
      // Runs the delete once per object; the number of rows affected is not passed back to the
      // caller.
      __deletionAdapterOfOptionalData.handleMultiple(optionalDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OptionalData... optionalDatas) {
    __db.beginTransaction();
    try {
      // Applies the update to each object in turn, within the same transaction as the others.
      __updateAdapterOfOptionalData.handleMultiple(optionalDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads rows whose id equals the argument. Because id is the primary key, the list holds one
  // OptionalData or is empty; it is never null.
  @Override
  public List<OptionalData> getOptionalById(final int id) {
    final String _sql = "SELECT * FROM optionalData WHERE id=?";
    // Takes a pooled query object with room for one bound argument; the finally block at the end
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. If a column is missing,
      // getColumnIndexOrThrow throws at this point instead of reading a wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfQuoteChange = _cursor.getColumnIndexOrThrow("quoteChange");
      final int _cursorIndexOfAverage = _cursor.getColumnIndexOrThrow("average");
      final int _cursorIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
      final int _cursorIndexOfLow = _cursor.getColumnIndexOrThrow("low");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfUp = _cursor.getColumnIndexOrThrow("up");
      final int _cursorIndexOfDown = _cursor.getColumnIndexOrThrow("down");
      final int _cursorIndexOfSell = _cursor.getColumnIndexOrThrow("sell");
      final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
      final int _cursorIndexOfAmplitude = _cursor.getColumnIndexOrThrow("amplitude");
      // Sized to the row count, so an empty result gives an empty list.
      final List<OptionalData> _result = new ArrayList<OptionalData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OptionalData _item;
        final Integer _tmpId;
        // The isNull check is needed because getInt returns 0 for a NULL column, which would look
        // like a real id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        // getString already returns null for a NULL column, so text fields need no separate null
        // check.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpQuoteChange;
        _tmpQuoteChange = _cursor.getString(_cursorIndexOfQuoteChange);
        final String _tmpAverage;
        _tmpAverage = _cursor.getString(_cursorIndexOfAverage);
        final String _tmpHigh;
        _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
        final String _tmpLow;
        _tmpLow = _cursor.getString(_cursorIndexOfLow);
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpUp;
        _tmpUp = _cursor.getString(_cursorIndexOfUp);
        final String _tmpDown;
        _tmpDown = _cursor.getString(_cursorIndexOfDown);
        final String _tmpSell;
        _tmpSell = _cursor.getString(_cursorIndexOfSell);
        final String _tmpOpen;
        _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
        final String _tmpAmplitude;
        _tmpAmplitude = _cursor.getString(_cursorIndexOfAmplitude);
        _item = new OptionalData(_tmpId,_tmpName,_tmpCode,_tmpPrice,_tmpQuoteChange,_tmpAverage,_tmpHigh,_tmpLow,_tmpNum,_tmpUp,_tmpDown,_tmpSell,_tmpOpen,_tmpAmplitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every row with the same mapping as getOptionalById. An empty table gives an empty list.
  @Override
  public List<OptionalData> getAllOptional() {
    final String _sql = "SELECT * FROM optionalData";
    // No argument slots are needed, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfQuoteChange = _cursor.getColumnIndexOrThrow("quoteChange");
      final int _cursorIndexOfAverage = _cursor.getColumnIndexOrThrow("average");
      final int _cursorIndexOfHigh = _cursor.getColumnIndexOrThrow("high");
      final int _cursorIndexOfLow = _cursor.getColumnIndexOrThrow("low");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfUp = _cursor.getColumnIndexOrThrow("up");
      final int _cursorIndexOfDown = _cursor.getColumnIndexOrThrow("down");
      final int _cursorIndexOfSell = _cursor.getColumnIndexOrThrow("sell");
      final int _cursorIndexOfOpen = _cursor.getColumnIndexOrThrow("open");
      final int _cursorIndexOfAmplitude = _cursor.getColumnIndexOrThrow("amplitude");
      final List<OptionalData> _result = new ArrayList<OptionalData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OptionalData _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final String _tmpQuoteChange;
        _tmpQuoteChange = _cursor.getString(_cursorIndexOfQuoteChange);
        final String _tmpAverage;
        _tmpAverage = _cursor.getString(_cursorIndexOfAverage);
        final String _tmpHigh;
        _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
        final String _tmpLow;
        _tmpLow = _cursor.getString(_cursorIndexOfLow);
        final String _tmpNum;
        _tmpNum = _cursor.getString(_cursorIndexOfNum);
        final String _tmpUp;
        _tmpUp = _cursor.getString(_cursorIndexOfUp);
        final String _tmpDown;
        _tmpDown = _cursor.getString(_cursorIndexOfDown);
        final String _tmpSell;
        _tmpSell = _cursor.getString(_cursorIndexOfSell);
        final String _tmpOpen;
        _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
        final String _tmpAmplitude;
        _tmpAmplitude = _cursor.getString(_cursorIndexOfAmplitude);
        _item = new OptionalData(_tmpId,_tmpName,_tmpCode,_tmpPrice,_tmpQuoteChange,_tmpAverage,_tmpHigh,_tmpLow,_tmpNum,_tmpUp,_tmpDown,_tmpSell,_tmpOpen,_tmpAmplitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
