/*
 * Implements the lab and diagnostic results DAO on a Room database, storing
 * ReportListLabDiagAndAll objects as rows of the all_lab_and_diag_results table. Writes go through
 * an insert-or-replace adapter and a shared delete-all statement, and each write runs in its own
 * transaction on the shared __db. Six read methods bind a patient id, some also a doctor name or a
 * fixed resultstatus value, and return LiveData. The LiveData's Callable reruns the SELECT
 * whenever the table is invalidated and maps every cursor row into a new object. getRowCount is
 * the one blocking read and returns a count for one patient directly.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.repo.lab;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.views.options.oldui.myresults.Tab.labresultab.CardView.ReportListLabDiagAndAll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LabAndDiagnosticResultsDao_Impl implements LabAndDiagnosticResultsDao {
  // Database handle shared by every method. Transactions, cursors, the invalidation tracker that
  // drives the LiveData reads, and both reusable write helpers all come from it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE and binds each object's 26 fields into it. Only
  // insertLabAndDiagnosticResult uses it.
  private final EntityInsertionAdapter<ReportListLabDiagAndAll> __insertionAdapterOfReportListLabDiagAndAll;

  // Reusable DELETE statement. SharedSQLiteStatement hands the same compiled statement to
  // successive callers, so each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  // Builds both write helpers from the given database. No SQL is executed here; the statements run
  // only when the write methods are called.
  public LabAndDiagnosticResultsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportListLabDiagAndAll = new EntityInsertionAdapter<ReportListLabDiagAndAll>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a primary key or unique constraint is deleted
        // and this one inserted, so re-inserting a result with the same key updates it instead of
        // failing. The 26 placeholders line up by position with the column list and with bind
        // indexes 1 to 26 below.
        return "INSERT OR REPLACE INTO `all_lab_and_diag_results` (`iEmr_Order_dtl_id`,`OrderDate`,`ProcName`,`status`,`Resultval`,`Lowval`,`Highval`,`HealthMark`,`Reqno`,`prestime`,`doctorname`,`procid`,`statuscolor`,`progresscolor`,`progresspercentage`,`progressicon`,`progressstatus`,`daymonth`,`year`,`headerdate`,`resultvalue`,`isHtmlResult`,`resultstatus`,`patientIdSelected`,`timestampOrderBy`,`imgSrcHtml`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one object's fields into the statement using 1-based indexes, in the same order as
      // the column list. Each string field is bound as SQL NULL when it is null, because
      // bindString rejects a null value.
      @Override
      public void bind(SupportSQLiteStatement stmt, ReportListLabDiagAndAll value) {
        if (value.iEmr_Order_dtl_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.iEmr_Order_dtl_id);
        }
        if (value.OrderDate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.OrderDate);
        }
        if (value.ProcName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ProcName);
        }
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.status);
        }
        if (value.Resultval == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Resultval);
        }
        if (value.Lowval == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.Lowval);
        }
        if (value.Highval == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Highval);
        }
        if (value.HealthMark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.HealthMark);
        }
        if (value.Reqno == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.Reqno);
        }
        if (value.prestime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.prestime);
        }
        if (value.doctorname == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.doctorname);
        }
        if (value.procid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.procid);
        }
        if (value.statuscolor == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.statuscolor);
        }
        if (value.progresscolor == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.progresscolor);
        }
        if (value.progresspercentage == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.progresspercentage);
        }
        if (value.progressicon == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.progressicon);
        }
        if (value.progressstatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.progressstatus);
        }
        if (value.daymonth == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.daymonth);
        }
        if (value.year == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.year);
        }
        if (value.headerdate == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.headerdate);
        }
        if (value.resultvalue == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.resultvalue);
        }
        // isHtmlResult is a primitive boolean with no null case. It is stored as the integer 1 for
        // true and 0 for false, and the reads turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isHtmlResult ? 1 : 0;
        stmt.bindLong(22, _tmp);
        if (value.resultstatus == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.resultstatus);
        }
        if (value.patientIdSelected == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.patientIdSelected);
        }
        // timestampOrderBy is a boxed number, so it can be null. It is bound with bindLong rather
        // than as text, which keeps ORDER BY timestampOrderBy numeric in the reads: 9 sorts before
        // 10, whereas as strings '10' would sort before '9'.
        if (value.timestampOrderBy == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.timestampOrderBy);
        }
        // imgSrcHtml takes the last placeholder, 26. Adding a column means extending the column
        // list, the placeholder count and this numbering together.
        if (value.imgSrcHtml == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.imgSrcHtml);
        }
      }
    };
    // Backs deleteAllRecords. The query text never changes, so one compiled copy can be shared
    // between calls.
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears the rows of every patientIdSelected, not just
        // one patient's.
        final String _query = "DELETE FROM all_lab_and_diag_results";
        return _query;
      }
    };
  }

  // Stores one result and returns the rowid SQLite reports for the written row. The underlying
  // executeInsert reports -1 if no row was inserted.
  @Override
  public long insertLabAndDiagnosticResult(final ReportListLabDiagAndAll labReport) {
    // Room's guard that this blocking call is not made while a suspending transaction is open. It
    // throws instead of running.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction means that if binding or execution throws,
    // nothing is written.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfReportListLabDiagAndAll.insertAndReturnId(labReport);
      // Success must be marked before endTransaction runs. If an exception skips this line,
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both paths, committing when marked successful and rolling back otherwise, so the
      // transaction is never left open.
      __db.endTransaction();
    }
  }

  // Removes every row in one transaction. Once it commits, the table is invalidated, so observers
  // of the LiveData reads rerun their queries and receive empty lists until new rows are inserted.
  @Override
  public void deleteAllRecords() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and returned only in the finally
    // block, so the shared instance goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which this method discards. An
      // empty table deletes 0 rows and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteAllRecords call reuse it rather than compile a
      // new one.
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  // Returns every row for one patient, lab and diagnostic alike, as LiveData that requeries
  // whenever all_lab_and_diag_results changes.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyLabAndDiagnosticResults(
      final String forPatientId) {
    // Ascending order puts the smallest timestampOrderBy first. SQLite sorts NULL before any
    // number in ascending order, so rows stored with a null timestamp come first, for example
    // null, 100, 250.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE patientIdSelected=? ORDER BY timestampOrderBy ASC";
    // The acquired query holds the SQL and its one bound argument. It stays acquired for the life
    // of the LiveData and is released in finalize below, not after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null patient id binds SQL NULL. Because patientIdSelected=NULL is never true in SQL, the
    // LiveData then always emits an empty list rather than rows whose patient id is null.
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // The String array names the table whose changes trigger a rerun, and false means the query is
    // not wrapped in a transaction. Room calls the Callable when the LiveData gains an active
    // observer and again after each invalidation of that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement. false tells DBUtil not to
        // copy the cursor into memory first, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name rather than assumed from SELECT * order, so the
          // mapping does not depend on how the table's columns are ordered. A column missing from
          // the result makes getColumnIndexOrThrow throw.
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          // Presizing with getCount avoids regrowth. When nothing matches, the count is 0 and the
          // Callable returns an empty list, never null.
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass reads exactly one row and the
          // list keeps the ORDER BY order.
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            // getString gives null for a NULL column, so string fields that bind stored as NULL
            // come back as null.
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            // Any non-zero integer maps to true. A NULL in this column reads as 0 through getInt
            // and so becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            _item.isHtmlResult = _tmp != 0;
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            // The null check comes first because getLong would turn NULL into 0, which would make
            // a missing timestamp look like a real value of 0.
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired because the Callable runs
          // again on the next invalidation.
          _cursor.close();
        }
      }

      // Releases the query only when this Callable object is garbage-collected, which ties the
      // statement's lifetime to the LiveData that keeps rerunning it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same as the combined read, but keeps only rows whose resultstatus is the literal 'Lab'.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsAlone(final String forPatientId) {
    // The match is an exact string comparison, so under the default BINARY collation a row stored
    // as 'lab' or 'LAB' is not returned unless the column declares another collation.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE patientIdSelected=? AND resultstatus='Lab' ORDER BY timestampOrderBy ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the other reads, a null patient id matches no row and yields an empty list.
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // Observes the same table as the combined read. Any insert or delete there reruns this
    // filtered query too, even when the change touched only diagnostic rows or another patient.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every rerun because each run gets a new cursor.
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          // The list holds this patient's 'Lab' rows in timestampOrderBy order, with size 0 when
          // there are none.
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            _item.isHtmlResult = _tmp != 0;
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes only this run's cursor; the query object is still needed for later reruns.
          _cursor.close();
        }
      }

      // Releases the query on garbage collection, as in the combined read.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one patient's rows whose resultstatus is 'Dianostic', ordered by timestampOrderBy, as
  // self-refreshing LiveData.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyDiagnosticResultsAlone(
      final String forPatientId) {
    // Only rows whose resultstatus equals this literal exactly appear here. A row written with any
    // other resultstatus text reaches callers only through the combined and doctor-only reads.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE patientIdSelected=? AND resultstatus='Dianostic' ORDER BY timestampOrderBy ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // Invalidation is table-wide, so writes to lab rows also rerun this diagnostic-only query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          // Presized from getCount; an empty match gives an empty list.
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            _item.isHtmlResult = _tmp != 0;
            // resultstatus is read back as stored, so every item returned here carries the same
            // literal that the WHERE clause matched.
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      // Statement lifetime again follows the Callable's garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters one patient's rows by doctor name only, with no resultstatus condition, so lab and
  // diagnostic rows both appear.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctor(
      final String doctorName, final String forPatientId) {
    // Placeholder order is doctorname first, then patientIdSelected. Bind indexes 1 and 2 below
    // must follow that order, or each value would be compared against the other column.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE doctorname=? AND patientIdSelected=? ORDER BY timestampOrderBy ASC";
    // The 2 passed to acquire is the argument count and must match the number of ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null doctor name binds NULL, which matches no row, so the result is empty even for a
    // patient who has results.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    // The second argument's index is set explicitly, pairing it with the second ? in the SQL.
    _argIndex = 2;
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // Reruns after any change to the table, regardless of which doctor or patient the change
    // affected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            // Because the WHERE clause compares doctorname exactly, every item here carries the
            // bound doctor name unchanged.
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            _item.isHtmlResult = _tmp != 0;
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the per-run cursor; the two-argument statement stays bound for reruns.
          _cursor.close();
        }
      }

      // Releases the two-argument query once the Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Combines the doctor filter with resultstatus='Lab', so a row must match all three conditions.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctorInLabResults(
      final String doctorName, final String forPatientId) {
    // For example, if patient P has two 'Lab' rows from doctor D at timestamps 300 and 100 and one
    // 'Dianostic' row from D, this returns the two 'Lab' items in the order 100, 300.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE doctorname=? AND patientIdSelected=? AND resultstatus='Lab' ORDER BY timestampOrderBy ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null for either argument binds NULL and produces an empty list.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    _argIndex = 2;
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // Table-level invalidation means this narrow query still reruns on every write to the table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          // Size 0 when no row meets all three conditions.
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            _item.isHtmlResult = _tmp != 0;
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Per-run cursor closed; statement kept.
          _cursor.close();
        }
      }

      // Statement released with the Callable, as in the other LiveData reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Combines the doctor filter with the same resultstatus literal that getMyDiagnosticResultsAlone
  // uses.
  @Override
  public LiveData<List<ReportListLabDiagAndAll>> getMyLabResultsFilterDoctorInDiagnosticResults(
      final String doctorName, final String forPatientId) {
    // This literal must stay identical to the one in getMyDiagnosticResultsAlone. Otherwise the
    // doctor-filtered and unfiltered diagnostic lists would select different rows.
    final String _sql = "SELECT * FROM all_lab_and_diag_results WHERE doctorname=? AND patientIdSelected=? AND resultstatus='Dianostic' ORDER BY timestampOrderBy ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding follows the same order as in the other doctor-filtered reads: doctor at index 1,
    // patient at index 2.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    _argIndex = 2;
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // Reruns on any change to all_lab_and_diag_results.
    return __db.getInvalidationTracker().createLiveData(new String[]{"all_lab_and_diag_results"}, false, new Callable<List<ReportListLabDiagAndAll>>() {
      @Override
      public List<ReportListLabDiagAndAll> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIEmrOrderDtlId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Order_dtl_id");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDate");
          final int _cursorIndexOfProcName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfLowval = CursorUtil.getColumnIndexOrThrow(_cursor, "Lowval");
          final int _cursorIndexOfHighval = CursorUtil.getColumnIndexOrThrow(_cursor, "Highval");
          final int _cursorIndexOfHealthMark = CursorUtil.getColumnIndexOrThrow(_cursor, "HealthMark");
          final int _cursorIndexOfReqno = CursorUtil.getColumnIndexOrThrow(_cursor, "Reqno");
          final int _cursorIndexOfPrestime = CursorUtil.getColumnIndexOrThrow(_cursor, "prestime");
          final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
          final int _cursorIndexOfProcid = CursorUtil.getColumnIndexOrThrow(_cursor, "procid");
          final int _cursorIndexOfStatuscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "statuscolor");
          final int _cursorIndexOfProgresscolor = CursorUtil.getColumnIndexOrThrow(_cursor, "progresscolor");
          final int _cursorIndexOfProgresspercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "progresspercentage");
          final int _cursorIndexOfProgressicon = CursorUtil.getColumnIndexOrThrow(_cursor, "progressicon");
          final int _cursorIndexOfProgressstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progressstatus");
          final int _cursorIndexOfDaymonth = CursorUtil.getColumnIndexOrThrow(_cursor, "daymonth");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfHeaderdate = CursorUtil.getColumnIndexOrThrow(_cursor, "headerdate");
          final int _cursorIndexOfResultvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "resultvalue");
          final int _cursorIndexOfIsHtmlResult = CursorUtil.getColumnIndexOrThrow(_cursor, "isHtmlResult");
          final int _cursorIndexOfResultstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultstatus");
          final int _cursorIndexOfPatientIdSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdSelected");
          final int _cursorIndexOfTimestampOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampOrderBy");
          final int _cursorIndexOfImgSrcHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrcHtml");
          // Holds only rows matching doctor, patient and the diagnostic literal, sorted with null
          // timestamps first.
          final List<ReportListLabDiagAndAll> _result = new ArrayList<ReportListLabDiagAndAll>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportListLabDiagAndAll _item;
            _item = new ReportListLabDiagAndAll();
            _item.iEmr_Order_dtl_id = _cursor.getString(_cursorIndexOfIEmrOrderDtlId);
            _item.OrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            _item.ProcName = _cursor.getString(_cursorIndexOfProcName);
            _item.status = _cursor.getString(_cursorIndexOfStatus);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Lowval = _cursor.getString(_cursorIndexOfLowval);
            _item.Highval = _cursor.getString(_cursorIndexOfHighval);
            _item.HealthMark = _cursor.getString(_cursorIndexOfHealthMark);
            _item.Reqno = _cursor.getString(_cursorIndexOfReqno);
            _item.prestime = _cursor.getString(_cursorIndexOfPrestime);
            _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
            _item.procid = _cursor.getString(_cursorIndexOfProcid);
            _item.statuscolor = _cursor.getString(_cursorIndexOfStatuscolor);
            _item.progresscolor = _cursor.getString(_cursorIndexOfProgresscolor);
            _item.progresspercentage = _cursor.getString(_cursorIndexOfProgresspercentage);
            _item.progressicon = _cursor.getString(_cursorIndexOfProgressicon);
            _item.progressstatus = _cursor.getString(_cursorIndexOfProgressstatus);
            _item.daymonth = _cursor.getString(_cursorIndexOfDaymonth);
            _item.year = _cursor.getString(_cursorIndexOfYear);
            _item.headerdate = _cursor.getString(_cursorIndexOfHeaderdate);
            _item.resultvalue = _cursor.getString(_cursorIndexOfResultvalue);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHtmlResult);
            // A stored 0 or NULL reads as false; anything else reads as true.
            _item.isHtmlResult = _tmp != 0;
            _item.resultstatus = _cursor.getString(_cursorIndexOfResultstatus);
            _item.patientIdSelected = _cursor.getString(_cursorIndexOfPatientIdSelected);
            if (_cursor.isNull(_cursorIndexOfTimestampOrderBy)) {
              _item.timestampOrderBy = null;
            } else {
              _item.timestampOrderBy = _cursor.getLong(_cursorIndexOfTimestampOrderBy);
            }
            _item.imgSrcHtml = _cursor.getString(_cursorIndexOfImgSrcHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, including one that throws during mapping.
          _cursor.close();
        }
      }

      // Releases the query when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking count of one patient's rows, run on the caller's thread with no LiveData and no
  // transaction. Room's query path rejects main-thread calls unless the database allows them.
  @Override
  public Integer getRowCount(final String forPatientId) {
    // COUNT(iEmr_Order_dtl_id) counts only rows where that column is not NULL. For example, three
    // rows for a patient, one with a null id, give 2.
    final String _sql = "SELECT COUNT(iEmr_Order_dtl_id) FROM all_lab_and_diag_results WHERE patientIdSelected=?";
    // Unlike the LiveData reads, this statement is used once and released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null patient id matches nothing, so the count is 0.
    if (forPatientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, forPatientId);
    }
    // This is a blocking read, so it asserts that no suspending transaction is open, as the writes
    // do.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate COUNT without GROUP BY returns exactly one row, so moveToFirst succeeds.
      // Column 0 then holds the count, which is 0 when no rows match.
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
      // The cursor and the single-use statement are both released here, on success or failure, so
      // later calls start fresh.
      _cursor.close();
      _statement.release();
    }
  }
}
