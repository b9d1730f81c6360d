/*
 * Implements MenuSettingDao directly on RoomDatabase. Each write runs in its own transaction, and
 * the read returns LiveData that the invalidation tracker re-runs whenever menu_settings changes.
 * The entity's Boolean visibility is stored as 1, 0 or NULL. It reads back as true for nonzero,
 * false for zero and null for NULL.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.settings;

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
public final class MenuSettingDao_Impl implements MenuSettingDao {
  private final RoomDatabase __db;

  // Prepared once per DAO and reused for every insert. It binds menuKey to the first placeholder
  // and visibility to the second.
  private final EntityInsertionAdapter<MenuSettings> __insertionAdapterOfMenuSettings;

  // Acquired and released around each use, so callers running at the same time do not bind into
  // the same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMenuSettings;

  public MenuSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuSettings = new EntityInsertionAdapter<MenuSettings>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `menu_settings` (`menuKey`,`visibility`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuSettings value) {
        if (value.getMenuKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMenuKey());
        }

        final Integer _tmp;
        // Maps the Boolean to the column: true gives 1, false gives 0 and null gives NULL, so
        // visibility false binds 0.
        if (value.getVisibility() == null) {
          _tmp = null;
        } else {
          _tmp = value.getVisibility() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllMenuSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_settings";
        return _query;
      }
    };
  }

  @Override
  public long insert(MenuSettings menuSettings) {
    // The transaction makes a single insert atomic. When a caller already holds a transaction, as
    // runInTransaction does, the insert joins it instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, an existing row with the same menuKey is removed and a new one
      // written; the returned value is the new row id.
      long _result = __insertionAdapterOfMenuSettings.insertAndReturnId(menuSettings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMenuSettings() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMenuSettings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the statement goes back even if the
      // delete throws.
      __preparedStmtOfDeleteAllMenuSettings.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MenuSettings>> getMenuSettings(boolean visibilityNeed) {
    final String _sql = "SELECT * FROM menu_settings WHERE visibility=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the boolean as 1 or 0 to match how bind stores visibility, so true queries
    // visibility=1.
    final int _tmp = visibilityNeed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Observes only menu_settings, and false means the query is not wrapped in a transaction. Each
    // invalidation calls the Callable again off the main thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"menu_settings"}, false, new Callable<List<MenuSettings>>() {
      @Override
      public List<MenuSettings> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "menuKey");
          final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
          // Sized from the cursor count, so an empty result yields an empty list, not null.
          final List<MenuSettings> _result = new ArrayList<MenuSettings>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MenuSettings _item;
            _item = new MenuSettings();
            final Integer _tmpMenuKey;
            if (_cursor.isNull(_cursorIndexOfMenuKey)) {
              _tmpMenuKey = null;
            } else {
              _tmpMenuKey = _cursor.getInt(_cursorIndexOfMenuKey);
            }
            _item.setMenuKey(_tmpMenuKey);
            final Integer _tmpVisibility;
            if (_cursor.isNull(_cursorIndexOfVisibility)) {
              _tmpVisibility = null;
            } else {
              _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            }
            final Boolean _tmpVisibility_1;
            if (_tmpVisibility == null) {
              _tmpVisibility_1 = null;
            } else {
              // Any nonzero stored value reads back as true, so a stored 2 gives true.
              _tmpVisibility_1 = _tmpVisibility != 0;
            }
            _item.setVisibility(_tmpVisibility_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run of the query reuses the bound statement, so it goes back to the pool only
        // when this Callable is collected.
        _statement.release();
      }
    });
  }
}
