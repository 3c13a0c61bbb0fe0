/*
 * Base for a content provider backed by one SQLite database, where subclasses supply the open
 * helper and the real insert, update and delete logic. The database is opened lazily on the first
 * write, and mDb is the handle those subclass calls are meant to use.
 */
package com.eltevex.guide.coc.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider over one SQLite database: insert, update and delete each run their
 * ...InTransaction call inside a transaction on the writable database (mDb), and notify the
 * URI's observers when something changed.
 */
public abstract class SQLiteContentProvider extends ContentProvider {
    protected SQLiteOpenHelper mOpenHelper;
    /**
     * Reassigned at the start of every write, so it is null until the first insert, update or
     * delete.
     */
    protected SQLiteDatabase mDb;

    public abstract SQLiteOpenHelper getDatabaseHelper(Context context);

    public abstract Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter);

    public abstract int updateInTransaction(Uri uri, ContentValues values, String selection,
                                            String[] selectionArgs, boolean callerIsSyncAdapter);

    public abstract int deleteInTransaction(Uri uri, String selection, String[] selectionArgs,
                                            boolean callerIsSyncAdapter);

    @Override
    public boolean onCreate() {
        // Only fetches the helper; the database itself is opened later, on the first write.
        mOpenHelper = getDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {
            // Writes arriving through this class always pass false for callerIsSyncAdapter.
            result = insertInTransaction(uri, values, false);
            // Reached only if the subclass call returned; if it throws, endTransaction in the
            // finally block rolls the work back and the exception propagates without notifying
            // observers.
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        // A null result means nothing was inserted, so observers are not woken.
        if (result != null) {
            notifyChange(uri);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {
            count = updateInTransaction(uri, values, selection, selectionArgs, false);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        // An update that matched no rows returns 0 and leaves observers undisturbed; delete
        // follows the same rule.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        mDb = mOpenHelper.getWritableDatabase();
        mDb.beginTransaction();
        try {
            count = deleteInTransaction(uri, selection, selectionArgs, false);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        // A null observer excludes no one, so every observer registered for this URI is told.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
