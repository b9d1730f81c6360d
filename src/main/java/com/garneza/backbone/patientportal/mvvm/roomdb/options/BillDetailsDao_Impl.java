/*
 * Implements BillDetailsDao on a RoomDatabase, mapping each BillDetails field to one column of the
 * bill_details table. Writes pass through an insertion adapter built once in the constructor,
 * which binds eight fields per object into an INSERT OR REPLACE statement inside one transaction.
 * Reads return LiveData whose query is bound once, then rerun by Room's invalidation tracker
 * whenever bill_details changes, rebuilding the list from a fresh cursor each time. The two paths
 * share only the database handle.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb.options;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.options.billing.BillDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillDetailsDao_Impl implements BillDetailsDao {
  // Database handle used by the insertion adapter, by the transaction calls in insert and by every
  // LiveData query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BillDetails> __insertionAdapterOfBillDetails;

  public BillDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Created once per DAO; the adapter prepares its statement from createQuery and calls bind
    // once for each object it inserts.
    this.__insertionAdapterOfBillDetails = new EntityInsertionAdapter<BillDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a primary key or unique
        // constraint replace it instead of failing; the placeholder order fixes the bind indices
        // below.
        return "INSERT OR REPLACE INTO `bill_details` (`bill_no`,`iReg_no`,`IPNO`,`patientname`,`dt`,`OPCollection`,`IPCollection`,`PharmacyCollection`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Indices are 1-based and follow the column list in createQuery, so reordering either needs
      // the same change in the other. Null fields go through bindNull because bindString does not
      // accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, BillDetails value) {
        if (value.bill_no == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.bill_no);
        }
        if (value.iReg_no == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.iReg_no);
        }
        if (value.IPNO == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.IPNO);
        }
        if (value.patientname == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.patientname);
        }
        if (value.dt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dt);
        }
        if (value.OPCollection == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.OPCollection);
        }
        if (value.IPCollection == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.IPCollection);
        }
        if (value.PharmacyCollection == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.PharmacyCollection);
        }
      }
    };
  }

  @Override
  public void insert(List<BillDetails> list) {
    // Throws when called from within a suspending transaction's context, which this blocking call
    // cannot join; beginTransaction then also refuses the main thread unless the database allows
    // main-thread queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction: if any object fails to bind or insert,
      // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
      // written. An empty list inserts nothing.
      __insertionAdapterOfBillDetails.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing only if the success flag was set.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BillDetails>> getAllBillDetails(String ireg) {
    // The ORDER BY makes list order follow bill_no instead of whatever order SQLite happens to
    // return.
    final String _sql = "SELECT * FROM bill_details WHERE iReg_no=? ORDER BY bill_no";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ireg binds SQL NULL, and iReg_no=NULL is never true in SQL, so the LiveData emits an
    // empty list rather than rows whose iReg_no is null.
    if (ireg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ireg);
    }
    // The statement bound above is reused by every rerun of call(); Room reruns it on a background
    // executor while the LiveData is active and after writes that invalidate bill_details, such as
    // insert. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bill_details"}, false, new Callable<List<BillDetails>>() {
      @Override
      public List<BillDetails> call() throws Exception {
        // The cursor is closed in the finally block even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run, not per row; a missing column
          // throws IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_no");
          final int _cursorIndexOfIRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "iReg_no");
          final int _cursorIndexOfIPNO = CursorUtil.getColumnIndexOrThrow(_cursor, "IPNO");
          final int _cursorIndexOfPatientname = CursorUtil.getColumnIndexOrThrow(_cursor, "patientname");
          final int _cursorIndexOfDt = CursorUtil.getColumnIndexOrThrow(_cursor, "dt");
          final int _cursorIndexOfOPCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "OPCollection");
          final int _cursorIndexOfIPCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "IPCollection");
          final int _cursorIndexOfPharmacyCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "PharmacyCollection");
          // Presized to the row count; with no matching rows an empty list, not null, is emitted.
          final List<BillDetails> _result = new ArrayList<BillDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BillDetails _item;
            _item = new BillDetails();
            // getString yields null for a NULL column, so null fields written by insert read back
            // as null.
            _item.bill_no = _cursor.getString(_cursorIndexOfBillNo);
            _item.iReg_no = _cursor.getString(_cursorIndexOfIRegNo);
            _item.IPNO = _cursor.getString(_cursorIndexOfIPNO);
            _item.patientname = _cursor.getString(_cursorIndexOfPatientname);
            _item.dt = _cursor.getString(_cursorIndexOfDt);
            _item.OPCollection = _cursor.getString(_cursorIndexOfOPCollection);
            _item.IPCollection = _cursor.getString(_cursorIndexOfIPCollection);
            _item.PharmacyCollection = _cursor.getString(_cursorIndexOfPharmacyCollection);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has to outlive every rerun of call(), so it goes back to RoomSQLiteQuery's
      // shared pool only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
