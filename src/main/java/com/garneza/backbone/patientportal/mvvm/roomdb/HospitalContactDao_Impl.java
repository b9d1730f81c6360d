/*
 * Stores and observes hospital contact number rows in the hospital_contact_numbers table through
 * Room. insertAllContacts runs the shared insertion adapter over the whole list in one
 * transaction, binding two nullable Integer fields as longs and three String fields as text.
 * getAllHospitalContactNumbers hands Room's invalidation tracker a Callable that rereads the
 * entire table, ordered by LocContId, each time it changes, mapping NULL integer columns back to
 * null.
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

import com.garneza.backbone.patientportal.mvvm.model.HospitalContactNumbers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HospitalContactDao_Impl implements HospitalContactDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<HospitalContactNumbers> __insertionAdapterOfHospitalContactNumbers;

  public HospitalContactDao_Impl(RoomDatabase _db) {
    this.db = _db;
    this.__insertionAdapterOfHospitalContactNumbers = new EntityInsertionAdapter<HospitalContactNumbers>(_db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means reinserting a row that clashes on a key overwrites it instead of
        // aborting the whole batch.
        return "INSERT OR REPLACE INTO `hospital_contact_numbers` (`LocContId`,`LocId`,`DisName`,`ContactNo`,`EmrgcyNo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HospitalContactNumbers value) {
        // The Integer fields need this null check because bindLong takes a primitive, and unboxing
        // null would throw NullPointerException.
        if (value.LocContId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.LocContId);
        }
        if (value.LocId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.LocId);
        }
        if (value.DisName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.DisName);
        }
        if (value.ContactNo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ContactNo);
        }
        if (value.EmrgcyNo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.EmrgcyNo);
        }
      }
    };
  }

  @Override
  public long[] insertAllContacts(List<HospitalContactNumbers> hospitalContactNumbersList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    // All rows go in one transaction, so if any insert throws, endTransaction rolls back the rows
    // already written.
    try {
      // Ids come back in list order, one per element; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfHospitalContactNumbers.insertAndReturnIdsArray(hospitalContactNumbersList);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<HospitalContactNumbers>> getAllHospitalContactNumbers() {
    final String _sql = "SELECT * FROM hospital_contact_numbers ORDER BY LocContId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"hospital_contact_numbers"}, false, new Callable<List<HospitalContactNumbers>>() {
      @Override
      public List<HospitalContactNumbers> call() throws Exception {
        // Runs on each invalidation, so every table change costs a full reread of all rows.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfLocContId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocContId");
          final int _cursorIndexOfLocId = CursorUtil.getColumnIndexOrThrow(_cursor, "LocId");
          final int _cursorIndexOfDisName = CursorUtil.getColumnIndexOrThrow(_cursor, "DisName");
          final int _cursorIndexOfContactNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ContactNo");
          final int _cursorIndexOfEmrgcyNo = CursorUtil.getColumnIndexOrThrow(_cursor, "EmrgcyNo");
          // Sized from the row count up front; an empty table yields an empty list, never null.
          final List<HospitalContactNumbers> _result = new ArrayList<HospitalContactNumbers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HospitalContactNumbers _item;
            _item = new HospitalContactNumbers();
            // getInt returns 0 for a NULL column, so without the isNull check a missing id would
            // read back as 0 rather than null.
            if (_cursor.isNull(_cursorIndexOfLocContId)) {
              _item.LocContId = null;
            } else {
              _item.LocContId = _cursor.getInt(_cursorIndexOfLocContId);
            }
            if (_cursor.isNull(_cursorIndexOfLocId)) {
              _item.LocId = null;
            } else {
              _item.LocId = _cursor.getInt(_cursorIndexOfLocId);
            }
            _item.DisName = _cursor.getString(_cursorIndexOfDisName);
            _item.ContactNo = _cursor.getString(_cursorIndexOfContactNo);
            _item.EmrgcyNo = _cursor.getString(_cursorIndexOfEmrgcyNo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is collected, because every rerun after a table change
        // reuses this statement.
        _statement.release();
      }
    });
  }
}
