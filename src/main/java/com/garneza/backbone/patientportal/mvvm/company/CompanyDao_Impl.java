/*
 * Implements CompanyDao on top of a RoomDatabase. The constructor builds a reusable insertion
 * adapter and a shared DELETE statement once, and both write methods then use them. Each write
 * runs inside its own transaction. The read method returns LiveData whose query runs again
 * whenever the companies table is invalidated. Null fields are written as SQL NULL and read back
 * as null, so an entity makes the round trip unchanged.
 */
package com.garneza.backbone.patientportal.mvvm.company;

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
public final class CompanyDao_Impl implements CompanyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CompanyModel> __insertionAdapterOfCompanyModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompanyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyModel = new EntityInsertionAdapter<CompanyModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a unique or primary key constraint is deleted and the
        // new row is inserted in its place, so inserting the same list twice leaves no duplicates.
        return "INSERT OR REPLACE INTO `companies` (`id`,`cCompany_Name`,`name`,`cComp_ApiUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyModel value) {
        // Positions 1 to 4 must follow the column order in the INSERT text. A null field is bound
        // as NULL because bindLong and bindString cannot take null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.cCompany_Name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cCompany_Name);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.cComp_ApiUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cComp_ApiUrl);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM companies";
        return _query;
      }
    };
  }

  @Override
  public void insertAllCompanies(List<CompanyModel> listToInsert) {
    // The whole list is committed at once. If any row fails, setTransactionSuccessful is skipped,
    // endTransaction rolls back, and none of the list is stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyModel.insert(listToInsert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and is released in the finally block
    // only after endTransaction. This lets the next deleteAll call reuse the same compiled
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CompanyModel>> getMyCompanyList() {
    final String _sql = "SELECT * FROM companies";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is tied only to the "companies" table. Each insert or delete there causes
    // observers to get a fresh list, and Room runs the query off the main thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"companies"}, false, new Callable<List<CompanyModel>>() {
      @Override
      public List<CompanyModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "cCompany_Name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCCompApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cComp_ApiUrl");
          // Sizing the list to the cursor count avoids growing it during the loop. An empty table
          // gives an empty list, not null.
          final List<CompanyModel> _result = new ArrayList<CompanyModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CompanyModel _item;
            _item = new CompanyModel();
            // getInt would turn a NULL id into 0, so the explicit isNull check keeps it null.
            // getString already returns null for NULL columns: for example, a row (5, NULL, "A",
            // "u") becomes id 5 with a null cCompany_Name.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.cCompany_Name = _cursor.getString(_cursorIndexOfCCompanyName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.cComp_ApiUrl = _cursor.getString(_cursorIndexOfCCompApiUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object stays alive for as long as the LiveData can rerun the callable. It goes
        // back to Room's pool only when the callable itself is finalized.
        _statement.release();
      }
    });
  }
}
