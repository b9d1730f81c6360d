/*
 * Room data-access implementation for appointment_list over a RoomDatabase. One insertion adapter
 * holds an INSERT OR REPLACE statement and binds a model's 22 fields to it; both insert methods
 * run that adapter inside a transaction. The RegNo query is wrapped in invalidation-tracker
 * LiveData that re-runs a cursor-to-model mapping whenever the table changes while observed. Bind
 * positions, column lists and model fields must stay in the same order.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.appointment;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.utils.DateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppointmentModelDao_Impl implements AppointmentModelDao {
  /**
   * Supplies transactions, query execution and the invalidation tracker that drives the LiveData
   * query.
   */
  private final RoomDatabase __db;

  /**
   * Built once and shared by both insert methods; it prepares the statement from createQuery and
   * calls bind for each entity.
   */
  private final EntityInsertionAdapter<AppointmentModel> __insertionAdapterOfAppointmentModel;

  public AppointmentModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointmentModel = new EntityInsertionAdapter<AppointmentModel>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder positions 1 through 22 used by bind. OR REPLACE
        // deletes any existing row with the same TRegId before writing the new one.
        return "INSERT OR REPLACE INTO `appointment_list` (`TRegId`,`RegNo`,`RegDt`,`Patient`,`DocName`,`Addr`,`City`,`Contact`,`SchDt`,`SchNo`,`RegType`,`RegTypeImg`,`cPat_Name`,`Paid`,`BillNo`,`PatInEMR`,`BookDt`,`OPDt`,`STATUS`,`RaisedStatus`,`AuthNo`,`scheduledDateObject`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppointmentModel value) {
        // Each null String is bound as SQL NULL rather than skipped, so a replaced row loses any
        // old value in that column.
        if (value.TRegId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.TRegId);
        }
        if (value.RegNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.RegNo);
        }
        if (value.RegDt == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.RegDt);
        }
        if (value.Patient == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Patient);
        }
        if (value.DocName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.DocName);
        }
        if (value.Addr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Addr);
        }
        if (value.City == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.City);
        }
        if (value.Contact == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Contact);
        }
        if (value.SchDt == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.SchDt);
        }
        if (value.SchNo == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.SchNo);
        }
        if (value.RegType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.RegType);
        }
        if (value.RegTypeImg == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.RegTypeImg);
        }
        if (value.cPat_Name == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cPat_Name);
        }
        if (value.Paid == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.Paid);
        }
        if (value.BillNo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.BillNo);
        }
        if (value.PatInEMR == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.PatInEMR);
        }
        if (value.BookDt == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.BookDt);
        }
        if (value.OPDt == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.OPDt);
        }
        if (value.STATUS == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.STATUS);
        }
        if (value.RaisedStatus == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.RaisedStatus);
        }
        if (value.AuthNo == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.AuthNo);
        }
        // DateConverter turns the Date into a Long. A null result is bound as NULL at position 22;
        // otherwise the number is bound.
        final Long _tmp = DateConverter.fromDate(value.scheduledDateObject);
        if (_tmp == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp);
        }
      }
    };
  }

  @Override
  public long insertPatientAppointment(final AppointmentModel appointmentModel) {
    // Room rejects this blocking call when the current thread is inside a suspending transaction
    // of this database.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. An exception skips that
    // line, and endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row.
      long _result = __insertionAdapterOfAppointmentModel.insertAndReturnId(appointmentModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertPatientAppointments(final List<AppointmentModel> appointmentModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any element fails, none of them are
      // committed. The returned ids follow the input order.
      long[] _result = __insertionAdapterOfAppointmentModel.insertAndReturnIdsArray(appointmentModels);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<AppointmentModel>> getAppointmentsForThisPatient(final String RegNo) {
    // One placeholder for RegNo, bound at index 1.
    final String _sql = "SELECT * FROM appointment_list WHERE RegNo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null RegNo is bound as NULL. In SQL, RegNo = NULL never matches, so the list comes back
    // empty.
    if (RegNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, RegNo);
    }
    // The callable is re-run off the main thread each time appointment_list is invalidated while
    // the LiveData is observed. false marks the query as not needing a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"appointment_list"}, false, new Callable<List<AppointmentModel>>() {
      @Override
      public List<AppointmentModel> call() throws Exception {
        // The same pooled statement is re-executed on every recomputation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name once per run. If the table lacks any named
          // column, getColumnIndexOrThrow throws and no list is produced.
          final int _cursorIndexOfTRegId = CursorUtil.getColumnIndexOrThrow(_cursor, "TRegId");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfRegDt = CursorUtil.getColumnIndexOrThrow(_cursor, "RegDt");
          final int _cursorIndexOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "Patient");
          final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "DocName");
          final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "Addr");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
          final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "Contact");
          final int _cursorIndexOfSchDt = CursorUtil.getColumnIndexOrThrow(_cursor, "SchDt");
          final int _cursorIndexOfSchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SchNo");
          final int _cursorIndexOfRegType = CursorUtil.getColumnIndexOrThrow(_cursor, "RegType");
          final int _cursorIndexOfRegTypeImg = CursorUtil.getColumnIndexOrThrow(_cursor, "RegTypeImg");
          final int _cursorIndexOfCPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cPat_Name");
          final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "Paid");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BillNo");
          final int _cursorIndexOfPatInEMR = CursorUtil.getColumnIndexOrThrow(_cursor, "PatInEMR");
          final int _cursorIndexOfBookDt = CursorUtil.getColumnIndexOrThrow(_cursor, "BookDt");
          final int _cursorIndexOfOPDt = CursorUtil.getColumnIndexOrThrow(_cursor, "OPDt");
          final int _cursorIndexOfSTATUS = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
          final int _cursorIndexOfRaisedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "RaisedStatus");
          final int _cursorIndexOfAuthNo = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthNo");
          final int _cursorIndexOfScheduledDateObject = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledDateObject");
          // Initial capacity equals the row count; zero rows give an empty list, not null.
          final List<AppointmentModel> _result = new ArrayList<AppointmentModel>(_cursor.getCount());
          // Each row becomes a fresh model, with fields assigned directly in declaration order.
          while(_cursor.moveToNext()) {
            final AppointmentModel _item;
            _item = new AppointmentModel();
            _item.TRegId = _cursor.getString(_cursorIndexOfTRegId);
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.RegDt = _cursor.getString(_cursorIndexOfRegDt);
            _item.Patient = _cursor.getString(_cursorIndexOfPatient);
            _item.DocName = _cursor.getString(_cursorIndexOfDocName);
            _item.Addr = _cursor.getString(_cursorIndexOfAddr);
            _item.City = _cursor.getString(_cursorIndexOfCity);
            _item.Contact = _cursor.getString(_cursorIndexOfContact);
            _item.SchDt = _cursor.getString(_cursorIndexOfSchDt);
            _item.SchNo = _cursor.getString(_cursorIndexOfSchNo);
            _item.RegType = _cursor.getString(_cursorIndexOfRegType);
            _item.RegTypeImg = _cursor.getString(_cursorIndexOfRegTypeImg);
            _item.cPat_Name = _cursor.getString(_cursorIndexOfCPatName);
            _item.Paid = _cursor.getString(_cursorIndexOfPaid);
            _item.BillNo = _cursor.getString(_cursorIndexOfBillNo);
            _item.PatInEMR = _cursor.getString(_cursorIndexOfPatInEMR);
            _item.BookDt = _cursor.getString(_cursorIndexOfBookDt);
            _item.OPDt = _cursor.getString(_cursorIndexOfOPDt);
            _item.STATUS = _cursor.getString(_cursorIndexOfSTATUS);
            _item.RaisedStatus = _cursor.getString(_cursorIndexOfRaisedStatus);
            _item.AuthNo = _cursor.getString(_cursorIndexOfAuthNo);
            final Long _tmp;
            // Checking isNull first lets a NULL column map to a null Date instead of whatever
            // getLong would return for NULL.
            if (_cursor.isNull(_cursorIndexOfScheduledDateObject)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScheduledDateObject);
            }
            _item.scheduledDateObject = DateConverter.toDate(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
