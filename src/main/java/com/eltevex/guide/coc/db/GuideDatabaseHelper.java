/*
 * Creates and versions the SQLite file GuideCoc.db, which holds only the UnitBaseInfo table.
 * onCreate builds the CREATE TABLE statement from the contract's column names, so a renamed
 * constant renames the column too. An upgrade drops the table and builds it again.
 */
package com.eltevex.guide.coc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuideDatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "GuideCoc.db";
    static final int DATABASE_VERSION = 1;

    public GuideDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(DatabaseContract.UnitBaseInfo.TABLE_NAME);
        sb.append(" (");
        // AUTOINCREMENT keeps row ids from being reused after rows are deleted.
        sb.append(DatabaseContract.UnitBaseInfo._ID).append(" INTEGER PRIMARY KEY").append(" AUTOINCREMENT, ");
        sb.append(DatabaseContract.UnitBaseInfo.UNIT_NAME).append(" TEXT NOT NULL, ");
        sb.append(DatabaseContract.UnitBaseInfo.FAVORITE_TARGET).append(" TEXT NOT NULL, ");
        sb.append(DatabaseContract.UnitBaseInfo.DAMAGE_TYPE).append(" TEXT, ");
        sb.append(DatabaseContract.UnitBaseInfo.TARGETS).append(" TEXT, ");
        // Housing space and movement speed default to 0 when an insert leaves them out. Unit name,
        // favorite target and training time have no default and must be given.
        sb.append(DatabaseContract.UnitBaseInfo.HOUSING_SPACE).append(" INTEGER NOT NULL DEFAULT 0, ");
        sb.append(DatabaseContract.UnitBaseInfo.TRAINING_TIME).append(" TEXT NOT NULL, ");
        sb.append(DatabaseContract.UnitBaseInfo.MOVEMENT_SPEED).append(" INTEGER NOT NULL DEFAULT 0, ");
        sb.append(DatabaseContract.UnitBaseInfo.IMAGE).append(" TEXT");
        sb.append(");");

        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows before onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseContract.UnitBaseInfo.TABLE_NAME);
        onCreate(db);
    }


}
