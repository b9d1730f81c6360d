/*
 * Implements the DAO on top of a RoomDatabase. One reusable insertion adapter writes rows with
 * INSERT OR REPLACE. Each read binds the id into a pooled RoomSQLiteQuery and returns the first
 * column of the first row, or null when no row matches. The observable read hands its query to the
 * invalidation tracker, which reruns it whenever app_dynamic_params changes, while the blocking
 * read runs once on the calling thread.
 */
package com.garneza.backbone.patientportal.mvvm.views.web_activity;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class AppDynamicParameterDao_Impl implements AppDynamicParameterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppDynamicParameters> __insertionAdapterOfAppDynamicParameters;

  public AppDynamicParameterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDynamicParameters = new EntityInsertionAdapter<AppDynamicParameters>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `app_dynamic_params` (`appDynamicId`,`dynamicContent`) VALUES (?,?)";
      }

      // Columns bind in the order of the INSERT column list, with index 1 for the id and index 2
      // for the content. Null fields become SQL NULL rather than throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppDynamicParameters value) {
        if (value.appDynamicId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.appDynamicId);
        }
        if (value.dynamicContent == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.dynamicContent);
        }
      }
    };
  }

  @Override
  public void insert(AppDynamicParameters appDynamicParameters) {
    // The write runs inside its own transaction. If the adapter throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDynamicParameters.insert(appDynamicParameters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<String> getAppDynamicContent(Integer appDynamicId) {
    final String _sql = "SELECT dynamicContent FROM app_dynamic_params WHERE appDynamicId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appDynamicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, appDynamicId);
    }
    // The statement is acquired once and reused by every rerun of the callable, so it is released
    // only in finalize and not after each query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_dynamic_params"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // With no matching row, for example before the first download stores id 1, the LiveData
          // emits null.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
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
  public String getAppDynamicContentURLWithoutLiveData(Integer appDynamicId) {
    final String _sql = "SELECT dynamicContent FROM app_dynamic_params WHERE appDynamicId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appDynamicId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, appDynamicId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The blocking read releases its pooled statement as soon as the cursor is closed, since
      // nothing reuses it.
      _statement.release();
    }
  }
}
