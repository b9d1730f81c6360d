// Stand-in: Room-generated-style implementation of MartialStatusDao (martial_status_table).
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MartialStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MartialStatusDao_Impl implements MartialStatusDao {
  private final RoomDatabase __db;

  // Shared by both insert methods, so the single insert and the list insert run the same INSERT OR
  // REPLACE statement.
  private final EntityInsertionAdapter<MartialStatus> __insertionAdapterOfMartialStatus;

  public MartialStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMartialStatus = new EntityInsertionAdapter<MartialStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `martial_status_table` (`id`,`name`,`lastUpdatedTimeMills`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MartialStatus value) {
        // The id is bound as text; each null field binds NULL instead of throwing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(3);
        } else {
          // The Integer is widened to long for binding, and SQLite stores it as an integer.
          stmt.bindLong(3, value.lastUpdatedTimeMills);
        }
      }
    };
  }

  @Override
  public void insertMartialStatus(final MartialStatus martialStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMartialStatus.insert(martialStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMartialStatus(final List<MartialStatus> martialStatusList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any row also rolls back the rows
      // before it; an empty list commits nothing.
      __insertionAdapterOfMartialStatus.insert(martialStatusList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MartialStatus>> getAllMartialStatus() {
    final String _sql = "SELECT * FROM martial_status_table";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"martial_status_table"}, false, new Callable<List<MartialStatus>>() {
      @Override
      public List<MartialStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<MartialStatus> _result = new ArrayList<MartialStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MartialStatus _item;
            _item = new MartialStatus();
            // getString returns null for a NULL column, so the text columns need no isNull check.
            // The Integer column below does need one, or a NULL would read as 0.
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when getColumnIndexOrThrow throws on a
          // missing column.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable is collected, because the LiveData
        // may run it again at any time.
        _statement.release();
      }
    });
  }
}
