/*
 * Stores and reads rows of the `doc_names_withoug_salut` table through Room. The constructor
 * builds one insertion adapter that holds the INSERT statement and the field-to-parameter binding,
 * and `insertDoctor` runs it inside a transaction. `getDoctorNamesWithoutSalutation` binds a
 * patient id once and returns LiveData that reruns the SELECT whenever Room marks that table as
 * changed. Each cursor row is mapped back to an entity by column name.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.newui.results.bottomsheet;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorNameWithoutSalutationDao_Impl implements DoctorNameWithoutSalutationDao {
    private final RoomDatabase __db;

    /**
     * Built once per DAO instance and reused by every insert, so the SQL text and the binding
     * order are defined in one place.
     */
    private final EntityInsertionAdapter<DoctorNamesWithoutSalutation> __insertionAdapterOfDoctorNamesWithoutSalutation;

    public DoctorNameWithoutSalutationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDoctorNamesWithoutSalutation = new EntityInsertionAdapter<DoctorNamesWithoutSalutation>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that breaks a key or unique constraint deletes the
                // existing row and takes its place, so inserting the same doctor twice leaves one
                // row instead of throwing.
                return "INSERT OR REPLACE INTO `doc_names_withoug_salut` (`docid`,`doctorname`,`patientId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DoctorNamesWithoutSalutation value) {
                // Parameter indices 1, 2 and 3 follow the column order in the INSERT text, so
                // reordering columns there requires reordering these binds. Null fields are stored
                // as SQL NULL.
                if (value.docid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.docid);
                }
                if (value.doctorname == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.doctorname);
                }
                if (value.patientId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.patientId);
                }
            }
        };

    }

    @Override
    public long insertDoctor(DoctorNamesWithoutSalutation doctorNamesWithoutSalutationList) {
        // Room rejects this blocking call if the thread is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite assigns to the written row. A REPLACE removes the old row
            // first, so the id can change.
            long _result = __insertionAdapterOfDoctorNamesWithoutSalutation.insertAndReturnId(doctorNamesWithoutSalutationList);
            // Only this call lets endTransaction commit. If the insert throws, the finally block
            // ends the transaction without it, which rolls the write back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<DoctorNamesWithoutSalutation>> getDoctorNamesWithoutSalutation(Integer patientId) {
        final String _sql = "SELECT * FROM doc_names_withoug_salut WHERE patientId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL, and `patientId=NULL` matches no row, so the LiveData emits an
        // empty list.
        if (patientId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, patientId);
        }
        // The table name tells Room which invalidations re-run the Callable. It re-runs on a
        // background executor while the LiveData has active observers. The `false` argument runs
        // the query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{
                "doc_names_withoug_salut"}, false, new Callable<List<DoctorNamesWithoutSalutation>>() {
            @Override
            public List<DoctorNamesWithoutSalutation> call() throws Exception {
                // Each run reuses the same bound statement, so every refresh queries for the same
                // patient id.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfDocid = CursorUtil.getColumnIndexOrThrow(_cursor, "docid");
                    final int _cursorIndexOfDoctorname = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorname");
                    final int _cursorIndexOfPatientId = CursorUtil.getColumnIndexOrThrow(_cursor, "patientId");
                    final List<DoctorNamesWithoutSalutation> _result = new ArrayList<DoctorNamesWithoutSalutation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DoctorNamesWithoutSalutation _item;
                        _item = new DoctorNamesWithoutSalutation();
                        // This null check keeps a NULL docid as null. Without it, getInt would
                        // return 0.
                        if (_cursor.isNull(_cursorIndexOfDocid)) {
                            _item.docid = null;
                        } else {
                            _item.docid = _cursor.getInt(_cursorIndexOfDocid);
                        }
                        // getString already returns null for a NULL column, so this field needs no
                        // separate check.
                        _item.doctorname = _cursor.getString(_cursorIndexOfDoctorname);
                        if (_cursor.isNull(_cursorIndexOfPatientId)) {
                            _item.patientId = null;
                        } else {
                            _item.patientId = _cursor.getInt(_cursorIndexOfPatientId);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement goes back to RoomSQLiteQuery's shared pool only when this Callable is
            // garbage-collected, because the LiveData may run the query again at any time before
            // then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
