/*
 * Implements RecentDoctorsDao with a batch insert into recent_docs and a query that returns every
 * row sorted by cDocName as LiveData. The insert uses an adapter built once in the constructor.
 * The LiveData comes from the invalidation tracker, so the list is read again after each committed
 * write to recent_docs, including writes from insertRecentDoctors.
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

import com.garneza.backbone.patientportal.mvvm.model.appointment.RecentDoctorsListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentDoctorsDao_Impl implements RecentDoctorsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentDoctorsListResponse> __insertionAdapterOfRecentDoctorsListResponse;

  public RecentDoctorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentDoctorsListResponse = new EntityInsertionAdapter<RecentDoctorsListResponse>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is iDoc_id and placeholder 2 is cDocName, and bind below must follow the
        // same order. OR REPLACE overwrites any row that collides on a key.
        return "INSERT OR REPLACE INTO `recent_docs` (`iDoc_id`,`cDocName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentDoctorsListResponse value) {
        if (value.iDoc_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.iDoc_id);
        }
        if (value.cDocName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cDocName);
        }
      }
    };
  }

  /**
   * The whole list goes in as one transaction: either every row is written or, if any insert
   * throws, none are. An empty list commits without writing anything.
   */
  @Override
  public void insertRecentDoctors(final List<RecentDoctorsListResponse> doctorListResponseList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentDoctorsListResponse.insert(doctorListResponseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<RecentDoctorsListResponse>> getAllMyRecentDoctors() {
    final String _sql = "SELECT * FROM recent_docs ORDER BY cDocName ASC";
    // The query has no parameters, so the statement has zero argument slots. The same pooled
    // statement serves every re-run until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"recent_docs"}, false, new Callable<List<RecentDoctorsListResponse>>() {
      @Override
      public List<RecentDoctorsListResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "iDoc_id");
          final int _cursorIndexOfCDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "cDocName");
          // The list is sized from the row count up front. An empty table yields an empty list,
          // never null.
          final List<RecentDoctorsListResponse> _result = new ArrayList<RecentDoctorsListResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentDoctorsListResponse _item;
            _item = new RecentDoctorsListResponse();
            // The isNull check keeps a NULL iDoc_id as null instead of the 0 that getInt would
            // give.
            if (_cursor.isNull(_cursorIndexOfIDocId)) {
              _item.iDoc_id = null;
            } else {
              _item.iDoc_id = _cursor.getInt(_cursorIndexOfIDocId);
            }
            _item.cDocName = _cursor.getString(_cursorIndexOfCDocName);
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
