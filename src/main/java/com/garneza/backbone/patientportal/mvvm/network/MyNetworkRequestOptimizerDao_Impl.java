/*
 * Implements the request_optimizer DAO on a RoomDatabase. Each write binds its arguments, runs
 * inside its own transaction and commits only if no exception is thrown. Each read binds a pooled
 * query, walks a cursor and builds at most one MyRequestOptimizer. Booleans travel as 1, 0 or
 * NULL, and Calendars pass through Converters as a long or NULL. The two flag updates reuse shared
 * statements, acquired per call and released in finally, so a failing update does not keep one
 * held.
 */
package com.garneza.backbone.patientportal.mvvm.network;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.roomdb.Converters;

import java.util.Calendar;

@SuppressWarnings("unchecked")
public final class MyNetworkRequestOptimizerDao_Impl implements MyNetworkRequestOptimizerDao {
  /**
   * Every statement below runs on this database; the constructor builds all adapters and shared
   * statements against it once.
   */
  private final RoomDatabase __db;

  /**
   * Used only by createRequestOptimizer; binds the four columns in the order of its INSERT.
   */
  private final EntityInsertionAdapter<MyRequestOptimizer> __insertionAdapterOfMyRequestOptimizer;

  /**
   * Used only by updateMyRequestOptimizer; binds four SET values, then the id again for the WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<MyRequestOptimizer> __updateAdapterOfMyRequestOptimizer;

  /**
   * Compiled once and handed out by acquire/release, so repeated calls reuse the same prepared
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSuccessOrFailureStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSuccessOrFailureStatusWithTime;

  public MyNetworkRequestOptimizerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyRequestOptimizer = new EntityInsertionAdapter<MyRequestOptimizer>(__db) {
      @Override
      public String createQuery() {
        // REPLACE resolves conflicts on the id primary key: inserting an entity whose id already
        // exists deletes that row and writes the new one.
        return "INSERT OR REPLACE INTO `request_optimizer` (`id`,`request_code`,`lastRequestHitTime`,`wasSuccessful`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRequestOptimizer value) {
        // A null id binds NULL, and SQLite then assigns a new id. The entity declares no unique
        // index on request_code, so two inserts of fresh objects with the same code give two rows.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.request_code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.request_code);
        }

        final Long _tmp;
        // The Calendar goes through Converters.fromCalendar; a null result is stored as NULL,
        // otherwise the returned long is stored.
        _tmp = Converters.fromCalendar(value.lastRequestHitTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }

        final Integer _tmp_1;
        if (value.wasSuccessful == null) {
          _tmp_1 = null;
        } else {
          // SQLite has no boolean type, so true binds 1 and false binds 0; null stays NULL rather
          // than becoming false.
          _tmp_1 = value.wasSuccessful ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfMyRequestOptimizer = new EntityDeletionOrUpdateAdapter<MyRequestOptimizer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes; the
        // WHERE matches on the entity's current id.
        return "UPDATE OR ABORT `request_optimizer` SET `id` = ?,`request_code` = ?,`lastRequestHitTime` = ?,`wasSuccessful` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRequestOptimizer value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.request_code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.request_code);
        }

        final Long _tmp;
        _tmp = Converters.fromCalendar(value.lastRequestHitTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }

        final Integer _tmp_1;
        if (value.wasSuccessful == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.wasSuccessful ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // Placeholder 5 is the WHERE id. A null id matches no row, because NULL = NULL is not true
        // in SQL, so the update changes nothing without any error.
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
    this.__preparedStmtOfUpdateSuccessOrFailureStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE request_optimizer SET wasSuccessful=? WHERE request_code=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSuccessOrFailureStatusWithTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE request_optimizer SET wasSuccessful=?,lastRequestHitTime=? WHERE request_code=?";
        return _query;
      }
    };
  }

  @Override
  public void createRequestOptimizer(MyRequestOptimizer myRequestOptimizer) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; every
    // method here starts with it.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyRequestOptimizer.insert(myRequestOptimizer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMyRequestOptimizer(MyRequestOptimizer myRequestOptimizer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here, so an update that matched
      // nothing looks the same as one that matched.
      __updateAdapterOfMyRequestOptimizer.handle(myRequestOptimizer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSuccessOrFailureStatus(Integer requestCode, Boolean requestWasSuccessful) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSuccessOrFailureStatus.acquire();
    // The flag binds to placeholder 1 and the code to 2, following the SQL text rather than the
    // parameter order (requestCode, requestWasSuccessful); swapping them would match rows by the
    // flag's value.
    int _argIndex = 1;
    final Integer _tmp;
    if (requestWasSuccessful == null) {
      _tmp = null;
    } else {
      _tmp = requestWasSuccessful ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (requestCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, requestCode);
    }
    __db.beginTransaction();
    try {
      // Updates every row with this request_code, not just one; a null code binds NULL and matches
      // none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next call.
      __preparedStmtOfUpdateSuccessOrFailureStatus.release(_stmt);
    }
  }

  @Override
  public void updateSuccessOrFailureStatusWithTime(Integer requestCode, Boolean requestWasSuccessful,
      Calendar lastRequestHitTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSuccessOrFailureStatusWithTime.acquire();
    // Bound in SQL order: flag at 1, time at 2, code at 3. For example, the call (5, true, t)
    // binds 1, the converted t, then 5.
    int _argIndex = 1;
    final Integer _tmp;
    if (requestWasSuccessful == null) {
      _tmp = null;
    } else {
      _tmp = requestWasSuccessful ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    // Converted as in the insert; a null result binds NULL and clears lastRequestHitTime on every
    // matched row.
    _tmp_1 = Converters.fromCalendar(lastRequestHitTime);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    if (requestCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, requestCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSuccessOrFailureStatusWithTime.release(_stmt);
    }
  }

  @Override
  public MyRequestOptimizer getMyRequestOptimizer(Integer requestCode) {
    final String _sql = "SELECT * FROM request_optimizer WHERE request_code=?";
    final int _argCount = 1;
    // Borrowed from Room's query pool with one argument slot; released in the finally below
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (requestCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, requestCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a result missing one of them throws here instead of reading
      // the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "request_code");
      final int _cursorIndexOfLastRequestHitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRequestHitTime");
      final int _cursorIndexOfWasSuccessful = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSuccessful");
      final MyRequestOptimizer _result;
      // Only the first row is read, so if several rows share this request_code the rest are
      // ignored; with no row the method returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpRequest_code;
        if (_cursor.isNull(_cursorIndexOfRequestCode)) {
          _tmpRequest_code = null;
        } else {
          _tmpRequest_code = _cursor.getInt(_cursorIndexOfRequestCode);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastRequestHitTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastRequestHitTime);
        }
        final Calendar _tmpLastRequestHitTime;
        _tmpLastRequestHitTime = Converters.toCalendar(_tmp);
        // The constructor takes only code and time, so id and wasSuccessful are filled in after
        // it.
        _result = new MyRequestOptimizer(_tmpRequest_code,_tmpLastRequestHitTime);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpWasSuccessful;
        if (_cursor.isNull(_cursorIndexOfWasSuccessful)) {
          _tmpWasSuccessful = null;
        } else {
          _tmpWasSuccessful = _cursor.getInt(_cursorIndexOfWasSuccessful);
        }
        // A stored 1, or any other nonzero value, becomes true, 0 becomes false, and NULL stays
        // null, so callers reading the field directly must handle null.
        _result.wasSuccessful = _tmpWasSuccessful == null ? null : _tmpWasSuccessful != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyRequestOptimizer getMyRequestOptimizerWhichWasSuccessful(Integer requestCode,
      Boolean requestWasSuccessful) {
    // Both conditions must hold; a null argument binds NULL, which = never matches, so the method
    // then returns null.
    final String _sql = "SELECT * FROM request_optimizer WHERE request_code=? AND wasSuccessful=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (requestCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, requestCode);
    }
    _argIndex = 2;
    final Integer _tmp;
    if (requestWasSuccessful == null) {
      _tmp = null;
    } else {
      // Same mapping as the writes: true compares against 1 and false against 0.
      _tmp = requestWasSuccessful ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "request_code");
      final int _cursorIndexOfLastRequestHitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRequestHitTime");
      final int _cursorIndexOfWasSuccessful = CursorUtil.getColumnIndexOrThrow(_cursor, "wasSuccessful");
      final MyRequestOptimizer _result;
      // As in getMyRequestOptimizer, only the first match is built, and no match gives null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpRequest_code;
        if (_cursor.isNull(_cursorIndexOfRequestCode)) {
          _tmpRequest_code = null;
        } else {
          _tmpRequest_code = _cursor.getInt(_cursorIndexOfRequestCode);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastRequestHitTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastRequestHitTime);
        }
        final Calendar _tmpLastRequestHitTime;
        _tmpLastRequestHitTime = Converters.toCalendar(_tmp_1);
        _result = new MyRequestOptimizer(_tmpRequest_code,_tmpLastRequestHitTime);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpWasSuccessful;
        if (_cursor.isNull(_cursorIndexOfWasSuccessful)) {
          _tmpWasSuccessful = null;
        } else {
          _tmpWasSuccessful = _cursor.getInt(_cursorIndexOfWasSuccessful);
        }
        _result.wasSuccessful = _tmpWasSuccessful == null ? null : _tmpWasSuccessful != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
