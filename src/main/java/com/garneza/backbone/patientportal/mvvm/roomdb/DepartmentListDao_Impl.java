/*
 * Implements DepartmentListDao against the RoomDatabase given at construction, keeping one
 * insertion adapter and one reusable delete statement. Each write runs in its own transaction that
 * commits only if the statement completes. Reads map each row's id, name and lastUpdatedTimeMills
 * into a new DepartmentListResponse. The LiveData read reruns whenever department_table changes,
 * while the two list reads run once on the caller's thread and release their pooled query right
 * away.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DepartmentListDao_Impl implements DepartmentListDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAllDepartments. Positions 1 to 3 in its SQL must match the bind
   * calls below.
   */
  private final EntityInsertionAdapter<DepartmentListResponse> __insertionAdapterOfDepartmentListResponse;

  /**
   * Lets repeated deletes reuse one compiled statement, handed out by acquire and returned by
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartments;

  public DepartmentListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartmentListResponse = new EntityInsertionAdapter<DepartmentListResponse>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the old row is replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `department_table` (`id`,`name`,`lastUpdatedTimeMills`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartmentListResponse value) {
        // id and lastUpdatedTimeMills are nullable wrappers, so each binds NULL when absent. A
        // department with id 4, no name and a timestamp binds 4, NULL and that timestamp.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.lastUpdatedTimeMills);
        }
      }
    };
    this.__preparedStmtOfDeleteAllDepartments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM department_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(DepartmentListResponse doctorsListResponse) {
    // Throws if called inside a suspending transaction, since the transaction calls below block
    // the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartmentListResponse.insert(doctorsListResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllDepartments(List<DepartmentListResponse> doctorsListResponse) {
    // One transaction covers the whole list. A failure partway through rolls back the rows already
    // inserted by this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartmentListResponse.insert(doctorsListResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartments() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only after it ends, in the finally
    // block, so the statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartments.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. Once the transaction ends, the invalidation tracker makes
      // getAllDepartmentsFromDb rerun and emit an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDepartments.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DepartmentListResponse>> getAllDepartmentsFromDb() {
    final String _sql = "SELECT * from department_table ORDER BY name ASC";
    // The count of zero means the SQL has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only writes to department_table trigger a rerun. The false argument runs the query without a
    // surrounding transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"department_table"}, false, new Callable<List<DepartmentListResponse>>() {
      @Override
      public List<DepartmentListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final List<DepartmentListResponse> _result = new ArrayList<DepartmentListResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DepartmentListResponse _item;
            _item = new DepartmentListResponse();
            // id is checked for NULL before getInt, because getInt cannot report a missing value
            // and would otherwise give a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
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
          _cursor.close();
        }
      }

      // The pooled query stays acquired for the life of the LiveData and is released only when
      // this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DepartmentListResponse> getAllDepartmentsFromDbNormally() {
    final String _sql = "SELECT * from department_table ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when called from a suspending transaction, since this read blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
      // Presized to the row count; with no rows the loop does not run and an empty list is
      // returned.
      final List<DepartmentListResponse> _result = new ArrayList<DepartmentListResponse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartmentListResponse _item;
        _item = new DepartmentListResponse();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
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
      _cursor.close();
      // Unlike the LiveData read, the statement goes back to the pool straight after its single
      // run, in the same finally block that closes the cursor.
      _statement.release();
    }
  }

  @Override
  public List<DepartmentListResponse> getAllDepartmentsFromDbTesting() {
    // Same mapping as getAllDepartmentsFromDbNormally; only the ORDER BY is missing.
    final String _sql = "SELECT * from department_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
      final List<DepartmentListResponse> _result = new ArrayList<DepartmentListResponse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartmentListResponse _item;
        _item = new DepartmentListResponse();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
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
      _cursor.close();
      _statement.release();
    }
  }
}
