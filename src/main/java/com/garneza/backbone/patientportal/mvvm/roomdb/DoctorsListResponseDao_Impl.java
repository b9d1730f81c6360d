/*
 * Stores doctor records in the doctors_table SQLite table and reads them back, through Room. The
 * constructor builds two reusable statements: an insert-or-replace adapter that copies the
 * thirteen fields of a DoctorsListResponse into placeholders, and a delete-everything statement.
 * The write methods (insert, insertAllDoctors, deleteAll) each run inside their own transaction
 * and block the calling thread. The reads filtered by company, by department and company, or by
 * doctor and company return LiveData that re-runs its query whenever doctors_table changes.
 * getAllDoctorsFromDbTesting instead runs once and returns a plain list. Every read maps cursor
 * columns back onto a new DoctorsListResponse in the same way.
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

import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DoctorsListResponseDao_Impl implements DoctorsListResponseDao {
  // Database that owns the connection, the transactions and the invalidation tracker that the
  // LiveData queries rely on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods, so the SQL text and the
  // binding order are kept in one place.
  private final EntityInsertionAdapter<DoctorsListResponse> __insertionAdapterOfDoctorsListResponse;

  // Shared statement for deleteAll: it is compiled once, then acquired and released on each call
  // rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both statements take the database in their constructors, so this DAO must be created with the
  // same RoomDatabase that the queries run against.
  public DoctorsListResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL from createQuery with bind, which fills its placeholders for each
    // entity that is inserted.
    this.__insertionAdapterOfDoctorsListResponse = new EntityInsertionAdapter<DoctorsListResponse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique constraint is deleted
        // and replaced, not rejected. The column order here fixes the placeholder indices 1 to 13
        // used in bind, so the two must change together.
        return "INSERT OR REPLACE INTO `doctors_table` (`cDocName`,`DeptName`,`ddob`,`cdesignation`,`ccompany_name`,`icompany_id`,`idoc_id`,`imgdocprofilepath`,`mhcdoctor`,`WorkingDays`,`idept_id`,`lastUpdatedTimeMills`,`AVAILABLE_DAYS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable field is checked first: a null reference goes in as SQL NULL, otherwise the
      // value is bound with the matching string or long binder. Indices are 1-based and follow the
      // column list in createQuery.
      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorsListResponse value) {
        // For example, a doctor whose cDocName is null gets NULL in column 1, and one named "A"
        // has "A" bound at index 1.
        if (value.cDocName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.cDocName);
        }
        if (value.DeptName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.DeptName);
        }
        if (value.ddob == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ddob);
        }
        if (value.cdesignation == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cdesignation);
        }
        if (value.ccompany_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ccompany_name);
        }
        // The Integer fields are widened to long for bindLong; checking for null first keeps a
        // missing id from being unboxed.
        if (value.icompany_id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.icompany_id);
        }
        if (value.idoc_id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.idoc_id);
        }
        if (value.imgdocprofilepath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.imgdocprofilepath);
        }
        if (value.mhcdoctor == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.mhcdoctor);
        }
        if (value.WorkingDays == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.WorkingDays);
        }
        if (value.idept_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.idept_id);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.lastUpdatedTimeMills);
        }
        // AVAILABLE_DAYS has no direct SQLite type, so it is stored as the string that
        // Converters.fromArray returns for it. A null result from the converter is written as SQL
        // NULL.
        final String _tmp;
        _tmp = Converters.fromArray(value.AVAILABLE_DAYS);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
      }
    };
    // Takes no arguments, so the same compiled statement can be shared by every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctors_table";
        return _query;
      }
    };
  }

  // Runs on the caller's thread. If the adapter throws, setTransactionSuccessful is skipped and
  // endTransaction rolls the insert back.
  @Override
  public void insert(final DoctorsListResponse doctorsListResponse) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds this one entity and executes its insert-or-replace statement.
      __insertionAdapterOfDoctorsListResponse.insert(doctorsListResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes into one transaction, so the rows are committed together or, if any insert
  // throws, none are. An empty list commits nothing.
  @Override
  public void insertAllDoctors(final List<DoctorsListResponse> doctorsListResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Passing the list makes the adapter bind and execute the statement once for each element,
      // in list order. Later duplicates replace earlier ones through OR REPLACE.
      __insertionAdapterOfDoctorsListResponse.insert(doctorsListResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of doctors_table with no filter. Observers of the LiveData queries are
  // notified once the transaction commits.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and must be released after it ends.
    // Releasing it while it is still in use would let another caller rebind it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes last, inside finally, so the shared statement is returned even when the
      // delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns LiveData whose value is the company's doctors sorted by name. The query runs off the
  // calling thread when the LiveData is observed, and runs again each time doctors_table is
  // written.
  @Override
  public LiveData<List<DoctorsListResponse>> getAllDoctorsFromDb(final Integer companyid) {
    // Rows come back in ascending cDocName order, so callers get an alphabetical list without
    // sorting.
    final String _sql = "SELECT * from doctors_table WHERE icompany_id=? ORDER BY cDocName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null companyid binds SQL NULL, and icompany_id = NULL is never true in SQL, so the list is
    // empty. With companyid 5 the filter becomes icompany_id = 5.
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, companyid);
    }
    // The table array lists what the invalidation tracker watches: any insert, replace or delete
    // on doctors_table makes the LiveData call the Callable again. The false flag runs the query
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctors_table"}, false, new Callable<List<DoctorsListResponse>>() {
      @Override
      public List<DoctorsListResponse> call() throws Exception {
        // Runs the bound statement, which is kept and re-executed on each refresh rather than
        // rebuilt.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop.
          // getColumnIndexOrThrow throws if the table lacks a column the entity expects.
          final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfDdob = CursorUtil.getColumnIndexOrThrow(_cursor, "ddob");
          final int _cursorIndexOfCdesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "cdesignation");
          final int _cursorIndexOfCcompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ccompany_name");
          final int _cursorIndexOfIcompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "icompany_id");
          final int _cursorIndexOfIdocId = CursorUtil.getColumnIndexOrThrow(_cursor, "idoc_id");
          final int _cursorIndexOfImgdocprofilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgdocprofilepath");
          final int _cursorIndexOfMhcdoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "mhcdoctor");
          final int _cursorIndexOfWorkingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "WorkingDays");
          final int _cursorIndexOfIdeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "idept_id");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final int _cursorIndexOfAVAILABLEDAYS = CursorUtil.getColumnIndexOrThrow(_cursor, "AVAILABLE_DAYS");
          // Presized with the row count, so adding one item per row never grows the backing array.
          final List<DoctorsListResponse> _result = new ArrayList<DoctorsListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DoctorsListResponse _item;
            _item = new DoctorsListResponse();
            // Text columns come straight from getString, which yields null for SQL NULL, so no
            // separate null check is needed.
            _item.cDocName = _cursor.getString(_cursorIndexOfCDocName);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.ddob = _cursor.getString(_cursorIndexOfDdob);
            _item.cdesignation = _cursor.getString(_cursorIndexOfCdesignation);
            _item.ccompany_name = _cursor.getString(_cursorIndexOfCcompanyName);
            // Integer columns are tested with isNull before getInt, because getInt would report
            // NULL as 0. This keeps a missing value distinct from a real zero in the Integer
            // field.
            if (_cursor.isNull(_cursorIndexOfIcompanyId)) {
              _item.icompany_id = null;
            } else {
              _item.icompany_id = _cursor.getInt(_cursorIndexOfIcompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIdocId)) {
              _item.idoc_id = null;
            } else {
              _item.idoc_id = _cursor.getInt(_cursorIndexOfIdocId);
            }
            _item.imgdocprofilepath = _cursor.getString(_cursorIndexOfImgdocprofilepath);
            if (_cursor.isNull(_cursorIndexOfMhcdoctor)) {
              _item.mhcdoctor = null;
            } else {
              _item.mhcdoctor = _cursor.getInt(_cursorIndexOfMhcdoctor);
            }
            _item.WorkingDays = _cursor.getString(_cursorIndexOfWorkingDays);
            if (_cursor.isNull(_cursorIndexOfIdeptId)) {
              _item.idept_id = null;
            } else {
              _item.idept_id = _cursor.getInt(_cursorIndexOfIdeptId);
            }
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            // The stored string goes back through Converters.fromStringArray, the reading half of
            // the conversion done by bind.
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAVAILABLEDAYS);
            _item.AVAILABLE_DAYS = Converters.fromStringArray(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays live because the same Callable may
          // run again after the next invalidation.
          _cursor.close();
        }
      }

      // The statement is released only when the Callable itself is finalized, since any refresh
      // until then still needs the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same row mapping and refresh behaviour as getAllDoctorsFromDb, narrowed to one department
  // within one company and still ordered by name.
  @Override
  public LiveData<List<DoctorsListResponse>> getDoctorsFromDbById(final Integer dept_id,
      final Integer companyid) {
    final String _sql = "SELECT * from doctors_table WHERE idept_id=? AND icompany_id=? ORDER BY cDocName ASC";
    // Two placeholders: index 1 carries dept_id and index 2 carries companyid, matching their
    // order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (dept_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, dept_id);
    }
    // For example, dept_id 3 and companyid 5 bind to idept_id = 3 AND icompany_id = 5. A null in
    // either argument binds NULL, which matches no rows, so the list is empty.
    _argIndex = 2;
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, companyid);
    }
    // The LiveData again watches only doctors_table, so a change to any row, even in another
    // department, makes it re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctors_table"}, false, new Callable<List<DoctorsListResponse>>() {
      @Override
      public List<DoctorsListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfDdob = CursorUtil.getColumnIndexOrThrow(_cursor, "ddob");
          final int _cursorIndexOfCdesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "cdesignation");
          final int _cursorIndexOfCcompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ccompany_name");
          final int _cursorIndexOfIcompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "icompany_id");
          final int _cursorIndexOfIdocId = CursorUtil.getColumnIndexOrThrow(_cursor, "idoc_id");
          final int _cursorIndexOfImgdocprofilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgdocprofilepath");
          final int _cursorIndexOfMhcdoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "mhcdoctor");
          final int _cursorIndexOfWorkingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "WorkingDays");
          final int _cursorIndexOfIdeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "idept_id");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final int _cursorIndexOfAVAILABLEDAYS = CursorUtil.getColumnIndexOrThrow(_cursor, "AVAILABLE_DAYS");
          final List<DoctorsListResponse> _result = new ArrayList<DoctorsListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DoctorsListResponse _item;
            _item = new DoctorsListResponse();
            _item.cDocName = _cursor.getString(_cursorIndexOfCDocName);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.ddob = _cursor.getString(_cursorIndexOfDdob);
            _item.cdesignation = _cursor.getString(_cursorIndexOfCdesignation);
            _item.ccompany_name = _cursor.getString(_cursorIndexOfCcompanyName);
            if (_cursor.isNull(_cursorIndexOfIcompanyId)) {
              _item.icompany_id = null;
            } else {
              _item.icompany_id = _cursor.getInt(_cursorIndexOfIcompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIdocId)) {
              _item.idoc_id = null;
            } else {
              _item.idoc_id = _cursor.getInt(_cursorIndexOfIdocId);
            }
            _item.imgdocprofilepath = _cursor.getString(_cursorIndexOfImgdocprofilepath);
            if (_cursor.isNull(_cursorIndexOfMhcdoctor)) {
              _item.mhcdoctor = null;
            } else {
              _item.mhcdoctor = _cursor.getInt(_cursorIndexOfMhcdoctor);
            }
            _item.WorkingDays = _cursor.getString(_cursorIndexOfWorkingDays);
            if (_cursor.isNull(_cursorIndexOfIdeptId)) {
              _item.idept_id = null;
            } else {
              _item.idept_id = _cursor.getInt(_cursorIndexOfIdeptId);
            }
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAVAILABLEDAYS);
            _item.AVAILABLE_DAYS = Converters.fromStringArray(_tmp);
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

  // Runs once and synchronously on the calling thread, with no filter or ORDER BY, so the row
  // order is whatever SQLite returns. The result is a plain list, not LiveData.
  @Override
  public List<DoctorsListResponse> getAllDoctorsFromDbTesting() {
    final String _sql = "SELECT * from doctors_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query opens, so a forbidden call fails without touching the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
      final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
      final int _cursorIndexOfDdob = CursorUtil.getColumnIndexOrThrow(_cursor, "ddob");
      final int _cursorIndexOfCdesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "cdesignation");
      final int _cursorIndexOfCcompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ccompany_name");
      final int _cursorIndexOfIcompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "icompany_id");
      final int _cursorIndexOfIdocId = CursorUtil.getColumnIndexOrThrow(_cursor, "idoc_id");
      final int _cursorIndexOfImgdocprofilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgdocprofilepath");
      final int _cursorIndexOfMhcdoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "mhcdoctor");
      final int _cursorIndexOfWorkingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "WorkingDays");
      final int _cursorIndexOfIdeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "idept_id");
      final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
      final int _cursorIndexOfAVAILABLEDAYS = CursorUtil.getColumnIndexOrThrow(_cursor, "AVAILABLE_DAYS");
      // An empty table gives a zero-capacity list and the loop below never runs, so the result is
      // empty rather than null.
      final List<DoctorsListResponse> _result = new ArrayList<DoctorsListResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoctorsListResponse _item;
        _item = new DoctorsListResponse();
        _item.cDocName = _cursor.getString(_cursorIndexOfCDocName);
        _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
        _item.ddob = _cursor.getString(_cursorIndexOfDdob);
        _item.cdesignation = _cursor.getString(_cursorIndexOfCdesignation);
        _item.ccompany_name = _cursor.getString(_cursorIndexOfCcompanyName);
        if (_cursor.isNull(_cursorIndexOfIcompanyId)) {
          _item.icompany_id = null;
        } else {
          _item.icompany_id = _cursor.getInt(_cursorIndexOfIcompanyId);
        }
        if (_cursor.isNull(_cursorIndexOfIdocId)) {
          _item.idoc_id = null;
        } else {
          _item.idoc_id = _cursor.getInt(_cursorIndexOfIdocId);
        }
        _item.imgdocprofilepath = _cursor.getString(_cursorIndexOfImgdocprofilepath);
        if (_cursor.isNull(_cursorIndexOfMhcdoctor)) {
          _item.mhcdoctor = null;
        } else {
          _item.mhcdoctor = _cursor.getInt(_cursorIndexOfMhcdoctor);
        }
        _item.WorkingDays = _cursor.getString(_cursorIndexOfWorkingDays);
        if (_cursor.isNull(_cursorIndexOfIdeptId)) {
          _item.idept_id = null;
        } else {
          _item.idept_id = _cursor.getInt(_cursorIndexOfIdeptId);
        }
        if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
          _item.lastUpdatedTimeMills = null;
        } else {
          _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
        }
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAVAILABLEDAYS);
        _item.AVAILABLE_DAYS = Converters.fromStringArray(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement at once, because unlike the LiveData queries
      // nothing will run it again.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one doctor by idoc_id within a company and emits null when nothing matches. It
  // re-queries whenever doctors_table changes.
  @Override
  public LiveData<DoctorsListResponse> getDoctorById(final Integer idocid,
      final Integer companyid) {
    // No ORDER BY and no LIMIT: if several rows match, only the first one SQLite returns is
    // mapped.
    final String _sql = "SELECT * from doctors_table WHERE idoc_id=? and icompany_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (idocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idocid);
    }
    _argIndex = 2;
    if (companyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, companyid);
    }
    // Emits a single object rather than a list, so observers must handle a null value when the
    // doctor is absent or an argument is null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"doctors_table"}, false, new Callable<DoctorsListResponse>() {
      @Override
      public DoctorsListResponse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfDdob = CursorUtil.getColumnIndexOrThrow(_cursor, "ddob");
          final int _cursorIndexOfCdesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "cdesignation");
          final int _cursorIndexOfCcompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "ccompany_name");
          final int _cursorIndexOfIcompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "icompany_id");
          final int _cursorIndexOfIdocId = CursorUtil.getColumnIndexOrThrow(_cursor, "idoc_id");
          final int _cursorIndexOfImgdocprofilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgdocprofilepath");
          final int _cursorIndexOfMhcdoctor = CursorUtil.getColumnIndexOrThrow(_cursor, "mhcdoctor");
          final int _cursorIndexOfWorkingDays = CursorUtil.getColumnIndexOrThrow(_cursor, "WorkingDays");
          final int _cursorIndexOfIdeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "idept_id");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final int _cursorIndexOfAVAILABLEDAYS = CursorUtil.getColumnIndexOrThrow(_cursor, "AVAILABLE_DAYS");
          final DoctorsListResponse _result;
          // moveToFirst fails on an empty result, which leads to the null branch. On success, only
          // the first row's columns are mapped.
          if (_cursor.moveToFirst()) {
            _result = new DoctorsListResponse();
            _result.cDocName = _cursor.getString(_cursorIndexOfCDocName);
            _result.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _result.ddob = _cursor.getString(_cursorIndexOfDdob);
            _result.cdesignation = _cursor.getString(_cursorIndexOfCdesignation);
            _result.ccompany_name = _cursor.getString(_cursorIndexOfCcompanyName);
            if (_cursor.isNull(_cursorIndexOfIcompanyId)) {
              _result.icompany_id = null;
            } else {
              _result.icompany_id = _cursor.getInt(_cursorIndexOfIcompanyId);
            }
            if (_cursor.isNull(_cursorIndexOfIdocId)) {
              _result.idoc_id = null;
            } else {
              _result.idoc_id = _cursor.getInt(_cursorIndexOfIdocId);
            }
            _result.imgdocprofilepath = _cursor.getString(_cursorIndexOfImgdocprofilepath);
            if (_cursor.isNull(_cursorIndexOfMhcdoctor)) {
              _result.mhcdoctor = null;
            } else {
              _result.mhcdoctor = _cursor.getInt(_cursorIndexOfMhcdoctor);
            }
            _result.WorkingDays = _cursor.getString(_cursorIndexOfWorkingDays);
            if (_cursor.isNull(_cursorIndexOfIdeptId)) {
              _result.idept_id = null;
            } else {
              _result.idept_id = _cursor.getInt(_cursorIndexOfIdeptId);
            }
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _result.lastUpdatedTimeMills = null;
            } else {
              _result.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfAVAILABLEDAYS);
            _result.AVAILABLE_DAYS = Converters.fromStringArray(_tmp);
          } else {
            // Null here is the value observers see when the doctor is deleted or was never stored,
            // for example after deleteAll.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as the list queries: the statement holding idocid and companyid is
      // released only when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
