// Stand-in: Room-generated-style implementation of MyCityDao (city_table).
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs each MyCityDao method on the RoomDatabase: batch inserts in a transaction, the full list as
 * a query re-run on city_table changes, and the search once on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyCityDao_Impl implements MyCityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MyCity> __insertionAdapterOfMyCity;

  public MyCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyCity = new EntityInsertionAdapter<MyCity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE mirrors OnConflictStrategy.REPLACE: a row that clashes with an
        // existing unique key replaces the old row instead of failing the batch.
        return "INSERT OR REPLACE INTO `city_table` (`id`,`name`,`City`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyCity value) {
        // Placeholders are 1-based in the order id, name, City; null fields go in as SQL NULL
        // because bindLong takes a primitive and bindString rejects null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.City == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.City);
        }
      }
    };
  }

  @Override
  public void insertAllCities(final List<MyCity> myCityList) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the list: if any row throws, endTransaction runs without
    // setTransactionSuccessful and all rows roll back, so of three cities with the second failing,
    // none is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMyCity.insert(myCityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MyCity>> getMyCityList() {
    final String _sql = "SELECT * FROM city_table";
    // Pooled statement reused on each re-run of the query and released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever city_table is invalidated, such as after insertAllCities, delivering the
    // new list to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"city_table"}, false, new Callable<List<MyCity>>() {
      @Override
      public List<MyCity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
          final List<MyCity> _result = new ArrayList<MyCity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyCity _item;
            _item = new MyCity();
            // Checked for NULL first because getInt reads NULL as 0, which would pass for a real
            // id of 0; getString already yields null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.City = _cursor.getString(_cursorIndexOfCity);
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
  public List<MyCity> getCitiesLike(final String searchQuery) {
    // The wildcards are joined in SQL, so the raw text is bound: "pur" matches any name containing
    // it, ASCII case ignored. A null searchQuery makes the pattern NULL and returns no rows; % or
    // _ in the text still act as wildcards.
    final String _sql = "SELECT * FROM city_table WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final List<MyCity> _result = new ArrayList<MyCity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyCity _item;
        _item = new MyCity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.City = _cursor.getString(_cursorIndexOfCity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after its single use, unlike the LiveData query's statement.
      _statement.release();
    }
  }
}
