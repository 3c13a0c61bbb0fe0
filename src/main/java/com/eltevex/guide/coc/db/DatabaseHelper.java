/*
 * Moves UnitBaseModel data to and from the UnitBaseInfo table through the application's
 * ContentResolver, so every call passes through the provider registered for
 * DatabaseContract.AUTHORITY. An insert maps each model getter onto one column, a read maps each
 * cursor row back onto a new model, and a delete clears the table. Each method is static and keeps
 * no state between calls.
 */
package com.eltevex.guide.coc.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.eltevex.guide.coc.GuideApplication;
import com.eltevex.guide.coc.model.UnitBaseModel;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UnitBaseInfo 테이블에 대한 insert, delete, query 를 ContentResolver 로 감싼다.
 */
public class DatabaseHelper {

    private static final Logger logger = LoggerFactory.getLogger(DatabaseHelper.class);


    /**
     * The image column is never filled here, so inserted rows leave it null. A null unit name,
     * favorite target or training time breaks a NOT NULL constraint. The provider logs that
     * failure and the insert returns a null URI instead of throwing.
     */
    public static void insertUnitBaseInfo(UnitBaseModel unitBaseModel) {
        ContentResolver contentResolver = GuideApplication.getInstance().getContentResolver();

        ContentValues values = new ContentValues();
        values.put(DatabaseContract.UnitBaseInfo.UNIT_NAME, unitBaseModel.getUnitName());
        values.put(DatabaseContract.UnitBaseInfo.FAVORITE_TARGET, unitBaseModel.getFavoriteTarget());
        values.put(DatabaseContract.UnitBaseInfo.DAMAGE_TYPE, unitBaseModel.getDamageType());
        values.put(DatabaseContract.UnitBaseInfo.TARGETS, unitBaseModel.getTargets());
        values.put(DatabaseContract.UnitBaseInfo.HOUSING_SPACE, unitBaseModel.getHousingSpace());
        values.put(DatabaseContract.UnitBaseInfo.TRAINING_TIME, unitBaseModel.getTrainingTime());
        values.put(DatabaseContract.UnitBaseInfo.MOVEMENT_SPEED, unitBaseModel.getMovementSpeed());
        contentResolver.insert(DatabaseContract.UnitBaseInfo.CONTENT_URI, values);
    }


    /**
     * The null projection, selection and sort order fetch every column of every row in whatever
     * order the database returns them. Housing space and movement speed are read as ints, and the
     * other fields are read as strings.
     */
    public static ArrayList<UnitBaseModel> getUnitBaseInfos() {
        ArrayList<UnitBaseModel> unitBaseModels = new ArrayList<>();
        ContentResolver contentResolver = GuideApplication.getInstance().getContentResolver();
        String projection[] = null;
        String selection = null;
        String selectionArgs[] = null;
        String sortOrder = null;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(DatabaseContract.UnitBaseInfo.CONTENT_URI,
                    projection, selection, selectionArgs, sortOrder);

            // A null cursor, which the provider returns for a URI it does not match, ends the loop
            // right away and gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                UnitBaseModel unitBaseModel = new UnitBaseModel();
                unitBaseModel.setUnitName(cursor.getString(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.UNIT_NAME)));
                unitBaseModel.setFavoriteTarget(cursor.getString(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.FAVORITE_TARGET)));
                unitBaseModel.setDamageType(cursor.getString(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.DAMAGE_TYPE)));
                unitBaseModel.setTargets(cursor.getString(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.TARGETS)));
                unitBaseModel.setHousingSpace(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.HOUSING_SPACE)));
                unitBaseModel.setTrainingTime(cursor.getString(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.TRAINING_TIME)));
                unitBaseModel.setMovementSpeed(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UnitBaseInfo.MOVEMENT_SPEED)));
                unitBaseModels.add(unitBaseModel);
            }
        } finally {
            // The cursor is closed even when reading a column throws, so no cursor is left open on
            // failure.
            closeCursor(cursor);
        }
        return unitBaseModels;
    }

    /**
     * Any failure while closing is logged and dropped, so a close error never replaces the result
     * or an exception thrown by the caller.
     */
    private static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    /**
     * The null selection deletes every row of UnitBaseInfo.
     */
    public static void deleteUnitBaseInfo() {
        ContentResolver contentResolver = GuideApplication.getInstance().getContentResolver();

        String selection = null;
        String selectionArgs[] = null;
        contentResolver.delete(DatabaseContract.UnitBaseInfo.CONTENT_URI, selection, selectionArgs);
    }
}
