/*
 * Implements CallDao over a RoomDatabase. Two insertion adapters differ only in their conflict
 * clause, a shared statement clears the table, and a query maps cursor rows into CallListView
 * objects. Each write runs in its own transaction that is marked successful only after the
 * statement completes, so an exception rolls it back. The read returns LiveData from the
 * invalidation tracker, which re-runs the query when call_list is written through this database.
 */
package com.garneza.backbone.patientportal.call_activity;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.call_activity.CardView_Call.CallListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallDao_Impl implements CallDao {
  private final RoomDatabase __db;

  /**
   * Backs insert. With INSERT OR ABORT, a row whose key already exists makes the statement throw,
   * so insert's transaction ends without being marked successful.
   */
  private final EntityInsertionAdapter<CallListView> __insertionAdapterOfCallListView;

  /**
   * Backs insertAll. With INSERT OR REPLACE, a conflicting row is deleted and the new one written.
   */
  private final EntityInsertionAdapter<CallListView> __insertionAdapterOfCallListView_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallListView = new EntityInsertionAdapter<CallListView>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `call_list` (`id`,`DisName`,`ContactNo`,`EmrgcyNo`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallListView value) {
        // Null fields are bound as SQL NULL. Positions 1 to 4 follow the column list in
        // createQuery, so reordering one requires matching the other.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.DisName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.DisName);
        }
        if (value.ContactNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ContactNo);
        }
        if (value.EmrgcyNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.EmrgcyNo);
        }
      }
    };
    this.__insertionAdapterOfCallListView_1 = new EntityInsertionAdapter<CallListView>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `call_list` (`id`,`DisName`,`ContactNo`,`EmrgcyNo`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallListView value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.DisName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.DisName);
        }
        if (value.ContactNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ContactNo);
        }
        if (value.EmrgcyNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.EmrgcyNo);
        }
      }
    };
    // One prepared delete statement is reused across calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from call_list";
        return _query;
      }
    };
  }

  @Override
  public void insert(CallListView call_listView) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallListView.insert(call_listView);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CallListView> call_listView) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so a failure partway leaves none of its
      // rows committed.
      __insertionAdapterOfCallListView_1.insert(call_listView);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CallListView>> getAllCallList() {
    final String _sql = "SELECT * FROM call_list";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table name ties each re-query to
    // writes on call_list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"call_list"}, false, new Callable<List<CallListView>>() {
      @Override
      public List<CallListView> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisName = CursorUtil.getColumnIndexOrThrow(_cursor, "DisName");
          final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactNo");
          final int _cursorIndexOfEmrgcyNo = CursorUtil.getColumnIndexOrThrow(_cursor, "EmrgcyNo");
          // Preallocated to the row count, so the list does not regrow while filling.
          final List<CallListView> _result = new ArrayList<CallListView>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallListView _item;
            _item = new CallListView();
            // Checked with isNull so a NULL id stays null rather than becoming whatever getInt
            // yields for NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.DisName = _cursor.getString(_cursorIndexOfDisName);
            _item.ContactNo = _cursor.getString(_cursorIndexOfContactNo);
            _item.EmrgcyNo = _cursor.getString(_cursorIndexOfEmrgcyNo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is released only when this callable is finalized, because the
        // LiveData may re-run it for as long as it lives.
        _statement.release();
      }
    });
  }
}
