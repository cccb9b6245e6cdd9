/*
 * Carries out DiscussDao on a RoomDatabase. insert binds each DiscussData into a reused INSERT OR
 * ABORT adapter inside one transaction. Both queries read the cursor back into DiscussData
 * objects. getAllUsers takes no arguments while getUserByPhone binds the phone value, so the two
 * differ only in their SQL and binding. Each query closes its cursor and releases its pooled
 * statement in a finally block.
 */
package com.example.heijingguxun.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscussDao_Impl implements DiscussDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDiscussData;

  public DiscussDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussData = new EntityInsertionAdapter<DiscussData>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the order the bind method fills indices 1 to 6: id, phone, avatar,
        // nick, time, content.
        return "INSERT OR ABORT INTO `DiscussData` (`id`,`phone`,`avatar`,`nick`,`time`,`content`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussData value) {
        // A null id lets the AUTOINCREMENT key pick the next value. A given id that already exists
        // makes the insert abort.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhone());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        if (value.getNick() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNick());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
      }
    };
  }

  @Override
  public void insert(final DiscussData... discuss) {
    // One transaction covers the whole vararg batch, so a failure on any row rolls back the rows
    // written before it in the same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscussData.insert(discuss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DiscussData> getAllUsers() {
    final String _sql = "select * from DiscussData";
    // Takes no arguments. The statement comes from Room's pool and must be released, which the
    // finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once by name so the loop can read by index. A missing column
      // throws here, before any row is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<DiscussData> _result = new ArrayList<DiscussData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussData _item;
        final Integer _tmpId;
        // isNull is checked because id is a nullable Integer. The string columns are read
        // directly, since the table declares them NOT NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpNick;
        _tmpNick = _cursor.getString(_cursorIndexOfNick);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        // Values go to the constructor in its parameter order. So phone lands in the title
        // parameter, avatar in imgUrl, nick in name, time in date and content in detail.
        _item = new DiscussData(_tmpId,_tmpPhone,_tmpAvatar,_tmpNick,_tmpTime,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DiscussData> getUserByPhone(final String phone) {
    final String _sql = "select * from DiscussData where phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL matches no rows, since phone = NULL is never true in SQL.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfNick = _cursor.getColumnIndexOrThrow("nick");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // A phone with no stored posts gives an empty list.
      final List<DiscussData> _result = new ArrayList<DiscussData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DiscussData _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpNick;
        _tmpNick = _cursor.getString(_cursorIndexOfNick);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item = new DiscussData(_tmpId,_tmpPhone,_tmpAvatar,_tmpNick,_tmpTime,_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
