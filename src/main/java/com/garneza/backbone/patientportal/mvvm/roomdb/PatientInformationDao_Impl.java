/*
 * Implements PatientInformationDao on a RoomDatabase with one insert that writes a whole
 * PatientDetails into patient_information and one lookup that turns the row matching a
 * registration number back into a PatientDetails. The insert goes through an
 * EntityInsertionAdapter built once in the constructor, whose SQL text and bind method must agree
 * on the same 25 columns in the same order. The lookup returns LiveData from the database's
 * invalidation tracker, so its query runs again after each committed write to patient_information,
 * including writes made by insertOnePatientInformation. Both paths map nullable Integer and String
 * fields to and from SQL NULL.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.PatientDetails;

import java.util.concurrent.Callable;

public final class PatientInformationDao_Impl implements PatientInformationDao {
  /**
   * Database handle shared by both methods: the insert uses its transaction calls, and the lookup
   * uses its invalidation tracker and query helper.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for every insert, so the INSERT statement is compiled once
   * rather than on each call.
   */
  private final EntityInsertionAdapter<PatientDetails> __insertionAdapterOfPatientDetails;

  public PatientInformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientDetails = new EntityInsertionAdapter<PatientDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with an existing row on a primary or unique key
        // delete that row and write the new one, so saving the same patient again overwrites
        // instead of failing. The column order here fixes the placeholder numbers used in bind:
        // PatId is 1, RegNo is 2, and so on up to BillHeaderid at 25.
        return "INSERT OR REPLACE INTO `patient_information` (`PatId`,`RegNo`,`PatName`,`Age`,`cSex`,`DocName`,`AdmitDate`,`DOB`,`OPID`,`IPID`,`PatAddr`,`email`,`city`,`cMobile`,`iDocId`,`iopregno`,`DisDate`,`bNew`,`createdt`,`iAge`,`ERPatient`,`bDead`,`Bedid`,`AdmitDocid`,`BillHeaderid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field to its placeholder by position. A null Java field becomes SQL NULL,
      // Strings go through bindString, and Integer fields are unboxed and widened to long. Adding
      // or reordering a column needs the same change here and in createQuery, or values land in
      // the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, PatientDetails value) {
        if (value.PatId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.PatId);
        }
        if (value.RegNo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.RegNo);
        }
        if (value.PatName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.PatName);
        }
        if (value.Age == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.Age);
        }
        if (value.cSex == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cSex);
        }
        if (value.DocName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.DocName);
        }
        if (value.AdmitDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.AdmitDate);
        }
        if (value.DOB == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.DOB);
        }
        if (value.OPID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.OPID);
        }
        if (value.IPID == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.IPID);
        }
        if (value.PatAddr == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.PatAddr);
        }
        if (value.email == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.email);
        }
        if (value.city == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.city);
        }
        if (value.cMobile == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cMobile);
        }
        if (value.iDocId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.iDocId);
        }
        if (value.iopregno == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.iopregno);
        }
        if (value.DisDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.DisDate);
        }
        if (value.bNew == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.bNew);
        }
        if (value.createdt == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.createdt);
        }
        if (value.iAge == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.iAge);
        }
        if (value.ERPatient == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.ERPatient);
        }
        if (value.bDead == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.bDead);
        }
        if (value.Bedid == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.Bedid);
        }
        if (value.AdmitDocid == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.AdmitDocid);
        }
        if (value.BillHeaderid == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.BillHeaderid);
        }
      }
    };
  }

  /**
   * Writes one patient row in its own transaction. The row is committed only if
   * setTransactionSuccessful is reached. If insert throws, endTransaction in the finally block
   * rolls the row back before the exception propagates. Room's transaction start rejects the main
   * thread unless the database was built to allow main-thread queries.
   */
  @Override
  public void insertOnePatientInformation(final PatientDetails patientInformationResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatientDetails.insert(patientInformationResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<PatientDetails> getPatientInformation(final String regNo) {
    // SQLite matches column names without regard to case, so regNo here compares against the RegNo
    // column.
    final String _sql = "SELECT * FROM patient_information WHERE regNo=?";
    // Takes a pooled query with one argument slot. It is filled once here and reused on every
    // re-run of the LiveData's query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null regNo binds SQL NULL, and regNo = NULL is never true in SQL, so in that case the
    // LiveData always yields null.
    if (regNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regNo);
    }
    // The LiveData runs the callable on Room's query executor when it becomes active, and again
    // after each write that touches patient_information. The false argument means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"patient_information"}, false, new Callable<PatientDetails>() {
      @Override
      public PatientDetails call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. Any missing column throws, which
          // catches a table whose shape differs from what PatientDetails expects.
          final int _cursorIndexOfPatId = CursorUtil.getColumnIndexOrThrow(_cursor, "PatId");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "Age");
          final int _cursorIndexOfCSex = CursorUtil.getColumnIndexOrThrow(_cursor, "cSex");
          final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "DocName");
          final int _cursorIndexOfAdmitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "AdmitDate");
          final int _cursorIndexOfDOB = CursorUtil.getColumnIndexOrThrow(_cursor, "DOB");
          final int _cursorIndexOfOPID = CursorUtil.getColumnIndexOrThrow(_cursor, "OPID");
          final int _cursorIndexOfIPID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPID");
          final int _cursorIndexOfPatAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "PatAddr");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cMobile");
          final int _cursorIndexOfIDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "iDocId");
          final int _cursorIndexOfIopregno = CursorUtil.getColumnIndexOrThrow(_cursor, "iopregno");
          final int _cursorIndexOfDisDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDate");
          final int _cursorIndexOfBNew = CursorUtil.getColumnIndexOrThrow(_cursor, "bNew");
          final int _cursorIndexOfCreatedt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdt");
          final int _cursorIndexOfIAge = CursorUtil.getColumnIndexOrThrow(_cursor, "iAge");
          final int _cursorIndexOfERPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "ERPatient");
          final int _cursorIndexOfBDead = CursorUtil.getColumnIndexOrThrow(_cursor, "bDead");
          final int _cursorIndexOfBedid = CursorUtil.getColumnIndexOrThrow(_cursor, "Bedid");
          final int _cursorIndexOfAdmitDocid = CursorUtil.getColumnIndexOrThrow(_cursor, "AdmitDocid");
          final int _cursorIndexOfBillHeaderid = CursorUtil.getColumnIndexOrThrow(_cursor, "BillHeaderid");
          final PatientDetails _result;
          // Only the first matching row is read, and any others with the same registration number
          // are ignored. When no row matches, the result is null, and observers receive null as
          // the current value.
          if(_cursor.moveToFirst()) {
            _result = new PatientDetails();
            // Integer columns are checked with isNull because getInt gives 0 for NULL; without the
            // check, a NULL PatId would come back as 0 instead of null. String columns need no
            // check, since getString already returns null for NULL.
            if (_cursor.isNull(_cursorIndexOfPatId)) {
              _result.PatId = null;
            } else {
              _result.PatId = _cursor.getInt(_cursorIndexOfPatId);
            }
            _result.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _result.PatName = _cursor.getString(_cursorIndexOfPatName);
            _result.Age = _cursor.getString(_cursorIndexOfAge);
            _result.cSex = _cursor.getString(_cursorIndexOfCSex);
            _result.DocName = _cursor.getString(_cursorIndexOfDocName);
            _result.AdmitDate = _cursor.getString(_cursorIndexOfAdmitDate);
            _result.DOB = _cursor.getString(_cursorIndexOfDOB);
            if (_cursor.isNull(_cursorIndexOfOPID)) {
              _result.OPID = null;
            } else {
              _result.OPID = _cursor.getInt(_cursorIndexOfOPID);
            }
            if (_cursor.isNull(_cursorIndexOfIPID)) {
              _result.IPID = null;
            } else {
              _result.IPID = _cursor.getInt(_cursorIndexOfIPID);
            }
            _result.PatAddr = _cursor.getString(_cursorIndexOfPatAddr);
            _result.email = _cursor.getString(_cursorIndexOfEmail);
            _result.city = _cursor.getString(_cursorIndexOfCity);
            _result.cMobile = _cursor.getString(_cursorIndexOfCMobile);
            if (_cursor.isNull(_cursorIndexOfIDocId)) {
              _result.iDocId = null;
            } else {
              _result.iDocId = _cursor.getInt(_cursorIndexOfIDocId);
            }
            _result.iopregno = _cursor.getString(_cursorIndexOfIopregno);
            _result.DisDate = _cursor.getString(_cursorIndexOfDisDate);
            if (_cursor.isNull(_cursorIndexOfBNew)) {
              _result.bNew = null;
            } else {
              _result.bNew = _cursor.getInt(_cursorIndexOfBNew);
            }
            _result.createdt = _cursor.getString(_cursorIndexOfCreatedt);
            if (_cursor.isNull(_cursorIndexOfIAge)) {
              _result.iAge = null;
            } else {
              _result.iAge = _cursor.getInt(_cursorIndexOfIAge);
            }
            if (_cursor.isNull(_cursorIndexOfERPatient)) {
              _result.ERPatient = null;
            } else {
              _result.ERPatient = _cursor.getInt(_cursorIndexOfERPatient);
            }
            if (_cursor.isNull(_cursorIndexOfBDead)) {
              _result.bDead = null;
            } else {
              _result.bDead = _cursor.getInt(_cursorIndexOfBDead);
            }
            if (_cursor.isNull(_cursorIndexOfBedid)) {
              _result.Bedid = null;
            } else {
              _result.Bedid = _cursor.getInt(_cursorIndexOfBedid);
            }
            if (_cursor.isNull(_cursorIndexOfAdmitDocid)) {
              _result.AdmitDocid = null;
            } else {
              _result.AdmitDocid = _cursor.getInt(_cursorIndexOfAdmitDocid);
            }
            if (_cursor.isNull(_cursorIndexOfBillHeaderid)) {
              _result.BillHeaderid = null;
            } else {
              _result.BillHeaderid = _cursor.getInt(_cursorIndexOfBillHeaderid);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including when a column lookup throws, so no re-run leaves a
          // cursor open.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable itself is garbage-collected,
      // because the LiveData reuses it for every re-run. Releasing it after the first call would
      // break later refreshes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
