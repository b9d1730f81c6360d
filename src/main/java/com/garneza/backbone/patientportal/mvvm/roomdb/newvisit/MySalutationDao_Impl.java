/*
 * Persists MySalutation rows in salutation_table through Room. The constructor builds an insertion
 * adapter, delete and update adapters that bind entity fields to positional SQL parameters, and a
 * shared parameterless statement that clears the table. Each write method checks the calling
 * context, opens a transaction, runs its adapter or statement, and marks success before ending the
 * transaction in a finally block, so a thrown error rolls the work back. The read method returns
 * LiveData that reruns a full-table query whenever Room reports salutation_table changed, mapping
 * each cursor row to a new MySalutation.
 */
package com.garneza.backbone.patientportal.mvvm.roomdb.newvisit;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garneza.backbone.patientportal.mvvm.model.newvisit.MySalutation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MySalutationDao_Impl implements MySalutationDao {
  /**
   * Database that every adapter and statement below is bound to, and whose transaction calls wrap
   * each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MySalutation> __insertionAdapterOfMySalutation;

  private final EntityDeletionOrUpdateAdapter<MySalutation> __deletionAdapterOfMySalutation;

  private final EntityDeletionOrUpdateAdapter<MySalutation> __updateAdapterOfMySalutation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMySalutations;

  public MySalutationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes all three columns. With OR REPLACE, a row that clashes with an existing row on a
    // unique or key column replaces the stored one instead of failing, so re-inserting id 7
    // overwrites the row for id 7.
    this.__insertionAdapterOfMySalutation = new EntityInsertionAdapter<MySalutation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `salutation_table` (`id`,`name`,`lastUpdatedTimeMills`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MySalutation value) {
        // Parameter indexes are 1-based and follow the INSERT column order. Each nullable boxed
        // field binds SQL NULL instead of being unboxed, which would throw NullPointerException.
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
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.lastUpdatedTimeMills);
        }
      }
    };
    // Deletes by id only, and the object's other fields are ignored. A null id binds NULL, and id
    // = NULL matches no row, so nothing is deleted.
    this.__deletionAdapterOfMySalutation = new EntityDeletionOrUpdateAdapter<MySalutation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `salutation_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MySalutation value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // Binds id twice: position 1 for SET and position 4 for WHERE, so an object with id 5 rewrites
    // the row whose id is 5 and keeps its key. OR ABORT makes a constraint clash throw out of
    // handle, which leaves the surrounding transaction unmarked, so it is rolled back.
    this.__updateAdapterOfMySalutation = new EntityDeletionOrUpdateAdapter<MySalutation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `salutation_table` SET `id` = ?,`name` = ?,`lastUpdatedTimeMills` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MySalutation value) {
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
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.lastUpdatedTimeMills);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.id);
        }
      }
    };
    // One compiled DELETE with no parameters, shared across calls through acquire and release.
    this.__preparedStmtOfDeleteAllMySalutations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM salutation_table";
        return _query;
      }
    };
  }

  @Override
  public void insertMySalutation(MySalutation mySalutation) {
    // The check runs before any transaction is opened. setTransactionSuccessful must come before
    // endTransaction, or the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMySalutation.insert(mySalutation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllMySalutation(List<MySalutation> mySalutationList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction, so a failing row undoes the rows written
      // before it. An empty list writes nothing and still commits.
      __insertionAdapterOfMySalutation.insert(mySalutationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMySalutation(MySalutation mySalutationToDelete) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded here, so deleting an object
      // whose id is not stored passes silently.
      __deletionAdapterOfMySalutation.handle(mySalutationToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMySalutation(MySalutation mySalutationToUpdate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMySalutation.handle(mySalutationToUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMySalutations() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMySalutations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMySalutations.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MySalutation>> getAllMySalutations() {
    final String _sql = "SELECT * FROM salutation_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable whenever salutation_table is reported changed while the LiveData is
    // observed. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"salutation_table"}, false, new Callable<List<MySalutation>>() {
      @Override
      public List<MySalutation> call() throws Exception {
        // Runs the same query object, acquired once above, on every rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // The list is sized to the row count so it does not grow while filling. An empty table
          // yields an empty list, not null.
          final List<MySalutation> _result = new ArrayList<MySalutation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MySalutation _item;
            _item = new MySalutation();
            // The isNull checks keep NULL ids and timestamps as null on the boxed fields rather
            // than reading them as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.name = _cursor.getString(_cursorIndexOfName);
            if (_cursor.isNull(_cursorIndexOfLastUpdatedTimeMills)) {
              _item.lastUpdatedTimeMills = null;
            } else {
              _item.lastUpdatedTimeMills = _cursor.getInt(_cursorIndexOfLastUpdatedTimeMills);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping rows does not leave it
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only when the callable is finalized, since each rerun
        // still needs it.
        _statement.release();
      }
    });
  }
}
