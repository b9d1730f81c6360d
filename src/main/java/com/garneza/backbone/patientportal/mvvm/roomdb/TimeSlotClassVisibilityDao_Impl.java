// Stand-in: Room-generated-style implementation of TimeSlotClassVisibilityDao (table timeslot_class_visibility).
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

import com.garneza.backbone.patientportal.mvvm.model.TimeSlotClassVisibilityProperty;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeSlotClassVisibilityDao_Impl implements TimeSlotClassVisibilityDao {
  // The database that every statement here runs against.
  private final RoomDatabase __db;

  // Binds one entity to INSERT OR REPLACE, so a row with an existing id replaces the old row
  // instead of failing.
  private final EntityInsertionAdapter<TimeSlotClassVisibilityProperty> __insertionAdapterOfTimeSlotClassVisibilityProperty;

  // One reusable delete statement, acquired and released around each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimeSlotClassVisibilityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeSlotClassVisibilityProperty = new EntityInsertionAdapter<TimeSlotClassVisibilityProperty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `timeslot_class_visibility` (`id`,`bClass_Required_Doctor_Appointment`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSlotClassVisibilityProperty value) {
        // A null id is bound as SQL NULL rather than unboxed, which would throw.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        final Integer _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0, and null stays NULL.
        if (value.bClass_Required_Doctor_Appointment == null) {
          _tmp = null;
        } else {
          _tmp = value.bClass_Required_Doctor_Appointment ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timeslot_class_visibility";
        return _query;
      }
    };
  }

  @Override
  public void insertTimeslotClass(final TimeSlotClassVisibilityProperty timeSlotClassVisibilityProperty) {
    // Checks that no suspending transaction is open before this blocking one starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeSlotClassVisibilityProperty.insert(timeSlotClassVisibilityProperty);
      // Without this call endTransaction rolls back, so an exception thrown during the insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement can be
    // reused even after a failure.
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
  public LiveData<TimeSlotClassVisibilityProperty> getVisibilitySettings(final Integer dummyPK) {
    // WHERE 1 = ? compares the constant 1 with the argument, not with any column. Passing 1
    // matches every row; any other value, or null, matches none, because 1 = NULL is never true.
    final String _sql = "SELECT * FROM timeslot_class_visibility WHERE 1 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dummyPK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dummyPK);
    }
    // The LiveData runs the query again whenever this table changes through this database; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timeslot_class_visibility"}, false, new Callable<TimeSlotClassVisibilityProperty>() {
      @Override
      public TimeSlotClassVisibilityProperty call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBClassRequiredDoctorAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "bClass_Required_Doctor_Appointment");
          final TimeSlotClassVisibilityProperty _result;
          // Only the first row is read; an empty table or a non-matching argument gives null.
          if(_cursor.moveToFirst()) {
            _result = new TimeSlotClassVisibilityProperty();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfBClassRequiredDoctorAppointment)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfBClassRequiredDoctorAppointment);
            }
            // Reads back as 0 for false, any other number for true, and NULL for null.
            _result.bClass_Required_Doctor_Appointment = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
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
