/*
 * Implements PrescriptionDao on a Room database, keeping MyPrescriptionDetail rows in the
 * prescription_detail table. The constructor builds two reusable writers: an insertion adapter
 * that binds the entity's 35 fields into an INSERT OR REPLACE, and a shared DELETE statement.
 * insertPrescription and deleteAllPrescriptions each run their statement inside a transaction of
 * their own. getMyPrescriptionDetails returns LiveData that reruns a SELECT * whenever Room's
 * invalidation tracker sees prescription_detail change, so both write methods feed the read side.
 * The column list in the insert and the column names read back must both match the table's schema.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PrescriptionDao_Impl implements PrescriptionDao {
  // Database handle shared by the insertion adapter, the delete statement and every method for
  // transactions and queries.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so its SQL from createQuery is compiled once rather
  // than per call.
  private final EntityInsertionAdapter<MyPrescriptionDetail> __insertionAdapterOfMyPrescriptionDetail;

  // Pooled DELETE statement; each acquire must be paired with a release so the compiled statement
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrescriptions;

  public PrescriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyPrescriptionDetail = new EntityInsertionAdapter<MyPrescriptionDetail>(__db) {
      @Override
      public String createQuery() {
        // The OR REPLACE clause makes a row that clashes with an existing row on a primary or
        // unique key replace it instead of failing, so inserting the same prescription again
        // overwrites it. The 35 placeholders are positional: placeholder i receives the i-th
        // column, which bind below must fill using the same 1-based index.
        return "INSERT OR REPLACE INTO `prescription_detail` (`iEmr_Meds_id`,`iEmr_Pres_No`,`sort`,`iEmr_Pres_id`,`ReviewDate`,`MedsDate`,`MedsDateTime`,`iDrug_Brand_id`,`ddate`,`DrugBrand`,`Dose`,`Unit`,`MedsForm`,`bMedsActive`,`bPRN`,`Frequency`,`cDrug_Freq`,`iQty`,`MedsOrderByDate`,`iDays_Prescribe`,`iDays_Prescribes`,`iPrescribed_Doc_id`,`PresDoc`,`MedsStatus`,`MedStaImg`,`iReview_Days`,`MedsNoteType`,`StrName`,`MedsRemarks`,`PresREmarks`,`OrdersetMeds`,`MedsUser`,`OrdersetName`,`RouteAdm`,`patientIdReference`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyPrescriptionDetail value) {
        if (value.iEmr_Meds_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.iEmr_Meds_id);
        }
        if (value.iEmr_Pres_No == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.iEmr_Pres_No);
        }
        if (value.sort == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.sort);
        }
        if (value.iEmr_Pres_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.iEmr_Pres_id);
        }
        if (value.ReviewDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ReviewDate);
        }
        if (value.MedsDate == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.MedsDate);
        }
        if (value.MedsDateTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.MedsDateTime);
        }
        if (value.iDrug_Brand_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.iDrug_Brand_id);
        }
        if (value.ddate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ddate);
        }
        if (value.DrugBrand == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.DrugBrand);
        }
        if (value.Dose == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Dose);
        }
        if (value.Unit == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Unit);
        }
        if (value.MedsForm == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.MedsForm);
        }
        if (value.bMedsActive == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.bMedsActive);
        }
        // bPRN is bound and later read as text, unlike bMedsActive at position 14, which is stored
        // as an integer.
        if (value.bPRN == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.bPRN);
        }
        if (value.Frequency == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.Frequency);
        }
        if (value.cDrug_Freq == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.cDrug_Freq);
        }
        if (value.iQty == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.iQty);
        }
        if (value.MedsOrderByDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.MedsOrderByDate);
        }
        // iDays_Prescribe and iDays_Prescribes are both bound as text and read back with
        // getString.
        if (value.iDays_Prescribe == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.iDays_Prescribe);
        }
        if (value.iDays_Prescribes == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.iDays_Prescribes);
        }
        if (value.iPrescribed_Doc_id == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.iPrescribed_Doc_id);
        }
        if (value.PresDoc == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.PresDoc);
        }
        if (value.MedsStatus == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.MedsStatus);
        }
        if (value.MedStaImg == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.MedStaImg);
        }
        if (value.iReview_Days == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.iReview_Days);
        }
        if (value.MedsNoteType == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.MedsNoteType);
        }
        if (value.StrName == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.StrName);
        }
        if (value.MedsRemarks == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.MedsRemarks);
        }
        if (value.PresREmarks == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.PresREmarks);
        }
        if (value.OrdersetMeds == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.OrdersetMeds);
        }
        if (value.MedsUser == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.MedsUser);
        }
        if (value.OrdersetName == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.OrdersetName);
        }
        if (value.RouteAdm == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.RouteAdm);
        }
        // Position 35 holds patientIdReference, which the local repository stamps on each entity
        // just before inserting it.
        if (value.patientIdReference == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.patientIdReference);
        }
      }
    };
    this.__preparedStmtOfDeleteAllPrescriptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed whatever its patientIdReference.
        final String _query = "DELETE from prescription_detail";
        return _query;
      }
    };
  }

  @Override
  public long insertPrescription(MyPrescriptionDetail myPrescriptionDetail) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written; when OR REPLACE removes a clashing row, this
      // is the rowid of the new row.
      long _result = __insertionAdapterOfMyPrescriptionDetail.insertAndReturnId(myPrescriptionDetail);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPrescriptions() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the finally block releases it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrescriptions.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded; the method
      // reports nothing to its caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back to the pool once it
      // has finished running.
      __preparedStmtOfDeleteAllPrescriptions.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MyPrescriptionDetail>> getMyPrescriptionDetails() {
    final String _sql = "SELECT * FROM prescription_detail";
    // The query has no placeholders, so it is acquired with zero bind arguments. The same pooled
    // query object is reused on every rerun of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only prescription_detail. The false flag means the query runs outside a
    // transaction. Room runs the Callable on its query executor while the LiveData has active
    // observers, and runs it again after any committed write to the table, such as
    // insertPrescription or deleteAllPrescriptions.
    return __db.getInvalidationTracker().createLiveData(new String[]{"prescription_detail"}, false, new Callable<List<MyPrescriptionDetail>>() {
      @Override
      public List<MyPrescriptionDetail> call() throws Exception {
        // A plain cursor with no copy and no cancellation signal, closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row, so the physical
          // column order in the table does not matter. A missing column throws instead of
          // returning -1, which exposes a schema that no longer matches the entity.
          final int _cursorIndexOfIEmrMedsId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Meds_id");
          final int _cursorIndexOfIEmrPresNo = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Pres_No");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIEmrPresId = CursorUtil.getColumnIndexOrThrow(_cursor, "iEmr_Pres_id");
          final int _cursorIndexOfReviewDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ReviewDate");
          final int _cursorIndexOfMedsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsDate");
          final int _cursorIndexOfMedsDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsDateTime");
          final int _cursorIndexOfIDrugBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "iDrug_Brand_id");
          final int _cursorIndexOfDdate = CursorUtil.getColumnIndexOrThrow(_cursor, "ddate");
          final int _cursorIndexOfDrugBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "DrugBrand");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "Dose");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "Unit");
          final int _cursorIndexOfMedsForm = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsForm");
          final int _cursorIndexOfBMedsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "bMedsActive");
          final int _cursorIndexOfBPRN = CursorUtil.getColumnIndexOrThrow(_cursor, "bPRN");
          final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "Frequency");
          final int _cursorIndexOfCDrugFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "cDrug_Freq");
          final int _cursorIndexOfIQty = CursorUtil.getColumnIndexOrThrow(_cursor, "iQty");
          final int _cursorIndexOfMedsOrderByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsOrderByDate");
          final int _cursorIndexOfIDaysPrescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "iDays_Prescribe");
          final int _cursorIndexOfIDaysPrescribes = CursorUtil.getColumnIndexOrThrow(_cursor, "iDays_Prescribes");
          final int _cursorIndexOfIPrescribedDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "iPrescribed_Doc_id");
          final int _cursorIndexOfPresDoc = CursorUtil.getColumnIndexOrThrow(_cursor, "PresDoc");
          final int _cursorIndexOfMedsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsStatus");
          final int _cursorIndexOfMedStaImg = CursorUtil.getColumnIndexOrThrow(_cursor, "MedStaImg");
          final int _cursorIndexOfIReviewDays = CursorUtil.getColumnIndexOrThrow(_cursor, "iReview_Days");
          final int _cursorIndexOfMedsNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsNoteType");
          final int _cursorIndexOfStrName = CursorUtil.getColumnIndexOrThrow(_cursor, "StrName");
          final int _cursorIndexOfMedsRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsRemarks");
          final int _cursorIndexOfPresREmarks = CursorUtil.getColumnIndexOrThrow(_cursor, "PresREmarks");
          final int _cursorIndexOfOrdersetMeds = CursorUtil.getColumnIndexOrThrow(_cursor, "OrdersetMeds");
          final int _cursorIndexOfMedsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "MedsUser");
          final int _cursorIndexOfOrdersetName = CursorUtil.getColumnIndexOrThrow(_cursor, "OrdersetName");
          final int _cursorIndexOfRouteAdm = CursorUtil.getColumnIndexOrThrow(_cursor, "RouteAdm");
          final int _cursorIndexOfPatientIdReference = CursorUtil.getColumnIndexOrThrow(_cursor, "patientIdReference");
          // The list is sized from the row count. An empty table yields an empty list, never null.
          final List<MyPrescriptionDetail> _result = new ArrayList<MyPrescriptionDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyPrescriptionDetail _item;
            _item = new MyPrescriptionDetail();
            // getInt cannot report NULL, so each nullable Integer column is checked first; without
            // the check, a NULL id would come back as a number instead of null.
            if (_cursor.isNull(_cursorIndexOfIEmrMedsId)) {
              _item.iEmr_Meds_id = null;
            } else {
              _item.iEmr_Meds_id = _cursor.getInt(_cursorIndexOfIEmrMedsId);
            }
            if (_cursor.isNull(_cursorIndexOfIEmrPresNo)) {
              _item.iEmr_Pres_No = null;
            } else {
              _item.iEmr_Pres_No = _cursor.getInt(_cursorIndexOfIEmrPresNo);
            }
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _item.sort = null;
            } else {
              _item.sort = _cursor.getInt(_cursorIndexOfSort);
            }
            if (_cursor.isNull(_cursorIndexOfIEmrPresId)) {
              _item.iEmr_Pres_id = null;
            } else {
              _item.iEmr_Pres_id = _cursor.getInt(_cursorIndexOfIEmrPresId);
            }
            // getString already returns null for a NULL column, so text fields need no separate
            // isNull check.
            _item.ReviewDate = _cursor.getString(_cursorIndexOfReviewDate);
            _item.MedsDate = _cursor.getString(_cursorIndexOfMedsDate);
            _item.MedsDateTime = _cursor.getString(_cursorIndexOfMedsDateTime);
            if (_cursor.isNull(_cursorIndexOfIDrugBrandId)) {
              _item.iDrug_Brand_id = null;
            } else {
              _item.iDrug_Brand_id = _cursor.getInt(_cursorIndexOfIDrugBrandId);
            }
            _item.ddate = _cursor.getString(_cursorIndexOfDdate);
            _item.DrugBrand = _cursor.getString(_cursorIndexOfDrugBrand);
            _item.Dose = _cursor.getString(_cursorIndexOfDose);
            _item.Unit = _cursor.getString(_cursorIndexOfUnit);
            _item.MedsForm = _cursor.getString(_cursorIndexOfMedsForm);
            if (_cursor.isNull(_cursorIndexOfBMedsActive)) {
              _item.bMedsActive = null;
            } else {
              _item.bMedsActive = _cursor.getInt(_cursorIndexOfBMedsActive);
            }
            _item.bPRN = _cursor.getString(_cursorIndexOfBPRN);
            if (_cursor.isNull(_cursorIndexOfFrequency)) {
              _item.Frequency = null;
            } else {
              _item.Frequency = _cursor.getInt(_cursorIndexOfFrequency);
            }
            _item.cDrug_Freq = _cursor.getString(_cursorIndexOfCDrugFreq);
            if (_cursor.isNull(_cursorIndexOfIQty)) {
              _item.iQty = null;
            } else {
              _item.iQty = _cursor.getInt(_cursorIndexOfIQty);
            }
            _item.MedsOrderByDate = _cursor.getString(_cursorIndexOfMedsOrderByDate);
            _item.iDays_Prescribe = _cursor.getString(_cursorIndexOfIDaysPrescribe);
            _item.iDays_Prescribes = _cursor.getString(_cursorIndexOfIDaysPrescribes);
            if (_cursor.isNull(_cursorIndexOfIPrescribedDocId)) {
              _item.iPrescribed_Doc_id = null;
            } else {
              _item.iPrescribed_Doc_id = _cursor.getInt(_cursorIndexOfIPrescribedDocId);
            }
            _item.PresDoc = _cursor.getString(_cursorIndexOfPresDoc);
            if (_cursor.isNull(_cursorIndexOfMedsStatus)) {
              _item.MedsStatus = null;
            } else {
              _item.MedsStatus = _cursor.getInt(_cursorIndexOfMedsStatus);
            }
            _item.MedStaImg = _cursor.getString(_cursorIndexOfMedStaImg);
            if (_cursor.isNull(_cursorIndexOfIReviewDays)) {
              _item.iReview_Days = null;
            } else {
              _item.iReview_Days = _cursor.getInt(_cursorIndexOfIReviewDays);
            }
            if (_cursor.isNull(_cursorIndexOfMedsNoteType)) {
              _item.MedsNoteType = null;
            } else {
              _item.MedsNoteType = _cursor.getInt(_cursorIndexOfMedsNoteType);
            }
            _item.StrName = _cursor.getString(_cursorIndexOfStrName);
            _item.MedsRemarks = _cursor.getString(_cursorIndexOfMedsRemarks);
            _item.PresREmarks = _cursor.getString(_cursorIndexOfPresREmarks);
            if (_cursor.isNull(_cursorIndexOfOrdersetMeds)) {
              _item.OrdersetMeds = null;
            } else {
              _item.OrdersetMeds = _cursor.getInt(_cursorIndexOfOrdersetMeds);
            }
            if (_cursor.isNull(_cursorIndexOfMedsUser)) {
              _item.MedsUser = null;
            } else {
              _item.MedsUser = _cursor.getInt(_cursorIndexOfMedsUser);
            }
            _item.OrdersetName = _cursor.getString(_cursorIndexOfOrdersetName);
            _item.RouteAdm = _cursor.getString(_cursorIndexOfRouteAdm);
            _item.patientIdReference = _cursor.getString(_cursorIndexOfPatientIdReference);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if building an item throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the Callable is garbage-collected, because the
        // LiveData may run call() again at any time before then.
        _statement.release();
      }
    });
  }
}
