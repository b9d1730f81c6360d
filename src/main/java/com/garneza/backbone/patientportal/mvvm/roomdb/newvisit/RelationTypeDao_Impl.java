/*
 * Persists RelationshipType rows in relationship_type_table through Room. Delete and update match
 * rows on the integer rid, while id is bound as text like any other column. The constructor
 * prepares an insertion adapter, delete and update adapters, and a shared parameterless statement
 * that clears the table. Each write brackets its adapter or statement in a transaction that
 * commits only when setTransactionSuccessful runs before endTransaction. The read path returns
 * LiveData whose callable requeries the whole table each time Room reports it changed, mapping
 * every row into a new RelationshipType.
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

import com.garneza.backbone.patientportal.mvvm.model.newvisit.RelationshipType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RelationTypeDao_Impl implements RelationTypeDao {
  /**
   * Owns the transactions each write method opens and the invalidation tracker behind the LiveData
   * read.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RelationshipType> __insertionAdapterOfRelationshipType;

  private final EntityDeletionOrUpdateAdapter<RelationshipType> __deletionAdapterOfRelationshipType;

  private final EntityDeletionOrUpdateAdapter<RelationshipType> __updateAdapterOfRelationshipType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRelatinships;

  public RelationTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds rid, id, name and lastUpdatedTimeMills at positions 1 to 4, in that order. OR REPLACE
    // overwrites a row that clashes on a unique or key column instead of throwing.
    this.__insertionAdapterOfRelationshipType = new EntityInsertionAdapter<RelationshipType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `relationship_type_table` (`rid`,`id`,`name`,`lastUpdatedTimeMills`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipType value) {
        // A null rid binds NULL. Null boxed values are never unboxed, which would throw
        // NullPointerException.
        if (value.rid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rid);
        }
        // id is a String here, so it goes through bindString rather than bindLong.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.lastUpdatedTimeMills);
        }
      }
    };
    // Matches on rid alone, so two objects with the same rid but different id strings delete the
    // same row. A null rid matches nothing.
    this.__deletionAdapterOfRelationshipType = new EntityDeletionOrUpdateAdapter<RelationshipType>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `relationship_type_table` WHERE `rid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipType value) {
        if (value.rid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rid);
        }
      }
    };
    // Binds five parameters: the four SET values, then rid again for WHERE. For rid 3 the
    // statement writes rid 3 back and changes only the row whose rid is 3. A constraint clash
    // aborts, and the caller's transaction rolls back.
    this.__updateAdapterOfRelationshipType = new EntityDeletionOrUpdateAdapter<RelationshipType>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `relationship_type_table` SET `rid` = ?,`id` = ?,`name` = ?,`lastUpdatedTimeMills` = ? WHERE `rid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelationshipType value) {
        if (value.rid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rid);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.lastUpdatedTimeMills == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.lastUpdatedTimeMills);
        }
        // The fifth parameter repeats rid for the WHERE clause. Because SET and WHERE get the same
        // value, this update cannot move a row to a new rid.
        if (value.rid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.rid);
        }
      }
    };
    // Compiled once and handed out through acquire and release for deleteAllRelatinships.
    this.__preparedStmtOfDeleteAllRelatinships = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM relationship_type_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(RelationshipType relationshipType) {
    __db.assertNotSuspendingTransaction();
    // An exception from insert skips setTransactionSuccessful, so endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelationshipType.insert(relationshipType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RelationshipType> relationshipTypeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list items share one transaction: either every row is written or, after a failure,
      // none stay.
      __insertionAdapterOfRelationshipType.insert(relationshipTypeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRelationshipType(RelationshipType relationshipTypeToDelete) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a rid that is not stored passes without
      // error.
      __deletionAdapterOfRelationshipType.handle(relationshipTypeToDelete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRelationshipType(RelationshipType relationshipTypeToUpdate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRelationshipType.handle(relationshipTypeToUpdate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRelatinships() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before beginTransaction and released after endTransaction in finally,
    // so it is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRelatinships.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRelatinships.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RelationshipType>> getAllRelationshipTypes() {
    final String _sql = "SELECT * FROM relationship_type_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches relationship_type_table. Any write above through this database makes observed
    // LiveData rerun the callable.
    return __db.getInvalidationTracker().createLiveData(new String[]{"relationship_type_table"}, false, new Callable<List<RelationshipType>>() {
      @Override
      public List<RelationshipType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the column order of SELECT * does not matter, and an
          // absent column throws.
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLastUpdatedTimeMills = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimeMills");
          // Pre-sized to the cursor count. Zero rows produce an empty list.
          final List<RelationshipType> _result = new ArrayList<RelationshipType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RelationshipType _item;
            _item = new RelationshipType();
            // rid and the timestamp go through isNull to keep NULL apart from 0. The text columns
            // are assigned straight from getString.
            if (_cursor.isNull(_cursorIndexOfRid)) {
              _item.rid = null;
            } else {
              _item.rid = _cursor.getInt(_cursorIndexOfRid);
            }
            _item.id = _cursor.getString(_cursorIndexOfId);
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
          // Closed in finally on both normal return and exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is finalized, because every rerun
        // reuses it.
        _statement.release();
      }
    });
  }
}
