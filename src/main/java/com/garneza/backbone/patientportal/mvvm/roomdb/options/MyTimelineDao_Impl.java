/*
 * Implements MyTimelineDao on a RoomDatabase, storing each of the fourteen MyTimeline fields as a
 * text column of the my_timeline table. Saving runs the whole list through a single insertion
 * adapter inside one transaction, replacing any conflicting row. Reading binds patid once into a
 * query and hands it to Room's invalidation tracker, which reruns it and pushes a rebuilt list to
 * observers each time my_timeline is written. The database handle is the only state both paths
 * use.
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

import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyTimelineDao_Impl implements MyTimelineDao {
  // Shared by the insertion adapter, the transaction in insert and each LiveData returned by
  // getMyTimeline.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyTimeline> __insertionAdapterOfMyTimeline;

  public MyTimelineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance and reused by every insert call; it compiles createQuery and
    // calls bind for each object in the list.
    this.__insertionAdapterOfMyTimeline = new EntityInsertionAdapter<MyTimeline>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns and fourteen placeholders, in the same order bind uses; OR REPLACE
        // overwrites an existing row that shares a primary key or unique value instead of raising
        // a constraint error.
        return "INSERT OR REPLACE INTO `my_timeline` (`patid`,`iReg_No`,`IPNO`,`PatientName`,`Dt`,`OPCollection`,`IPCollection`,`PharmacyCollection`,`TotalCollection`,`monthyear`,`monthdate`,`dayname`,`timebgcolor`,`timeicon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each position matches the column at the same place in createQuery, counting from 1.
      // TotalCollection is stored as passed in; nothing here derives it from the other collection
      // fields. Null fields are bound as SQL NULL because bindString rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, MyTimeline value) {
        if (value.patid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.patid);
        }
        if (value.iReg_No == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.iReg_No);
        }
        if (value.IPNO == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.IPNO);
        }
        if (value.PatientName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.PatientName);
        }
        if (value.Dt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Dt);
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
        if (value.TotalCollection == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.TotalCollection);
        }
        if (value.monthyear == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.monthyear);
        }
        if (value.monthdate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.monthdate);
        }
        if (value.dayname == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.dayname);
        }
        if (value.timebgcolor == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.timebgcolor);
        }
        if (value.timeicon == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.timeicon);
        }
      }
    };
  }

  @Override
  public void insert(List<MyTimeline> list) {
    // Throws if called inside a suspending transaction's context that this blocking call cannot
    // join; beginTransaction also blocks main-thread use unless the database permits it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: an exception on any object skips
      // setTransactionSuccessful, so endTransaction rolls back every row of this call, not just
      // the failing one.
      __insertionAdapterOfMyTimeline.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the success flag was set, otherwise rolls back; it runs whether or not insert
      // threw.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MyTimeline>> getMyTimeline(String patid) {
    // No ORDER BY, so the list follows whatever order SQLite returns, which SQL does not
    // guarantee.
    final String _sql = "SELECT * FROM my_timeline WHERE patid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null patid the query compares patid=NULL, which SQL never treats as true, so
    // observers get an empty list even if rows with a null patid exist.
    if (patid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, patid);
    }
    // Room runs call() off the main thread once an observer is active and again after each change
    // to my_timeline, for example after insert above; the same bound statement serves every run,
    // and false leaves the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"my_timeline"}, false, new Callable<List<MyTimeline>>() {
      @Override
      public List<MyTimeline> call() throws Exception {
        // Opens a fresh cursor per run; the finally block closes it even if a column lookup fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by name once, before the loop; a column absent from the table
          // throws IllegalArgumentException rather than shifting fields.
          final int _cursorIndexOfPatid = CursorUtil.getColumnIndexOrThrow(_cursor, "patid");
          final int _cursorIndexOfIRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "iReg_No");
          final int _cursorIndexOfIPNO = CursorUtil.getColumnIndexOrThrow(_cursor, "IPNO");
          final int _cursorIndexOfPatientName = CursorUtil.getColumnIndexOrThrow(_cursor, "PatientName");
          final int _cursorIndexOfDt = CursorUtil.getColumnIndexOrThrow(_cursor, "Dt");
          final int _cursorIndexOfOPCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "OPCollection");
          final int _cursorIndexOfIPCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "IPCollection");
          final int _cursorIndexOfPharmacyCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "PharmacyCollection");
          final int _cursorIndexOfTotalCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalCollection");
          final int _cursorIndexOfMonthyear = CursorUtil.getColumnIndexOrThrow(_cursor, "monthyear");
          final int _cursorIndexOfMonthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "monthdate");
          final int _cursorIndexOfDayname = CursorUtil.getColumnIndexOrThrow(_cursor, "dayname");
          final int _cursorIndexOfTimebgcolor = CursorUtil.getColumnIndexOrThrow(_cursor, "timebgcolor");
          final int _cursorIndexOfTimeicon = CursorUtil.getColumnIndexOrThrow(_cursor, "timeicon");
          // Sized from getCount; zero matching rows yields an empty list, never null.
          final List<MyTimeline> _result = new ArrayList<MyTimeline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyTimeline _item;
            _item = new MyTimeline();
            // A NULL column comes back from getString as null, so nulls saved by insert survive
            // the round trip.
            _item.patid = _cursor.getString(_cursorIndexOfPatid);
            _item.iReg_No = _cursor.getString(_cursorIndexOfIRegNo);
            _item.IPNO = _cursor.getString(_cursorIndexOfIPNO);
            _item.PatientName = _cursor.getString(_cursorIndexOfPatientName);
            _item.Dt = _cursor.getString(_cursorIndexOfDt);
            _item.OPCollection = _cursor.getString(_cursorIndexOfOPCollection);
            _item.IPCollection = _cursor.getString(_cursorIndexOfIPCollection);
            _item.PharmacyCollection = _cursor.getString(_cursorIndexOfPharmacyCollection);
            _item.TotalCollection = _cursor.getString(_cursorIndexOfTotalCollection);
            _item.monthyear = _cursor.getString(_cursorIndexOfMonthyear);
            _item.monthdate = _cursor.getString(_cursorIndexOfMonthdate);
            _item.dayname = _cursor.getString(_cursorIndexOfDayname);
            _item.timebgcolor = _cursor.getString(_cursorIndexOfTimebgcolor);
            _item.timeicon = _cursor.getString(_cursorIndexOfTimeicon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because every rerun of call() reuses the statement, it is only returned to the
      // RoomSQLiteQuery pool once the garbage collector finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
