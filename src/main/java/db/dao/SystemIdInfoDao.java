/*
 * Looks up and deletes SystemIdInfo rows keyed by work spec id on one database. The constructor
 * chooses which insertion adapter and shared delete statement to build. Reads go through a pooled
 * query that is released after the cursor closes. Deletes reuse a shared statement inside a
 * transaction.
 */
package db.dao;

import android.database.Cursor;

import com.bumptech.glide.CursorColumns;
import com.bumptech.glide.CursorHelper;

import roomdb.RoomDatabase;
import roomdb.RoomQuery;

import app.config.SqlStatement;

import workdb.InsertionAdapter;
import workdb.SharedStatement;
import workdb.SystemIdInfo;

public final class SystemIdInfoDao
{
    public final RoomDatabase database;
    public final InsertionAdapter insertionAdapter;
    public final SharedStatement deleteStatement;

    public SystemIdInfoDao(RoomDatabase __db, int variant)
    {
        super();
        // Any variant other than 1, such as 0 or 5, takes this wiring, with adapter kind 9 and
        // statement kind 2.
        if (variant != 1)
        {
            this.database = __db;
            this.insertionAdapter = new InsertionAdapter(this, __db, 9);
            this.deleteStatement = new SharedStatement(this, __db, 2);
            return;
        }
        this.database = __db;
        this.insertionAdapter = new InsertionAdapter(this, __db, 2);
        this.deleteStatement = new SharedStatement(this, __db, 0);
    }


    public final SystemIdInfo findSystemIdInfo(String workSpecId) {
        RoomQuery sql = RoomQuery.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");

        // A null id binds SQL NULL. Since work_spec_id = NULL is never true in SQL, the lookup
        // then finds no row and returns null.
        if (workSpecId == null)
        {
            sql.bindNull(1);
        }else {
            sql.bindString(1, workSpecId);
        }

        // Calls on the main thread are rejected here, before the query runs.
        database.assertNotMainThread();
        Cursor _cursor = CursorHelper.query(database, sql);
        try
        {
            int _cursorIndexOfWorkSpecId = CursorColumns.columnIndexOrThrow(_cursor, "work_spec_id");
            int _cursorIndexOfSystemId = CursorColumns.columnIndexOrThrow(_cursor, "system_id");
            SystemIdInfo _result;
            // Only the first row is read. With no row at all, the method returns null instead of
            // throwing.
            if(_cursor.moveToFirst())
            {
                String _tmpWorkSpecId;
                _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
                int _tmpSystemId;
                _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId);
                _result =new SystemIdInfo(_tmpWorkSpecId,_tmpSystemId);
            }else
            {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even if reading throws, so the cursor is closed and the pooled query is
            // returned in every case.
            _cursor.close();
            sql.release();
        }
    }

    public final void deleteByWorkSpecId(String id) {
        database.assertNotMainThread();
        SqlStatement stmt = deleteStatement.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        // setTransactionSuccessful is reached only when the delete does not throw, so
        // endTransaction commits on success and rolls back otherwise. The statement goes back to
        // the pool either way.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(stmt);
        }
    }

}
