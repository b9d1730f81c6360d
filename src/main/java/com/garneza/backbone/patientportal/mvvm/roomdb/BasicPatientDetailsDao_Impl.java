/*
 * Maps BasicPatientDetails objects to and from rows of basic_patient_info_for_add_patient through
 * the RoomDatabase passed in at construction. Writes go through one insertion adapter inside a
 * transaction, and a row that conflicts with an existing one replaces it. Both reads bind the same
 * single-argument query filtered on iReg_No. Each returns LiveData from Room's invalidation
 * tracker, so the query runs again whenever that table changes. One read keeps only the first
 * matching row; the other collects every match into a list.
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

import com.garneza.backbone.patientportal.mvvm.model.revisit.BasicPatientDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance is tied to the single database it was built with, and every statement and query
 * below runs against __db.
 */
public final class BasicPatientDetailsDao_Impl implements BasicPatientDetailsDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert. Its SQL lists fifteen columns, and
   * their order must match bind positions 1 to 15 below.
   */
  private final EntityInsertionAdapter<BasicPatientDetails> __insertionAdapterOfBasicPatientDetails;

  public BasicPatientDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBasicPatientDetails = new EntityInsertionAdapter<BasicPatientDetails>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides on a unique or primary key deletes the old
        // row before the new one is written, instead of failing the insert.
        return "INSERT OR REPLACE INTO `basic_patient_info_for_add_patient` (`iReg_No`,`cSal`,`cpat_name`,`cSex`,`age`,`dDob`,`cMarital_St`,`cPat_Relation`,`cRelationName`,`cMobile`,`Email`,`cCity`,`State`,`iPat_id`,`lastUpdatedTimeMills`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BasicPatientDetails value) {
        if (value.iReg_No == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.iReg_No);
        }
        if (value.cSal == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cSal);
        }
        if (value.cpat_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cpat_name);
        }
        if (value.cSex == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cSex);
        }
        if (value.age == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.age);
        }
        if (value.dDob == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dDob);
        }
        if (value.cMarital_St == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cMarital_St);
        }
        if (value.cPat_Relation == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cPat_Relation);
        }
        if (value.cRelationName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cRelationName);
        }
        if (value.cMobile == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cMobile);
        }
        if (value.Email == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Email);
        }
        if (value.cCity == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.cCity);
        }
        if (value.State == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.State);
        }
        if (value.iPat_id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.iPat_id);
        }
        // This is the only non-text column in the table, so it is bound as an integer rather than
        // as a string.
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.lastUpdatedTimeMills);
        }
      }
    };
  }

  @Override
  public void insertBasicPatientDetails(List<BasicPatientDetails> basicPatientDetails) {
    // Room throws here if the caller is inside a suspending (coroutine) transaction, which this
    // blocking method cannot join.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written, so either every row lands or
    // none do.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBasicPatientDetails.insert(basicPatientDetails);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws, and commits only if the transaction was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<BasicPatientDetails> getBasicPatientInfoForAddingPatient(final String i_reg_no) {
    // The statement is bound once per call. The LiveData then reruns this same bound statement
    // every time it recomputes.
    final String _sql = "SELECT * FROM basic_patient_info_for_add_patient WHERE iReg_No=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null registration number binds NULL. Since iReg_No=NULL is never true in SQL, the query
    // then matches no rows and observers receive null.
    if (i_reg_no == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, i_reg_no);
    }
    // The table-name array tells the invalidation tracker which writes trigger a rerun. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"basic_patient_info_for_add_patient"}, false, new Callable<BasicPatientDetails>() {
      @Override
      public BasicPatientDetails call() throws Exception {
        // A new cursor is opened on each recomputation and closed in the finally block, even if
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run. A column missing from the result
          // throws instead of reading the wrong data.
          final int _cursorIndexOfIRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "iReg_No");
          final int _cursorIndexOfCSal = CursorUtil.getColumnIndexOrThrow(_cursor, "cSal");
          final int _cursorIndexOfCpatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpat_name");
          final int _cursorIndexOfCSex = CursorUtil.getColumnIndexOrThrow(_cursor, "cSex");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfDDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dDob");
          final int _cursorIndexOfCMaritalSt = CursorUtil.getColumnIndexOrThrow(_cursor, "cMarital_St");
          final int _cursorIndexOfCPatRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "cPat_Relation");
          final int _cursorIndexOfCRelationName = CursorUtil.getColumnIndexOrThrow(_cursor, "cRelationName");
          final int _cursorIndexOfCMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cMobile");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfCCity = CursorUtil.getColumnIndexOrThrow(_cursor, "cCity");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
          final int _cursorIndexOfIPatId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPat_id");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final BasicPatientDetails _result;
          // Only the first row is used, and any further rows with the same iReg_No are ignored. An
          // empty result yields null as the LiveData value.
          if (_cursor.moveToFirst()) {
            _result = new BasicPatientDetails();
            _result.iReg_No = _cursor.getString(_cursorIndexOfIRegNo);
            _result.cSal = _cursor.getString(_cursorIndexOfCSal);
            _result.cpat_name = _cursor.getString(_cursorIndexOfCpatName);
            _result.cSex = _cursor.getString(_cursorIndexOfCSex);
            _result.age = _cursor.getString(_cursorIndexOfAge);
            _result.dDob = _cursor.getString(_cursorIndexOfDDob);
            _result.cMarital_St = _cursor.getString(_cursorIndexOfCMaritalSt);
            _result.cPat_Relation = _cursor.getString(_cursorIndexOfCPatRelation);
            _result.cRelationName = _cursor.getString(_cursorIndexOfCRelationName);
            _result.cMobile = _cursor.getString(_cursorIndexOfCMobile);
            _result.Email = _cursor.getString(_cursorIndexOfEmail);
            _result.cCity = _cursor.getString(_cursorIndexOfCCity);
            _result.State = _cursor.getString(_cursorIndexOfState);
            _result.iPat_id = _cursor.getString(_cursorIndexOfIPatId);
            // Checked explicitly because getInt cannot report NULL. Without this check, a missing
            // timestamp would look like a real number.
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _result.lastUpdatedTimeMills = null;
            } else {
              _result.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BasicPatientDetails>> getBasicPatientInfoForAddingPatientAsList(
      final String iregno) {
    // Same query and null handling as the single-row read, but every matching row becomes an
    // element in the order SQLite returns them. No match gives an empty list rather than null.
    final String _sql = "SELECT * FROM basic_patient_info_for_add_patient WHERE iReg_No=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iregno == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iregno);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"basic_patient_info_for_add_patient"}, false, new Callable<List<BasicPatientDetails>>() {
      @Override
      public List<BasicPatientDetails> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "iReg_No");
          final int _cursorIndexOfCSal = CursorUtil.getColumnIndexOrThrow(_cursor, "cSal");
          final int _cursorIndexOfCpatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cpat_name");
          final int _cursorIndexOfCSex = CursorUtil.getColumnIndexOrThrow(_cursor, "cSex");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfDDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dDob");
          final int _cursorIndexOfCMaritalSt = CursorUtil.getColumnIndexOrThrow(_cursor, "cMarital_St");
          final int _cursorIndexOfCPatRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "cPat_Relation");
          final int _cursorIndexOfCRelationName = CursorUtil.getColumnIndexOrThrow(_cursor, "cRelationName");
          final int _cursorIndexOfCMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cMobile");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfCCity = CursorUtil.getColumnIndexOrThrow(_cursor, "cCity");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
          final int _cursorIndexOfIPatId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPat_id");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Presized to the row count reported by the cursor, so adding the rows does not grow the
          // list.
          final List<BasicPatientDetails> _result = new ArrayList<BasicPatientDetails>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row. With no rows, the loop body never runs.
          while (_cursor.moveToNext()) {
            final BasicPatientDetails _item;
            _item = new BasicPatientDetails();
            _item.iReg_No = _cursor.getString(_cursorIndexOfIRegNo);
            _item.cSal = _cursor.getString(_cursorIndexOfCSal);
            _item.cpat_name = _cursor.getString(_cursorIndexOfCpatName);
            _item.cSex = _cursor.getString(_cursorIndexOfCSex);
            _item.age = _cursor.getString(_cursorIndexOfAge);
            _item.dDob = _cursor.getString(_cursorIndexOfDDob);
            _item.cMarital_St = _cursor.getString(_cursorIndexOfCMaritalSt);
            _item.cPat_Relation = _cursor.getString(_cursorIndexOfCPatRelation);
            _item.cRelationName = _cursor.getString(_cursorIndexOfCRelationName);
            _item.cMobile = _cursor.getString(_cursorIndexOfCMobile);
            _item.Email = _cursor.getString(_cursorIndexOfEmail);
            _item.cCity = _cursor.getString(_cursorIndexOfCCity);
            _item.State = _cursor.getString(_cursorIndexOfState);
            _item.iPat_id = _cursor.getString(_cursorIndexOfIPatId);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
