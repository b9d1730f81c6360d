/*
 * Stores and observes doctor contact rows in the doc_contact_info table through Room. The
 * constructor builds one insertion adapter that insert() reuses inside a transaction, binding the
 * entity's eleven String fields in the same order as the INSERT column list. getDoctorContactInfo
 * binds its id into a pooled query once and gives Room's invalidation tracker a Callable, which
 * reruns that same statement when the table changes and pushes the first matching row, or null, to
 * observers.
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

import com.garneza.backbone.patientportal.mvvm.model.DoctorContactInfo;

import java.util.concurrent.Callable;

public final class DoctorContactInfoDao_Impl implements DoctorContactInfoDao {
  private final RoomDatabase db;

  /**
   * Built once per DAO and reused by every insert; its statement is INSERT OR REPLACE, so a row
   * that clashes with an existing key overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<DoctorContactInfo> __insertionAdapterOfDoctorContactInfo;

  public DoctorContactInfoDao_Impl(RoomDatabase _db) {
    this.db = _db;
    this.__insertionAdapterOfDoctorContactInfo = new EntityInsertionAdapter<DoctorContactInfo>(_db) {
      @Override
      public String createQuery() {
        // The eleven placeholders are filled by index in bind(), so adding or reordering a column
        // means changing both this column list and the matching index there.
        return "INSERT OR REPLACE INTO `doc_contact_info` (`imgdocprofilepath`,`WorkingDays`,`cDocName`,`cDept_Name`,`cDesignation`,`iDept_id`,`cDisplayDetail`,`DocId`,`DocName`,`Qual`,`DocPhone`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorContactInfo value) {
        // Each field is checked for null first because bindString does not accept null; a null
        // field is stored as SQL NULL.
        if (value.imgdocprofilepath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.imgdocprofilepath);
        }
        if (value.WorkingDays == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.WorkingDays);
        }
        if (value.cDocName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cDocName);
        }
        if (value.cDept_Name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cDept_Name);
        }
        if (value.cDesignation == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cDesignation);
        }
        if (value.iDept_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.iDept_id);
        }
        if (value.cDisplayDetail == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.cDisplayDetail);
        }
        if (value.DocId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.DocId);
        }
        if (value.DocName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.DocName);
        }
        if (value.Qual == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.Qual);
        }
        if (value.DocPhone == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.DocPhone);
        }
      }
    };
  }

  @Override
  public long insert(DoctorContactInfo doctorContactInfo) {
    // Room check that throws if this blocking call is made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row.
      long _result = __insertionAdapterOfDoctorContactInfo.insertAndReturnId(doctorContactInfo);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was never reached, for example because the insert threw,
      // endTransaction rolls the insert back.
      db.endTransaction();
    }
  }

  @Override
  public LiveData<DoctorContactInfo> getDoctorContactInfo(String docId) {
    final String _sql = "SELECT * FROM doc_contact_info WHERE DocId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and DocId=NULL is never true in SQL, so the observed value is then
    // always null.
    if (docId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, docId);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"doc_contact_info"}, false, new Callable<DoctorContactInfo>() {
      @Override
      public DoctorContactInfo call() throws Exception {
        // Called again on each invalidation with the already bound _statement, so the id cannot
        // change for the life of the returned LiveData.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the order of the SELECT * columns does not matter; a
          // missing column throws.
          final int _cursorIndexOfImgdocprofilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgdocprofilepath");
          final int _cursorIndexOfWorkingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "WorkingDays");
          final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
          final int _cursorIndexOfCDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDept_Name");
          final int _cursorIndexOfCDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "cDesignation");
          final int _cursorIndexOfIDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "iDept_id");
          final int _cursorIndexOfCDisplayDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "cDisplayDetail");
          final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "DocId");
          final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "DocName");
          final int _cursorIndexOfQual = CursorUtil.getColumnIndexOrThrow(_cursor, "Qual");
          final int _cursorIndexOfDocPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "DocPhone");
          final DoctorContactInfo _result;
          // Only the first row is read: with two rows sharing a DocId the second is ignored, and
          // with none the result is null.
          if(_cursor.moveToFirst()) {
            _result = new DoctorContactInfo();
            _result.imgdocprofilepath = _cursor.getString(_cursorIndexOfImgdocprofilepath);
            _result.WorkingDays = _cursor.getString(_cursorIndexOfWorkingDays);
            _result.cDocName = _cursor.getString(_cursorIndexOfCDocName);
            _result.cDept_Name = _cursor.getString(_cursorIndexOfCDeptName);
            _result.cDesignation = _cursor.getString(_cursorIndexOfCDesignation);
            _result.iDept_id = _cursor.getString(_cursorIndexOfIDeptId);
            _result.cDisplayDetail = _cursor.getString(_cursorIndexOfCDisplayDetail);
            _result.DocId = _cursor.getString(_cursorIndexOfDocId);
            _result.DocName = _cursor.getString(_cursorIndexOfDocName);
            _result.Qual = _cursor.getString(_cursorIndexOfQual);
            _result.DocPhone = _cursor.getString(_cursorIndexOfDocPhone);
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
        // The pooled statement is given back only when the Callable is collected, since every
        // rerun of the query needs it still bound.
        _statement.release();
      }
    });
  }
}
