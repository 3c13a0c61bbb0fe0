package com.eltevex.guide.coc.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuideProvider extends SQLiteContentProvider {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private static final int UNIT_BASE_INFO = 1000;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the bare table path matches. A URI with an appended row id, such as the one insert
        // returns, maps to NO_MATCH.
        URI_MATCHER.addURI(DatabaseContract.AUTHORITY, DatabaseContract.UnitBaseInfo.TABLE_NAME, UNIT_BASE_INFO);
    }

    @Override
    public SQLiteOpenHelper getDatabaseHelper(Context context) {
        return new GuideDatabaseHelper(context);
    }

    @Override
    public Uri insertInTransaction(Uri uri, ContentValues values, boolean callerIsSyncAdapter) {
        long retval = -1;
        int match = URI_MATCHER.match(uri);

        switch (match) {
            case UNIT_BASE_INFO:
                retval = insertUnitBaseInfoInTransaction(values);
                break;
            default:
                break;
        }
        // A new row id is 0 or more, so -1 means the URI did not match or the insert failed.
        // Either way the caller gets null.
        if (retval > -1) {
            return ContentUris.withAppendedId(uri, retval);
        }
        return null;
    }

    private long insertUnitBaseInfoInTransaction(ContentValues values) {
        long resultRowId = -1;
        try {
            // insertOrThrow throws SQLException when a constraint fails, for example a missing NOT
            // NULL column. The catch logs it and keeps -1.
            resultRowId = mDb.insertOrThrow(DatabaseContract.UnitBaseInfo.TABLE_NAME, null, values);
        } catch (SQLException e) {
            logger.error(null, e);
        }

        return resultRowId;
    }

    @Override
    public int updateInTransaction(Uri uri, ContentValues values, String selection, String[] selectionArgs, boolean callerIsSyncAdapter) {
        // Updates are ignored for every URI, and 0 rows are always reported.
        return 0;
    }

    @Override
    public int deleteInTransaction(Uri uri, String selection, String[] selectionArgs, boolean callerIsSyncAdapter) {
        SQLiteDatabase db = this.mDb;
        // The affected row count from delete. It stays -1 for an unmatched URI.
        int deletedRows = -1;

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case UNIT_BASE_INFO:
                // A null selection removes every row, and the return value is the number of rows
                // removed.
                deletedRows = db.delete(DatabaseContract.UnitBaseInfo.TABLE_NAME, selection, selectionArgs);
                break;

        }
        return deletedRows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads go through the open helper, not through mDb, so query does not use the base
        // class's write handle.
        SQLiteDatabase db = this.mOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case UNIT_BASE_INFO:
                cursor = db.query(DatabaseContract.UnitBaseInfo.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder,
                        null);
                break;
        }

        // Callers get null for an unmatched URI, so they must check for null before reading the
        // cursor.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
