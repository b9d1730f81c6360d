/*
 * Implements AppointmentClassDao on a RoomDatabase. The constructor prepares an adapter that binds
 * an AppointmentClass's eight fields to an INSERT OR REPLACE statement, plus a shared DELETE
 * statement. insert and deleteAll each run inside a transaction that commits only if the statement
 * completes, and is always ended in finally. getAppointmentClassList binds the doctor id once. It
 * then returns LiveData from the invalidation tracker, which reruns the query and rebuilds the
 * list while observed whenever appointment_class changes.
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

import com.garneza.backbone.patientportal.mvvm.model.AppointmentClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppointmentClassDao_Impl implements AppointmentClassDao {
  // Supplies transactions, queries and the invalidation tracker to every method here.
  private final RoomDatabase __db;

  // Holds the insert statement; insert passes each entity to it for binding and execution.
  private final EntityInsertionAdapter<AppointmentClass> __insertionAdapterOfAppointmentClass;

  // Reusable DELETE statement. Each acquire must be matched by a release so later calls can reuse
  // it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppointmentClassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointmentClass = new EntityInsertionAdapter<AppointmentClass>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the placeholder indexes used in bind: index 1 is iMast_Class_Id and
        // index 8 is lastUpdatedTime.
        return "INSERT OR REPLACE INTO `appointment_class` (`iMast_Class_Id`,`cClass_ShortName`,`cClass_Description`,`cRemarks`,`idefaultClass_flg`,`icharge_flag`,`doctorIdSelected`,`lastUpdatedTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppointmentClass value) {
        // Each nullable field binds as SQL NULL when null, otherwise as a long or string. For
        // example, doctorIdSelected = 12 binds 12 at index 7.
        if (value.iMast_Class_Id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.iMast_Class_Id);
        }
        if (value.cClass_ShortName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cClass_ShortName);
        }
        if (value.cClass_Description == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cClass_Description);
        }
        if (value.cRemarks == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cRemarks);
        }
        if (value.idefaultClass_flg == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.idefaultClass_flg);
        }
        if (value.icharge_flag == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.icharge_flag);
        }
        if (value.doctorIdSelected == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.doctorIdSelected);
        }
        if (value.lastUpdatedTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.lastUpdatedTime);
        }
      }
    };
    // Built once and shared, so repeated deleteAll calls reuse the same compiled statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appointment_class";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppointmentClass appointmentClassList) {
    // Checks that no suspending transaction is active before this blocking call opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppointmentClass.insert(appointmentClassList);
      // Success is marked only after the insert returns. If insert throws, this is skipped, and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts. The finally block hands it back even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, freeing the statement for the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AppointmentClass>> getAppointmentClassList(Integer doctorId) {
    final String _sql = "SELECT * FROM appointment_class where doctorIdSelected=?";
    // The query takes one bind argument. It is held by the returned LiveData and released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so every rerun of the query reuses this doctor id.
    if (doctorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, doctorId);
    }
    // Watches only appointment_class. False means each run of the callable is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointment_class"}, false, new Callable<List<AppointmentClass>>() {
      @Override
      public List<AppointmentClass> call() throws Exception {
        // The cursor is not copied into memory first, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run. A missing column throws instead of reading
          // the wrong data.
          final int _cursorIndexOfIMastClassId = CursorUtil.getColumnIndexOrThrow(_cursor, "iMast_Class_Id");
          final int _cursorIndexOfCClassShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "cClass_ShortName");
          final int _cursorIndexOfCClassDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "cClass_Description");
          final int _cursorIndexOfCRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "cRemarks");
          final int _cursorIndexOfIdefaultClassFlg = CursorUtil.getColumnIndexOrThrow(_cursor, "idefaultClass_flg");
          final int _cursorIndexOfIchargeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "icharge_flag");
          final int _cursorIndexOfDoctorIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorIdSelected");
          final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
          // Presized to the row count; for example, 3 matching rows give an initial capacity of 3.
          final List<AppointmentClass> _result = new ArrayList<AppointmentClass>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppointmentClass _item;
            _item = new AppointmentClass();
            // Integer columns are checked with isNull first, because getInt returns 0 for NULL and
            // would erase the difference between null and 0.
            if (_cursor.isNull(_cursorIndexOfIMastClassId)) {
              _item.iMast_Class_Id = null;
            } else {
              _item.iMast_Class_Id = _cursor.getInt(_cursorIndexOfIMastClassId);
            }
            // String columns need no check, since getString yields null for a NULL value.
            _item.cClass_ShortName = _cursor.getString(_cursorIndexOfCClassShortName);
            _item.cClass_Description = _cursor.getString(_cursorIndexOfCClassDescription);
            _item.cRemarks = _cursor.getString(_cursorIndexOfCRemarks);
            if (_cursor.isNull(_cursorIndexOfIdefaultClassFlg)) {
              _item.idefaultClass_flg = null;
            } else {
              _item.idefaultClass_flg = _cursor.getInt(_cursorIndexOfIdefaultClassFlg);
            }
            if (_cursor.isNull(_cursorIndexOfIchargeFlag)) {
              _item.icharge_flag = null;
            } else {
              _item.icharge_flag = _cursor.getInt(_cursorIndexOfIchargeFlag);
            }
            if (_cursor.isNull(_cursorIndexOfDoctorIdSelected)) {
              _item.doctorIdSelected = null;
            } else {
              _item.doctorIdSelected = _cursor.getInt(_cursorIndexOfDoctorIdSelected);
            }
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
              _item.lastUpdatedTime = null;
            } else {
              // Read back with getInt, matching the Integer type the field is assigned here.
              _item.lastUpdatedTime = _cursor.getInt(_cursorIndexOfLastUpdatedTime);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failure while mapping rows still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query can rerun any number of times while the LiveData lives. It therefore goes back
        // to Room's pool only when this callable is garbage collected.
        _statement.release();
      }
    });
  }
}
