/*
 * Stores and reads MyPatientListResponse rows in the my_patient_list SQLite table through Room.
 * Each write runs in its own transaction on the shared RoomDatabase. Writes use insert, update and
 * delete adapters or reusable statements, all built once in the constructor. Reads either return a
 * LiveData that re-runs its query whenever the table changes, or run the query once on the calling
 * thread. Every read skips rows whose RegNo is NULL and maps columns to fields in the same way,
 * leaving numeric fields null when the cell is NULL.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyPatientListDao_Impl implements MyPatientListDao {
  // Database handle shared by every adapter and statement below; all transactions, queries and
  // table-change tracking go through it.
  private final RoomDatabase __db;

  // Writes whole objects with INSERT OR REPLACE, so a row that clashes on a unique or primary key
  // is deleted and replaced instead of making the insert fail.
  private final EntityInsertionAdapter<MyPatientListResponse> __insertionAdapterOfMyPatientListResponse;

  // Deletes by iOnlineUsrRegLst_id alone, so every row carrying the object's value of that column
  // is removed, whatever its other fields hold.
  private final EntityDeletionOrUpdateAdapter<MyPatientListResponse> __deletionAdapterOfMyPatientListResponse;

  // Rewrites all eleven columns of the rows whose iOnlineUsrRegLst_id equals the object's own
  // value.
  private final EntityDeletionOrUpdateAdapter<MyPatientListResponse> __updateAdapterOfMyPatientListResponse;

  // Each SharedSQLiteStatement reuses one compiled statement between acquire and release calls, so
  // the SQL is not recompiled on every delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMyPatients;

  // Reusable delete keyed on isVerified; its single placeholder is rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMyPatientsWhereVerifyIs;

  // Reusable delete keyed on iOnlineUsrRegLst_id; its single placeholder is rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfDelteThisIOnlineRegListId;

  public MyPatientListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyPatientListResponse = new EntityInsertionAdapter<MyPatientListResponse>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers 1 to 11 used in bind below, so
        // adding, removing or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `my_patient_list` (`patid`,`RegNo`,`PatName`,`DisDetails`,`cUser_Photo_Path`,`dobyear`,`iCompany_id`,`iOnlineUsrRegLst_id`,`isVerified`,`cmobile`,`lastUpdatedTimeMills`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPatientListResponse value) {
        // Every boxed field is checked first because unboxing a null Integer for bindLong would
        // throw NullPointerException; a null field is stored as SQL NULL instead.
        if (value.patid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.patid);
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
        if (value.DisDetails == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.DisDetails);
        }
        if (value.cUser_Photo_Path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cUser_Photo_Path);
        }
        if (value.dobyear == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dobyear);
        }
        if (value.iCompany_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.iCompany_id);
        }
        if (value.iOnlineUsrRegLst_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.iOnlineUsrRegLst_id);
        }
        if (value.isVerified == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.isVerified);
        }
        if (value.cmobile == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cmobile);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.lastUpdatedTimeMills);
        }
      }
    };
    this.__deletionAdapterOfMyPatientListResponse = new EntityDeletionOrUpdateAdapter<MyPatientListResponse>(__db) {
      @Override
      public String createQuery() {
        // If the object's iOnlineUsrRegLst_id is null, NULL is bound and "= NULL" is never true in
        // SQL, so no row is deleted.
        return "DELETE FROM `my_patient_list` WHERE `iOnlineUsrRegLst_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPatientListResponse value) {
        if (value.iOnlineUsrRegLst_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.iOnlineUsrRegLst_id);
        }
      }
    };
    this.__updateAdapterOfMyPatientListResponse = new EntityDeletionOrUpdateAdapter<MyPatientListResponse>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with a unique constraint held by
        // another row, that other row is deleted so the update can go through.
        return "UPDATE OR REPLACE `my_patient_list` SET `patid` = ?,`RegNo` = ?,`PatName` = ?,`DisDetails` = ?,`cUser_Photo_Path` = ?,`dobyear` = ?,`iCompany_id` = ?,`iOnlineUsrRegLst_id` = ?,`isVerified` = ?,`cmobile` = ?,`lastUpdatedTimeMills` = ? WHERE `iOnlineUsrRegLst_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPatientListResponse value) {
        if (value.patid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.patid);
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
        if (value.DisDetails == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.DisDetails);
        }
        if (value.cUser_Photo_Path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cUser_Photo_Path);
        }
        if (value.dobyear == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dobyear);
        }
        if (value.iCompany_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.iCompany_id);
        }
        if (value.iOnlineUsrRegLst_id == null) {
          stmt.bindNull(8);
        } else {
          // Placeholder 8 is the SET value for the key column; it gets the same value as the WHERE
          // placeholder 12, so an update never moves a row to a different key.
          stmt.bindLong(8, value.iOnlineUsrRegLst_id);
        }
        if (value.isVerified == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.isVerified);
        }
        if (value.cmobile == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cmobile);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.lastUpdatedTimeMills);
        }
        // Placeholder 12 is the WHERE key. A null key binds NULL, which matches no row, so the
        // update changes nothing.
        if (value.iOnlineUsrRegLst_id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.iOnlineUsrRegLst_id);
        }
      }
    };
    this.__preparedStmtOfDeleteAllMyPatients = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so running it empties the whole table.
        final String _query = "DELETE FROM my_patient_list";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMyPatientsWhereVerifyIs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL bound here never satisfies "isVerified=?", so rows with NULL isVerified cannot be
        // removed through this statement.
        final String _query = "DELETE FROM my_patient_list WHERE isVerified=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelteThisIOnlineRegListId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The key comes in as a String and is bound as text, whereas the adapters bind this column
        // as a number.
        final String _query = "DELETE FROM my_patient_list WHERE iOnlineUsrRegLst_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertMyPatient(MyPatientListResponse _object) {
    // Checks that the caller is not inside a suspending (coroutine) transaction before starting a
    // blocking one here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the change back.
      __insertionAdapterOfMyPatientListResponse.insert(_object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMyPatients(List<MyPatientListResponse> myPatientListResponseListToInsert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either every row is stored or, if one
      // insert throws, none are. An empty list commits with no change.
      __insertionAdapterOfMyPatientListResponse.insert(myPatientListResponseListToInsert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delteMyPatient(MyPatientListResponse obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows that handle reports is discarded; deleting a key with no
      // matching row still commits normally.
      __deletionAdapterOfMyPatientListResponse.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMyPatient(MyPatientListResponse obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the object's key, nothing is changed and nothing is inserted, since the
      // UPDATE has no insert fallback.
      __updateAdapterOfMyPatientListResponse.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMyPatients() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMyPatients.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction and inside finally, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteAllMyPatients.release(_stmt);
    }
  }

  @Override
  public void deleteAllMyPatientsWhereVerifyIs(Integer isVerified) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMyPatientsWhereVerifyIs.acquire();
    // Placeholder numbering in SQLite starts at 1, and this statement has just one.
    int _argIndex = 1;
    if (isVerified == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The Integer is unboxed and widened to long for binding; the null case above avoids
      // unboxing a null.
      _stmt.bindLong(_argIndex, isVerified);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMyPatientsWhereVerifyIs.release(_stmt);
    }
  }

  @Override
  public void delteThisIOnlineRegListId(String iOnlineRegListId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelteThisIOnlineRegListId.acquire();
    int _argIndex = 1;
    if (iOnlineRegListId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Bound as text; a null id binds NULL and deletes nothing, because "=" never matches NULL.
      _stmt.bindString(_argIndex, iOnlineRegListId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelteThisIOnlineRegListId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MyPatientListResponse>> getMyPatientListVerified(Integer isVerifiedInput) {
    // Only rows with a non-null RegNo and the requested isVerified value are returned, sorted by
    // PatName ascending.
    final String _sql = "SELECT * FROM my_patient_list WHERE RegNo IS NOT NULL AND isVerified=? ORDER BY PatName ASC";
    // Takes a pooled query object sized for one bound argument. It stays bound for the LiveData's
    // whole life, because the same statement is re-run on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null input binds NULL, which never matches "isVerified=?", so the list comes back empty.
    if (isVerifiedInput == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isVerifiedInput);
    }
    // The LiveData watches my_patient_list and re-runs the callable whenever that table is
    // invalidated while the LiveData is observed. Passing false means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"my_patient_list"}, false, new Callable<List<MyPatientListResponse>>() {
      @Override
      public List<MyPatientListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the mapping does not depend on
          // the column order of SELECT *. A missing column makes the lookup throw.
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfDisDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDetails");
          final int _cursorIndexOfCUserPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser_Photo_Path");
          final int _cursorIndexOfDobyear = CursorUtil.getColumnIndexOrThrow(_cursor, "dobyear");
          final int _cursorIndexOfICompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "iCompany_id");
          final int _cursorIndexOfIOnlineUsrRegLstId = CursorUtil.getColumnIndexOrThrow(_cursor, "iOnlineUsrRegLst_id");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfCmobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cmobile");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Sized from the cursor's row count to avoid growing the list while rows are added.
          final List<MyPatientListResponse> _result = new ArrayList<MyPatientListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyPatientListResponse _item;
            _item = new MyPatientListResponse();
            // isNull is checked before getInt because an Android cursor's getInt returns 0 for
            // NULL, which would make a missing id look like id 0.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.patid = null;
            } else {
              _item.patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            // getString already returns null for a NULL cell, so text columns need no separate
            // check.
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.PatName = _cursor.getString(_cursorIndexOfPatName);
            _item.DisDetails = _cursor.getString(_cursorIndexOfDisDetails);
            _item.cUser_Photo_Path = _cursor.getString(_cursorIndexOfCUserPhotoPath);
            _item.dobyear = _cursor.getString(_cursorIndexOfDobyear);
            if (_cursor.isNull(_cursorIndexOfICompanyId)) {
              _item.iCompany_id = null;
            } else {
              _item.iCompany_id = _cursor.getInt(_cursorIndexOfICompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIOnlineUsrRegLstId)) {
              _item.iOnlineUsrRegLst_id = null;
            } else {
              _item.iOnlineUsrRegLst_id = _cursor.getInt(_cursorIndexOfIOnlineUsrRegLstId);
            }
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _item.isVerified = null;
            } else {
              _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _item.cmobile = _cursor.getString(_cursorIndexOfCmobile);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement is kept so that later
          // refreshes can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage-collected, because
        // until then the LiveData may re-run the query at any time.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MyPatientListResponse>> getMyPatientList() {
    // Same filter and ordering as the verified query but with no isVerified condition, so rows of
    // every verification state are listed together.
    final String _sql = "SELECT * FROM my_patient_list WHERE RegNo IS NOT NULL ORDER BY PatName ASC";
    // Zero bound arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"my_patient_list"}, false, new Callable<List<MyPatientListResponse>>() {
      @Override
      public List<MyPatientListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfDisDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDetails");
          final int _cursorIndexOfCUserPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser_Photo_Path");
          final int _cursorIndexOfDobyear = CursorUtil.getColumnIndexOrThrow(_cursor, "dobyear");
          final int _cursorIndexOfICompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "iCompany_id");
          final int _cursorIndexOfIOnlineUsrRegLstId = CursorUtil.getColumnIndexOrThrow(_cursor, "iOnlineUsrRegLst_id");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfCmobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cmobile");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final List<MyPatientListResponse> _result = new ArrayList<MyPatientListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyPatientListResponse _item;
            _item = new MyPatientListResponse();
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.patid = null;
            } else {
              _item.patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.PatName = _cursor.getString(_cursorIndexOfPatName);
            _item.DisDetails = _cursor.getString(_cursorIndexOfDisDetails);
            _item.cUser_Photo_Path = _cursor.getString(_cursorIndexOfCUserPhotoPath);
            _item.dobyear = _cursor.getString(_cursorIndexOfDobyear);
            if (_cursor.isNull(_cursorIndexOfICompanyId)) {
              _item.iCompany_id = null;
            } else {
              _item.iCompany_id = _cursor.getInt(_cursorIndexOfICompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIOnlineUsrRegLstId)) {
              _item.iOnlineUsrRegLst_id = null;
            } else {
              _item.iOnlineUsrRegLst_id = _cursor.getInt(_cursorIndexOfIOnlineUsrRegLstId);
            }
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _item.isVerified = null;
            } else {
              _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _item.cmobile = _cursor.getString(_cursorIndexOfCmobile);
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

  @Override
  public LiveData<List<MyPatientListResponse>> getMyPatientListWithVerificationStatus(
      Integer isVerifiedInput) {
    // Uses the same SQL and binding as getMyPatientListVerified, so for equal input both return
    // the same rows in the same order.
    final String _sql = "SELECT * FROM my_patient_list WHERE RegNo IS NOT NULL AND isVerified=? ORDER BY PatName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null input binds NULL, which never matches "isVerified=?", so the emitted list is empty.
    if (isVerifiedInput == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isVerifiedInput);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"my_patient_list"}, false, new Callable<List<MyPatientListResponse>>() {
      @Override
      public List<MyPatientListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfDisDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDetails");
          final int _cursorIndexOfCUserPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser_Photo_Path");
          final int _cursorIndexOfDobyear = CursorUtil.getColumnIndexOrThrow(_cursor, "dobyear");
          final int _cursorIndexOfICompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "iCompany_id");
          final int _cursorIndexOfIOnlineUsrRegLstId = CursorUtil.getColumnIndexOrThrow(_cursor, "iOnlineUsrRegLst_id");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfCmobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cmobile");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final List<MyPatientListResponse> _result = new ArrayList<MyPatientListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyPatientListResponse _item;
            _item = new MyPatientListResponse();
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.patid = null;
            } else {
              _item.patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.PatName = _cursor.getString(_cursorIndexOfPatName);
            _item.DisDetails = _cursor.getString(_cursorIndexOfDisDetails);
            _item.cUser_Photo_Path = _cursor.getString(_cursorIndexOfCUserPhotoPath);
            _item.dobyear = _cursor.getString(_cursorIndexOfDobyear);
            if (_cursor.isNull(_cursorIndexOfICompanyId)) {
              _item.iCompany_id = null;
            } else {
              _item.iCompany_id = _cursor.getInt(_cursorIndexOfICompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIOnlineUsrRegLstId)) {
              _item.iOnlineUsrRegLst_id = null;
            } else {
              _item.iOnlineUsrRegLst_id = _cursor.getInt(_cursorIndexOfIOnlineUsrRegLstId);
            }
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _item.isVerified = null;
            } else {
              _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _item.cmobile = _cursor.getString(_cursorIndexOfCmobile);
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

  @Override
  public LiveData<List<MyPatientListResponse>> getMyPatientListBothVerifiedAndUnverified(
      ) {
    // Sorts by isVerified descending, then by name. For example, rows with isVerified 1 come
    // before rows with 0, and SQLite sorts NULL below any number, so rows with NULL isVerified
    // come last.
    final String _sql = "SELECT * FROM my_patient_list WHERE RegNo IS NOT NULL ORDER BY isVerified DESC,PatName ASC";
    // No placeholders, so no arguments are bound and the statement is reused unchanged on each
    // refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"my_patient_list"}, false, new Callable<List<MyPatientListResponse>>() {
      @Override
      public List<MyPatientListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfDisDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDetails");
          final int _cursorIndexOfCUserPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser_Photo_Path");
          final int _cursorIndexOfDobyear = CursorUtil.getColumnIndexOrThrow(_cursor, "dobyear");
          final int _cursorIndexOfICompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "iCompany_id");
          final int _cursorIndexOfIOnlineUsrRegLstId = CursorUtil.getColumnIndexOrThrow(_cursor, "iOnlineUsrRegLst_id");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfCmobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cmobile");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final List<MyPatientListResponse> _result = new ArrayList<MyPatientListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyPatientListResponse _item;
            _item = new MyPatientListResponse();
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.patid = null;
            } else {
              _item.patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.PatName = _cursor.getString(_cursorIndexOfPatName);
            _item.DisDetails = _cursor.getString(_cursorIndexOfDisDetails);
            _item.cUser_Photo_Path = _cursor.getString(_cursorIndexOfCUserPhotoPath);
            _item.dobyear = _cursor.getString(_cursorIndexOfDobyear);
            if (_cursor.isNull(_cursorIndexOfICompanyId)) {
              _item.iCompany_id = null;
            } else {
              _item.iCompany_id = _cursor.getInt(_cursorIndexOfICompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIOnlineUsrRegLstId)) {
              _item.iOnlineUsrRegLst_id = null;
            } else {
              _item.iOnlineUsrRegLst_id = _cursor.getInt(_cursorIndexOfIOnlineUsrRegLstId);
            }
            if (_cursor.isNull(_cursorIndexOfIsVerified)) {
              _item.isVerified = null;
            } else {
              _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            }
            _item.cmobile = _cursor.getString(_cursorIndexOfCmobile);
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

  @Override
  public List<MyPatientListResponse> getMyPatientListWithouLiveData() {
    // Same rows and order as getMyPatientList, but run once on the calling thread and returned as
    // a plain list that does not refresh.
    final String _sql = "SELECT * FROM my_patient_list WHERE RegNo IS NOT NULL ORDER BY PatName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks the caller is not inside a suspending transaction, because this read blocks the
    // calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
      final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
      final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
      final int _cursorIndexOfDisDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "DisDetails");
      final int _cursorIndexOfCUserPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser_Photo_Path");
      final int _cursorIndexOfDobyear = CursorUtil.getColumnIndexOrThrow(_cursor, "dobyear");
      final int _cursorIndexOfICompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "iCompany_id");
      final int _cursorIndexOfIOnlineUsrRegLstId = CursorUtil.getColumnIndexOrThrow(_cursor, "iOnlineUsrRegLst_id");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfCmobile = CursorUtil.getColumnIndexOrThrow(_cursor, "cmobile");
      final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
      // An empty table, or one where every RegNo is NULL, gives an empty list, never null.
      final List<MyPatientListResponse> _result = new ArrayList<MyPatientListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyPatientListResponse _item;
        _item = new MyPatientListResponse();
        if (_cursor.isNull(_cursorIndexOfPatid)) {
          _item.patid = null;
        } else {
          _item.patid = _cursor.getInt(_cursorIndexOfPatid);
        }
        _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
        _item.PatName = _cursor.getString(_cursorIndexOfPatName);
        _item.DisDetails = _cursor.getString(_cursorIndexOfDisDetails);
        _item.cUser_Photo_Path = _cursor.getString(_cursorIndexOfCUserPhotoPath);
        _item.dobyear = _cursor.getString(_cursorIndexOfDobyear);
        if (_cursor.isNull(_cursorIndexOfICompanyId)) {
          _item.iCompany_id = null;
        } else {
          _item.iCompany_id = _cursor.getInt(_cursorIndexOfICompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfIOnlineUsrRegLstId)) {
          _item.iOnlineUsrRegLst_id = null;
        } else {
          _item.iOnlineUsrRegLst_id = _cursor.getInt(_cursorIndexOfIOnlineUsrRegLstId);
        }
        if (_cursor.isNull(_cursorIndexOfIsVerified)) {
          _item.isVerified = null;
        } else {
          _item.isVerified = _cursor.getInt(_cursorIndexOfIsVerified);
        }
        _item.cmobile = _cursor.getString(_cursorIndexOfCmobile);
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
      // Unlike the LiveData reads, the statement is needed only once, so it goes back to the pool
      // as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Integer getRowCountFor(Integer isVerifiedInput) {
    // COUNT over a column counts only rows where that column is not NULL. For example, three
    // matching rows, one with a NULL iOnlineUsrRegLst_id, give 2.
    final String _sql = "SELECT COUNT(iOnlineUsrRegLst_id) FROM my_patient_list WHERE RegNo IS NOT NULL AND isVerified=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null input binds NULL, which matches no row, so the count is 0.
    if (isVerifiedInput == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, isVerifiedInput);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate COUNT always yields exactly one row, and with no matches it holds 0, not
      // NULL. The null result below is reached only if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
