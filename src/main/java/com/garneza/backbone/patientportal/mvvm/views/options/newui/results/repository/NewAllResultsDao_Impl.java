/*
 * Stores and reads NewAllResultsModel rows in the new_all_result_model table through Room. The
 * constructor builds two reusable write statements on the shared RoomDatabase: an INSERT OR
 * REPLACE adapter that copies the model's 53 fields into positional parameters, and an UPDATE that
 * changes showPrintIcon on every row. Writes run synchronously, each inside its own transaction.
 * The six read methods bind their arguments once and return LiveData whose Callable runs the
 * SELECT again whenever Room's invalidation tracker reports a change to the table. Every read maps
 * the same 53 columns back onto a new model per row, so the column names, the INSERT column list
 * and the model's fields must stay in step.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.NewAllResultsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hides unchecked and deprecation warnings for the whole class. It has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewAllResultsDao_Impl implements NewAllResultsDao {
  // The one database behind everything here. The insert adapter, the shared UPDATE statement,
  // every transaction, every query and the invalidation tracker that drives the LiveData results
  // all come from it.
  private final RoomDatabase __db;

  // Reusable insert statement. The positions 1 to 53 that its bind method fills are defined only
  // by the column order in its createQuery text, so the two must change together.
  private final EntityInsertionAdapter<NewAllResultsModel> __insertionAdapterOfNewAllResultsModel;

  // Table-wide UPDATE kept as a shared statement. acquire hands back the compiled statement when
  // it is free, so repeated calls to updateTableToNotShowPrintIcon do not compile the SQL each
  // time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTableToNotShowPrintIcon;

  // Creates both write statements against the given database. Neither statement is compiled until
  // it is first acquired, so building this object does no database work and can happen before any
  // query runs.
  public NewAllResultsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that supplies the INSERT text and the field-by-field binding. insert uses
    // it through insertAndReturnId, which compiles, binds and executes it in one call.
    this.__insertionAdapterOfNewAllResultsModel = new EntityInsertionAdapter<NewAllResultsModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a primary key or unique
        // constraint replaces that row instead of failing the insert. The 53 quoted column names
        // and the 53 question marks pair up by position with the bindNull/bindString/bindLong
        // indexes below. Adding a column means adding a name, a placeholder and a bind step at the
        // same position.
        return "INSERT OR REPLACE INTO `new_all_result_model` (`sort`,`coln`,`col1`,`col2`,`col3`,`OrderByDate`,`type`,`Orderno`,`Physican`,`Status`,`Matrix`,`OStatus`,`tabresult`,`title`,`Imag`,`LabProId`,`LabOddt`,`NormalRange`,`Patid`,`iProcGroupId`,`bFrontOfficeApproval`,`MDNbstatus`,`MIPbactive`,`MDNiOrder_Type`,`MOPbactive`,`CompName`,`Resultval`,`Resultpath`,`cUser`,`DeptName`,`Phrname`,`ReqQty`,`PendgQty`,`IssQty`,`RejQty`,`AB`,`cFreqtitle`,`Cmtstitle`,`Deptcode`,`Docname`,`Pharmacyname`,`RTaskid`,`ROrderid`,`RGprintType`,`NumericAbnormal`,`RESULT`,`OrderDtlid`,`companyIdOfPatient`,`TaskDtlid`,`Grouptype`,`typeOfResult`,`showPrintIcon`,`lastUpdatedTimeMills`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewAllResultsModel value) {
        if (value.sort == null) {
          stmt.bindNull(1);
        } else {
          // sort is a boxed integer. bindLong widens it, so 7 is stored as the integer 7, and the
          // read side turns it back into an Integer with getInt.
          stmt.bindLong(1, value.sort);
        }
        if (value.coln == null) {
          stmt.bindNull(2);
        } else {
          // Text fields are passed to bindString unchanged. Every field from position 2 up to 18
          // is text, so no conversion happens in this range.
          stmt.bindString(2, value.coln);
        }
        if (value.col1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.col1);
        }
        if (value.col2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.col2);
        }
        if (value.col3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.col3);
        }
        if (value.OrderByDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.OrderByDate);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.Orderno == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Orderno);
        }
        if (value.Physican == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.Physican);
        }
        if (value.Status == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.Status);
        }
        if (value.Matrix == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Matrix);
        }
        if (value.OStatus == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.OStatus);
        }
        if (value.tabresult == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tabresult);
        }
        if (value.title == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.title);
        }
        if (value.Imag == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.Imag);
        }
        if (value.LabProId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.LabProId);
        }
        if (value.LabOddt == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.LabOddt);
        }
        if (value.NormalRange == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.NormalRange);
        }
        if (value.Patid == null) {
          stmt.bindNull(19);
        } else {
          // Patid is one of the few numeric columns and is stored as an integer here. The query
          // methods bind their patient id argument with bindString and compare it with Patid=?.
          stmt.bindLong(19, value.Patid);
        }
        if (value.iProcGroupId == null) {
          stmt.bindNull(20);
        } else {
          // From position 20 on, text binding continues. The names look like flags or ids, but the
          // values are stored exactly as the model holds them, as text.
          stmt.bindString(20, value.iProcGroupId);
        }
        if (value.bFrontOfficeApproval == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.bFrontOfficeApproval);
        }
        if (value.MDNbstatus == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.MDNbstatus);
        }
        if (value.MIPbactive == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.MIPbactive);
        }
        if (value.MDNiOrder_Type == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.MDNiOrder_Type);
        }
        if (value.MOPbactive == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.MOPbactive);
        }
        if (value.CompName == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.CompName);
        }
        if (value.Resultval == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.Resultval);
        }
        if (value.Resultpath == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.Resultpath);
        }
        if (value.cUser == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.cUser);
        }
        if (value.DeptName == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.DeptName);
        }
        if (value.Phrname == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.Phrname);
        }
        if (value.ReqQty == null) {
          stmt.bindNull(32);
        } else {
          // The quantity fields, positions 32 to 35, are strings in the model and are stored as
          // text. No numeric check happens on the way in.
          stmt.bindString(32, value.ReqQty);
        }
        if (value.PendgQty == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.PendgQty);
        }
        if (value.IssQty == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.IssQty);
        }
        if (value.RejQty == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.RejQty);
        }
        if (value.AB == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.AB);
        }
        if (value.cFreqtitle == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.cFreqtitle);
        }
        if (value.Cmtstitle == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.Cmtstitle);
        }
        if (value.Deptcode == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.Deptcode);
        }
        if (value.Docname == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.Docname);
        }
        if (value.Pharmacyname == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.Pharmacyname);
        }
        if (value.RTaskid == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.RTaskid);
        }
        if (value.ROrderid == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.ROrderid);
        }
        if (value.RGprintType == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.RGprintType);
        }
        if (value.NumericAbnormal == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.NumericAbnormal);
        }
        if (value.RESULT == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.RESULT);
        }
        if (value.OrderDtlid == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.OrderDtlid);
        }
        if (value.companyIdOfPatient == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.companyIdOfPatient);
        }
        if (value.TaskDtlid == null) {
          stmt.bindNull(49);
        } else {
          // TaskDtlid is the third boxed numeric field. Like sort and Patid, it is bound with
          // bindLong when present and read back with getInt behind an isNull check.
          stmt.bindLong(49, value.TaskDtlid);
        }
        if (value.Grouptype == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.Grouptype);
        }
        // typeOfResult is read through a getter and bound with no null branch, so this position
        // always receives a number. The read side narrows the stored value to a byte when it loads
        // it back.
        stmt.bindLong(51, value.getTypeOfResult());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // read methods turn any non-zero integer back into true.
        _tmp = value.isShowPrintIcon() ? 1 : 0;
        stmt.bindLong(52, _tmp);
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(53);
        } else {
          // lastUpdatedTimeMills fills placeholder 53, the last one. If the column list ever gains
          // an entry, this index and the count of question marks must both move.
          stmt.bindLong(53, value.lastUpdatedTimeMills);
        }
      }
    };
    // UPDATE statement with no parameters. acquire returns it ready to execute, and
    // updateTableToNotShowPrintIcon must give it back with release.
    this.__preparedStmtOfUpdateTableToNotShowPrintIcon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it writes the text 'false' into showPrintIcon on every row of
        // the table, whatever the patient or company.
        final String _query = "UPDATE new_all_result_model SET showPrintIcon='false'";
        return _query;
      }
    };
  }

  @Override
  public long insert(final NewAllResultsModel newAllResultsModel) {
    // Throws if this thread is inside a suspending (coroutine) transaction, because this method
    // blocks and must not run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 53 fields through the adapter and executes the INSERT OR REPLACE. A replaced row
      // and a new row both come back as the id of the row now holding the data.
      final long _result = __insertionAdapterOfNewAllResultsModel.insertAndReturnId(newAllResultsModel);
      // Marking success before endTransaction is what commits the insert. If insertAndReturnId
      // throws, this step is skipped and endTransaction in the finally block rolls the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path. The transaction is always closed, even when the insert throws, and the
      // database is not left mid-transaction.
      __db.endTransaction();
    }
  }

  @Override
  public int updateTableToNotShowPrintIcon() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction opens, so it exists
    // even if beginTransaction throws. It is handed back in the finally block in every case.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTableToNotShowPrintIcon.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of changed rows, which becomes this method's result
      // once the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releases the statement after the transaction ends, success or failure. Skipping this would
      // leave the shared statement marked in use, and every later call would compile a new one.
      __preparedStmtOfUpdateTableToNotShowPrintIcon.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewAllResultsModel>> getLabResults(String patientId, String searchQuery,
      String companyIdOfPatient) {
    // The Grouptype list keeps only Lab, Pathology and Culture rows. Each of the five LIKE terms
    // wraps the search text in % signs, so searchQuery 'ab' becomes '%ab%' and matches 'xAbz',
    // because SQLite LIKE ignores ASCII case by default. A row passes if any one of the five
    // columns contains the text.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND (Grouptype='Lab' OR Grouptype='Pathology' OR Grouptype='Culture') AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%') OR (Docname LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Seven placeholders, in this order: patient id, five copies of searchQuery, company id. The
    // count passed to acquire must equal the number of ? in the SQL, or binding past it fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null patientId binds NULL. Patid=NULL is never true in SQL, so the LiveData then emits an
    // empty list.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // searchQuery is bound five times, at positions 2 to 6, because each LIKE term has its own
    // placeholder. When it is null, '%'||NULL is NULL, the whole search group is not true, and no
    // row matches.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    // Company id takes the last position. A row is left out if its companyIdOfPatient differs,
    // even when the patient id and search text match.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // The table-name array tells the invalidation tracker which table to watch, and false runs the
    // Callable outside a transaction. The statement is bound once, before this call, and reused
    // for every re-query, so the arguments cannot change for the life of this LiveData; new
    // arguments need a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Runs the bound statement on the database. false skips copying the cursor into memory
        // first, and null means no cancellation signal, so the query always runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query instead of once per row.
          // getColumnIndexOrThrow throws if a column is absent, for example after a schema change
          // renames one, and that surfaces as an error in the LiveData's query instead of a silent
          // wrong mapping.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // getCount presizes the list so it does not grow during the loop. A cursor with no rows
          // gives an empty list, not null, so observers can always iterate the value.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // Boxed numeric fields need an explicit isNull check, because Cursor.getInt returns 0
            // for NULL. Without it, a row with no sort would show 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            // getString already returns null for a NULL column, so the text fields are copied
            // directly with no guard.
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            // Patid gets the same guard as sort, so a stored NULL stays null on the model instead
            // of becoming patient 0.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            // TaskDtlid is guarded the same way. A NULL column leaves the field null, and any
            // stored integer is read with getInt.
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // typeOfResult is read as a short and narrowed to a byte, which keeps only the low
            // eight bits. A stored 3 comes back as 3, but a stored 300 comes back as 44, because
            // 300 - 256 = 44.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // Any non-zero integer becomes true. Stored 1 or 5 both map to true, and only 0 maps
            // to false, which mirrors the 1/0 written by the insert adapter.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              // lastUpdatedTimeMills is guarded by isNull so a missing value stays null. A present
              // value is read with getInt into the field.
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          // Each call builds a new list of new model objects. Changing an emitted item does not
          // touch the database or the next emission.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a getter throws
          // partway through the rows.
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
  public LiveData<List<NewAllResultsModel>> getDiagnosticResults(String patientId, String searchQuery,
      String companyIdOfPatient) {
    // Differs from the lab query only in the three Grouptype values. The five-column substring
    // search, the Patid test and the company test are the same, so searchQuery '45' matches a row
    // whose ROrderid is 'R456' as long as its group is one of the three.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND (Grouptype='Diagnostic' OR Grouptype='Radiology' OR Grouptype='Cardiology') AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%') OR (Docname LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Seven placeholders again: patient id, five search copies, company id. Adding or removing a
    // search column means changing this count and the bind steps together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Binding starts at position 1, the Patid test. A null patientId binds NULL and leaves the
    // result empty.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // Positions 2 to 6 each receive the same searchQuery, one per LIKE term, in the order the
    // terms appear in the SQL.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    // Position 7 binds the company id. Leaving it null binds NULL, and companyIdOfPatient=NULL
    // matches no row.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // Watches the same single table as the lab method, so a write anywhere in
    // new_all_result_model, even to lab rows, makes this LiveData re-run its query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Each run executes the same bound statement, so results reflect the table's current
        // contents with the arguments fixed at call time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions come from the cursor's names, so the mapping does not depend on the
          // column order SELECT * returns. A missing column throws here.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // List sized from the row count, and empty, not null, when nothing matches.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // Null-guarded because getInt would give 0 for a NULL sort.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            // The text columns are copied as-is. A NULL column becomes a null field with no extra
            // check.
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            // TaskDtlid stays null when the column is NULL, and otherwise holds the integer from
            // getInt.
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // The short is narrowed to a byte, so only values from -128 to 127 come back
            // unchanged. A stored 200 reads as -56, because 200 - 256 = -56.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // Zero means false, and every other integer means true.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              // A NULL timestamp column leaves the field null instead of 0.
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether the mapping finishes or throws, so repeated invalidations
          // do not pile up open cursors.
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
  public LiveData<List<NewAllResultsModel>> getBothLabAndDiagnosticResults(String patientId,
      String searchQuery, String companyIdOfPatient) {
    // With no group filter, the query is only the Patid test, the five-term substring search and
    // the company test. A row with Grouptype 'Lab' and one with 'Radiology' can both appear in one
    // emission.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%') OR (Docname LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Seven placeholders, the same layout as the two group-filtered queries, so the bind steps
    // below are the same.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null patientId binds NULL and matches nothing, which yields an empty list rather than
    // every patient's rows.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // The five search placeholders are bound from the same value, so a change to the search needs
    // only this one argument, at positions 2 to 6.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    // Company id again closes the WHERE clause at position 7.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // Tracked on new_all_result_model like the other reads. An insert of any result, or the
    // table-wide UPDATE, triggers a fresh emission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Executes the fixed statement each time the LiveData runs it, with no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup fails loudly if the table lacks the named column, so schema and mapping
          // mismatches show up on the first query.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Presized from getCount. A search that matches no row emits an empty list.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // sort keeps null when the column is NULL, because getInt alone would return 0.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            // Patid is guarded like the other boxed integers.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // Narrowing keeps the low eight bits: 3 stays 3, 256 becomes 0.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // The stored flag turns back into a boolean, with 0 as false and any other value as
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            // The timestamp is null-guarded so rows without one keep null.
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is released in finally on every path.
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
  public LiveData<List<NewAllResultsModel>> getLabResultsWithDocFilter(String patientId,
      String doctorName, String searchQuery, String companyIdOfPatient) {
    // '%'||? has no trailing %, so doctorName 'xyz' matches Docname 'dr xyz' but not 'xyz jr'. A
    // null doctorName makes that test NULL and filters out every row. The four search terms still
    // need a substring match in Grouptype, ROrderid, OrderByDate or col1.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND (Grouptype='Lab' OR Grouptype='Pathology' OR Grouptype='Culture') AND Docname LIKE '%'||? AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Seven placeholders, in this order: patient id, doctorName, four copies of searchQuery,
    // company id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Position 1 is the patient id. NULL here empties the result.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // doctorName takes position 2 because its LIKE test comes right after the group list in the
    // SQL. Binding follows the order of ? in the statement.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    _argIndex = 3;
    // searchQuery fills positions 3 to 6, one for each of the four search terms. When it is null,
    // the search group is not true and no row passes.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    // Company id is the seventh and last value.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // Watches the table as a whole, so writes to rows of other patients also cause this query to
    // run again and emit.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Runs the statement bound above with its seven fixed values.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name once before the row loop.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // The result list is empty when no lab row both ends with the doctor name and matches
          // the search.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // getInt would read a NULL sort as 0, hence the isNull branch.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            // Patid keeps null for a NULL column.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            // TaskDtlid follows the same null rule as sort and Patid.
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // The short is cut down to a byte, so a value above 127 wraps around, e.g. 130 becomes
            // -126 because 130 - 256 = -126.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // Non-zero means true, matching the 1/0 the insert adapter writes.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            // A NULL timestamp maps to a null field, not 0.
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes in finally, even if building a row throws.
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
  public LiveData<List<NewAllResultsModel>> getDiagnosticResultsWithDocFilter(String patientId,
      String doctorName, String searchQuery, String companyIdOfPatient) {
    // Same shape as the lab doc-filter query, with the diagnostic group values. For example, with
    // doctorName 'xyz' and searchQuery '12', a Radiology row with Docname 'a xyz' and ROrderid
    // 'R120' matches, while one whose Docname is 'xyz a' does not.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND (Grouptype='Diagnostic' OR Grouptype='Radiology' OR Grouptype='Cardiology') AND Docname LIKE '%'||? AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Seven placeholders: patient id, doctorName, four search copies, company id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Patient id goes to position 1, and NULL yields no rows.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // Position 2 is the doctor suffix. A null value binds NULL and excludes every row.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    _argIndex = 3;
    // Positions 3 to 6 each take searchQuery. Docname is not among the searched columns in this
    // query.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    // Company id is bound last, at position 7.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // Re-queries after any change to new_all_result_model, the only table it watches.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Runs the fixed statement each time the tracker triggers the Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name-based lookups make the mapping independent of the column order that SELECT *
          // returns.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // A query that matches nothing produces an empty list sized 0.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // Guarded because getInt gives 0 for NULL.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            // Patid stays null when the column is NULL.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            // TaskDtlid stays null when the column is NULL.
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // Only the low eight bits survive the cast, so 257 reads back as 1.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // 0 reads as false, and any other integer as true.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            // The timestamp keeps null when it was stored as NULL.
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every exit from the mapping.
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
  public LiveData<List<NewAllResultsModel>> getBothLabAndDiagnosticResultsWithDocFilter(
      String patientId, String doctorName, String searchQuery, String companyIdOfPatient) {
    // A row needs the patient, a Docname ending with doctorName, a substring match of searchQuery
    // in any of five columns, and the company. With doctorName 'xyz' and searchQuery 'abc',
    // Docname 'abc xyz' passes on Docname alone, while Docname 'q xyz' needs 'abc' in one of the
    // other four columns.
    final String _sql = "SELECT * FROM new_all_result_model WHERE Patid=? AND Docname LIKE '%'||? AND ((Grouptype LIKE '%'||? || '%') OR (ROrderid LIKE '%'||? || '%') OR (OrderByDate LIKE '%'||? || '%') OR (col1 LIKE '%'||? || '%') OR (Docname LIKE '%'||? || '%')) AND companyIdOfPatient=?";
    // Eight placeholders, one more than the other doc-filter queries, because this search group
    // has five terms instead of four.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // Position 1 is the patient id, and NULL returns no rows.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    _argIndex = 2;
    // doctorName is bound at position 2, before the search terms, following the order of ? in the
    // SQL.
    if (doctorName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, doctorName);
    }
    _argIndex = 3;
    // searchQuery is bound five times, at positions 3 to 7. The fifth copy feeds the Docname
    // substring term.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 8;
    // The company id moves to position 8 here because of the extra search placeholder. Binding it
    // at 7 would shift the last search term and leave the company test unbound.
    if (companyIdOfPatient == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, companyIdOfPatient);
    }
    // Like every read in this class, it watches only new_all_result_model and runs again after
    // writes to it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"new_all_result_model"}, false, new Callable<List<NewAllResultsModel>>() {
      @Override
      public List<NewAllResultsModel> call() throws Exception {
        // Executes the eight-parameter statement bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor columns are resolved by name, and a missing one throws before any row is
          // built.
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfColn = CursorUtil.getColumnIndexOrThrow(_cursor, "coln");
          final int _cursorIndexOfCol1 = CursorUtil.getColumnIndexOrThrow(_cursor, "col1");
          final int _cursorIndexOfCol2 = CursorUtil.getColumnIndexOrThrow(_cursor, "col2");
          final int _cursorIndexOfCol3 = CursorUtil.getColumnIndexOrThrow(_cursor, "col3");
          final int _cursorIndexOfOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderByDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOrderno = CursorUtil.getColumnIndexOrThrow(_cursor, "Orderno");
          final int _cursorIndexOfPhysican = CursorUtil.getColumnIndexOrThrow(_cursor, "Physican");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
          final int _cursorIndexOfMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "Matrix");
          final int _cursorIndexOfOStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "OStatus");
          final int _cursorIndexOfTabresult = CursorUtil.getColumnIndexOrThrow(_cursor, "tabresult");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImag = CursorUtil.getColumnIndexOrThrow(_cursor, "Imag");
          final int _cursorIndexOfLabProId = CursorUtil.getColumnIndexOrThrow(_cursor, "LabProId");
          final int _cursorIndexOfLabOddt = CursorUtil.getColumnIndexOrThrow(_cursor, "LabOddt");
          final int _cursorIndexOfNormalRange = CursorUtil.getColumnIndexOrThrow(_cursor, "NormalRange");
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "Patid");
          final int _cursorIndexOfIProcGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "iProcGroupId");
          final int _cursorIndexOfBFrontOfficeApproval = CursorUtil.getColumnIndexOrThrow(_cursor, "bFrontOfficeApproval");
          final int _cursorIndexOfMDNbstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNbstatus");
          final int _cursorIndexOfMIPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MIPbactive");
          final int _cursorIndexOfMDNiOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "MDNiOrder_Type");
          final int _cursorIndexOfMOPbactive = CursorUtil.getColumnIndexOrThrow(_cursor, "MOPbactive");
          final int _cursorIndexOfCompName = CursorUtil.getColumnIndexOrThrow(_cursor, "CompName");
          final int _cursorIndexOfResultval = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultval");
          final int _cursorIndexOfResultpath = CursorUtil.getColumnIndexOrThrow(_cursor, "Resultpath");
          final int _cursorIndexOfCUser = CursorUtil.getColumnIndexOrThrow(_cursor, "cUser");
          final int _cursorIndexOfDeptName = CursorUtil.getColumnIndexOrThrow(_cursor, "DeptName");
          final int _cursorIndexOfPhrname = CursorUtil.getColumnIndexOrThrow(_cursor, "Phrname");
          final int _cursorIndexOfReqQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ReqQty");
          final int _cursorIndexOfPendgQty = CursorUtil.getColumnIndexOrThrow(_cursor, "PendgQty");
          final int _cursorIndexOfIssQty = CursorUtil.getColumnIndexOrThrow(_cursor, "IssQty");
          final int _cursorIndexOfRejQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RejQty");
          final int _cursorIndexOfAB = CursorUtil.getColumnIndexOrThrow(_cursor, "AB");
          final int _cursorIndexOfCFreqtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cFreqtitle");
          final int _cursorIndexOfCmtstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Cmtstitle");
          final int _cursorIndexOfDeptcode = CursorUtil.getColumnIndexOrThrow(_cursor, "Deptcode");
          final int _cursorIndexOfDocname = CursorUtil.getColumnIndexOrThrow(_cursor, "Docname");
          final int _cursorIndexOfPharmacyname = CursorUtil.getColumnIndexOrThrow(_cursor, "Pharmacyname");
          final int _cursorIndexOfRTaskid = CursorUtil.getColumnIndexOrThrow(_cursor, "RTaskid");
          final int _cursorIndexOfROrderid = CursorUtil.getColumnIndexOrThrow(_cursor, "ROrderid");
          final int _cursorIndexOfRGprintType = CursorUtil.getColumnIndexOrThrow(_cursor, "RGprintType");
          final int _cursorIndexOfNumericAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "NumericAbnormal");
          final int _cursorIndexOfRESULT = CursorUtil.getColumnIndexOrThrow(_cursor, "RESULT");
          final int _cursorIndexOfOrderDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderDtlid");
          final int _cursorIndexOfCompanyIdOfPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "companyIdOfPatient");
          final int _cursorIndexOfTaskDtlid = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskDtlid");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "Grouptype");
          final int _cursorIndexOfTypeOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfResult");
          final int _cursorIndexOfShowPrintIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showPrintIcon");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Sized to the row count. No match yields an empty list.
          final List<NewAllResultsModel> _result = new ArrayList<NewAllResultsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewAllResultsModel _item;
            _item = new NewAllResultsModel();
            // The isNull check keeps a NULL sort from reading as 0.
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            _item.coln = _cursor.getString(_cursorIndexOfColn);
            _item.col1 = _cursor.getString(_cursorIndexOfCol1);
            _item.col2 = _cursor.getString(_cursorIndexOfCol2);
            _item.col3 = _cursor.getString(_cursorIndexOfCol3);
            _item.OrderByDate = _cursor.getString(_cursorIndexOfOrderByDate);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.Orderno = _cursor.getString(_cursorIndexOfOrderno);
            _item.Physican = _cursor.getString(_cursorIndexOfPhysican);
            _item.Status = _cursor.getString(_cursorIndexOfStatus);
            _item.Matrix = _cursor.getString(_cursorIndexOfMatrix);
            _item.OStatus = _cursor.getString(_cursorIndexOfOStatus);
            _item.tabresult = _cursor.getString(_cursorIndexOfTabresult);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.Imag = _cursor.getString(_cursorIndexOfImag);
            _item.LabProId = _cursor.getString(_cursorIndexOfLabProId);
            _item.LabOddt = _cursor.getString(_cursorIndexOfLabOddt);
            _item.NormalRange = _cursor.getString(_cursorIndexOfNormalRange);
            // Patid keeps null for NULL.
            if (_cursor.isNull(_cursorIndexOfPatid)) {
              _item.Patid = null;
            } else {
              _item.Patid = _cursor.getInt(_cursorIndexOfPatid);
            }
            _item.iProcGroupId = _cursor.getString(_cursorIndexOfIProcGroupId);
            _item.bFrontOfficeApproval = _cursor.getString(_cursorIndexOfBFrontOfficeApproval);
            _item.MDNbstatus = _cursor.getString(_cursorIndexOfMDNbstatus);
            _item.MIPbactive = _cursor.getString(_cursorIndexOfMIPbactive);
            _item.MDNiOrder_Type = _cursor.getString(_cursorIndexOfMDNiOrderType);
            _item.MOPbactive = _cursor.getString(_cursorIndexOfMOPbactive);
            _item.CompName = _cursor.getString(_cursorIndexOfCompName);
            _item.Resultval = _cursor.getString(_cursorIndexOfResultval);
            _item.Resultpath = _cursor.getString(_cursorIndexOfResultpath);
            _item.cUser = _cursor.getString(_cursorIndexOfCUser);
            _item.DeptName = _cursor.getString(_cursorIndexOfDeptName);
            _item.Phrname = _cursor.getString(_cursorIndexOfPhrname);
            _item.ReqQty = _cursor.getString(_cursorIndexOfReqQty);
            _item.PendgQty = _cursor.getString(_cursorIndexOfPendgQty);
            _item.IssQty = _cursor.getString(_cursorIndexOfIssQty);
            _item.RejQty = _cursor.getString(_cursorIndexOfRejQty);
            _item.AB = _cursor.getString(_cursorIndexOfAB);
            _item.cFreqtitle = _cursor.getString(_cursorIndexOfCFreqtitle);
            _item.Cmtstitle = _cursor.getString(_cursorIndexOfCmtstitle);
            _item.Deptcode = _cursor.getString(_cursorIndexOfDeptcode);
            _item.Docname = _cursor.getString(_cursorIndexOfDocname);
            _item.Pharmacyname = _cursor.getString(_cursorIndexOfPharmacyname);
            _item.RTaskid = _cursor.getString(_cursorIndexOfRTaskid);
            _item.ROrderid = _cursor.getString(_cursorIndexOfROrderid);
            _item.RGprintType = _cursor.getString(_cursorIndexOfRGprintType);
            _item.NumericAbnormal = _cursor.getString(_cursorIndexOfNumericAbnormal);
            _item.RESULT = _cursor.getString(_cursorIndexOfRESULT);
            _item.OrderDtlid = _cursor.getString(_cursorIndexOfOrderDtlid);
            _item.companyIdOfPatient = _cursor.getString(_cursorIndexOfCompanyIdOfPatient);
            // TaskDtlid keeps null for NULL.
            if (_cursor.isNull(_cursorIndexOfTaskDtlid)) {
              _item.TaskDtlid = null;
            } else {
              _item.TaskDtlid = _cursor.getInt(_cursorIndexOfTaskDtlid);
            }
            _item.Grouptype = _cursor.getString(_cursorIndexOfGrouptype);
            final byte _tmpTypeOfResult;
            // Narrowing to byte keeps values from -128 to 127 as they are and wraps larger ones,
            // e.g. 300 becomes 44.
            _tmpTypeOfResult = (byte) _cursor.getShort(_cursorIndexOfTypeOfResult);
            _item.setTypeOfResult(_tmpTypeOfResult);
            final boolean _tmpShowPrintIcon;
            final int _tmp;
            // The integer flag becomes true for any non-zero value.
            _tmp = _cursor.getInt(_cursorIndexOfShowPrintIcon);
            _tmpShowPrintIcon = _tmp != 0;
            _item.setShowPrintIcon(_tmpShowPrintIcon);
            // The timestamp keeps null for NULL.
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          // Each run returns a new list, so observers never share mutable rows with earlier
          // emissions.
          return _result;
        } finally {
          // Closing in finally frees the cursor even if row mapping fails.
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
