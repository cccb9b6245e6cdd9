/*
 * Carries out CommitDao against a RoomDatabase. Inserts bind each CommitData field into a prepared
 * INSERT OR ABORT and run inside one transaction. The query binds the discussion id, walks the
 * cursor column by column and rebuilds CommitData objects. The insertion adapter is built once in
 * the constructor and reused for every call.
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
public final class CommitDao_Impl implements CommitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommitData;

  public CommitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommitData = new EntityInsertionAdapter<CommitData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CommitData` (`id`,`avatar`,`name`,`date`,`content`,`discussId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommitData value) {
        // A null id is bound as NULL so the AUTOINCREMENT key assigns the next row id. A set id is
        // written as given, and a clash with an existing row aborts the insert.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContent());
        }
        // discussId is a primitive Int, so it needs no null branch.
        stmt.bindLong(6, value.getDiscussId());
      }
    };
  }

  @Override
  public void insert(final CommitData... commit) {
    // All rows of one call share this transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommitData.insert(commit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommitData> getCommitByDiscussId(final int id) {
    final String _sql = "select * from CommitData where discussId = ?";
    // acquire takes a statement from Room's shared pool, sized for one argument. The release in
    // the finally block returns it, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfDiscussId = _cursor.getColumnIndexOrThrow("discussId");
      // Sized from the row count; no matching rows give an empty list, not null.
      final List<CommitData> _result = new ArrayList<CommitData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommitData _item;
        final Integer _tmpId;
        // id is read through isNull so that a NULL key stays null in the nullable Integer instead
        // of relying on getInt.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpDiscussId;
        _tmpDiscussId = _cursor.getInt(_cursorIndexOfDiscussId);
        _item = new CommitData(_tmpId,_tmpAvatar,_tmpName,_tmpDate,_tmpContent,_tmpDiscussId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
