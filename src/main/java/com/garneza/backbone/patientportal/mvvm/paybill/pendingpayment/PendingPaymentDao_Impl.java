/*
 * Implements PendingPaymentDao on a RoomDatabase. The constructor prepares an insert-or-replace
 * adapter and a reusable delete statement once, and the three methods then bind arguments, run SQL
 * and map the results. Insert and delete each run in their own transaction on the calling thread.
 * The read returns LiveData that reruns the query on Room's executor when it becomes active and
 * after the table is invalidated. Java nulls are bound as SQL NULL through explicit checks, and
 * Integer columns are read back with isNull checks.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingPaymentDao_Impl implements PendingPaymentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentPendingBillsModel> __insertionAdapterOfPaymentPendingBillsModel;

  private final SharedSQLiteStatement __preparedStmtOfDeletePendingPaymentsOfPatient;

  public PendingPaymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentPendingBillsModel = new EntityInsertionAdapter<PaymentPendingBillsModel>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are filled by bind() below at positions 1 to 10. Those positions
        // must stay in the same order as this column list, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `payment_pending_bills` (`BType`,`TransId`,`RegNo`,`BillNo`,`BillDate`,`PatName`,`BillAmount`,`PayLink`,`lastUpdatedTimeMills`,`patientId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentPendingBillsModel value) {
        // Each field is null-checked before binding because a null is written as SQL NULL instead.
        // Passing a null Integer to bindLong would throw NullPointerException when it is unboxed.
        if (value.BType == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.BType);
        }
        // Integer values are unboxed and widened for bindLong; for example, TransId 42 binds as
        // 42L.
        if (value.TransId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.TransId);
        }
        if (value.RegNo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.RegNo);
        }
        if (value.BillNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.BillNo);
        }
        if (value.BillDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.BillDate);
        }
        if (value.PatName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.PatName);
        }
        if (value.BillAmount == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.BillAmount);
        }
        if (value.PayLink == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.PayLink);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.lastUpdatedTimeMills);
        }
        if (value.patientId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.patientId);
        }
      }
    };
    // One compiled DELETE is shared across calls. acquire() hands it out, and release() must hand
    // it back before another caller can reuse it.
    this.__preparedStmtOfDeletePendingPaymentsOfPatient = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment_pending_bills WHERE patientId=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PaymentPendingBillsModel paymentPendingBillsModel) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE and returns the inserted row's id. When a row with the same
      // TransId and patientId already exists, it is deleted first, so the returned id can differ
      // from the old row's id.
      long _result = __insertionAdapterOfPaymentPendingBillsModel.insertAndReturnId(paymentPendingBillsModel);
      // If the insert throws, this line is skipped and endTransaction in finally rolls the write
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePendingPaymentsOfPatient(final String patientId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendingPaymentsOfPatient.acquire();
    // A null patientId binds SQL NULL. Since patientId=NULL is never true in SQL, nothing is
    // deleted.
    if (patientId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, patientId);
    }
    // Arguments are bound before the transaction opens. The row count returned by
    // executeUpdateDelete is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally, after endTransaction, returns the shared statement even when the
      // delete throws, so later calls can acquire it again.
      __preparedStmtOfDeletePendingPaymentsOfPatient.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PaymentPendingBillsModel>> getPendingPaymentsFromDb(String patientId) {
    final String _sql = "SELECT * FROM payment_pending_bills WHERE patientId=?";
    // Takes a pooled query sized for one argument. It is bound once here and reused by every run
    // of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with delete, a null patientId matches no rows, so the LiveData emits an empty list.
    if (patientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patientId);
    }
    // Watches payment_pending_bills; false means the query is not wrapped in a transaction. The
    // callable runs off the caller's thread when the LiveData is observed, and again after any
    // write to that table, posting a new list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_pending_bills"}, false, new Callable<List<PaymentPendingBillsModel>>() {
      @Override
      public List<PaymentPendingBillsModel> call() throws Exception {
        // Runs the bound query with no cancellation signal. The cursor is closed in finally even
        // if the mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, and a missing column throws, so the table and the model
          // must keep these exact column names.
          final int _cursorIndexOfBType = CursorUtil.getColumnIndexOrThrow(_cursor, "BType");
          final int _cursorIndexOfTransId = CursorUtil.getColumnIndexOrThrow(_cursor, "TransId");
          final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "RegNo");
          final int _cursorIndexOfBillNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BillNo");
          final int _cursorIndexOfBillDate = CursorUtil.getColumnIndexOrThrow(_cursor, "BillDate");
          final int _cursorIndexOfPatName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatName");
          final int _cursorIndexOfBillAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "BillAmount");
          final int _cursorIndexOfPayLink = CursorUtil.getColumnIndexOrThrow(_cursor, "PayLink");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
          // The list is pre-sized to the row count. When no rows match, the result is an empty
          // list, never null.
          final List<PaymentPendingBillsModel> _result = new ArrayList<PaymentPendingBillsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentPendingBillsModel _item;
            _item = new PaymentPendingBillsModel();
            _item.BType = _cursor.getString(_cursorIndexOfBType);
            // getInt has no way to return null and yields a plain number for a NULL value, so
            // isNull is checked first to keep a NULL TransId as null. String columns need no such
            // check because getString returns null for NULL.
            if (_cursor.isNull(_cursorIndexOfTransId)) {
              _item.TransId = null;
            } else {
              _item.TransId = _cursor.getInt(_cursorIndexOfTransId);
            }
            _item.RegNo = _cursor.getString(_cursorIndexOfRegNo);
            _item.BillNo = _cursor.getString(_cursorIndexOfBillNo);
            _item.BillDate = _cursor.getString(_cursorIndexOfBillDate);
            _item.PatName = _cursor.getString(_cursorIndexOfPatName);
            _item.BillAmount = _cursor.getString(_cursorIndexOfBillAmount);
            _item.PayLink = _cursor.getString(_cursorIndexOfPayLink);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _item.patientId = _cursor.getString(_cursorIndexOfPatientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query stays bound for as long as the LiveData can rerun it, so it is returned
        // to the pool only when this callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
