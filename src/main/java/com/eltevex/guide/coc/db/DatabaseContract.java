/*
 * Names the content authority, table and column strings shared by the provider, the schema builder
 * and the ContentResolver helper. UnitBaseInfo gets its _id, image and unit columns by
 * implementing the two column interfaces, so the code refers to every column through that class.
 */
package com.eltevex.guide.coc.db;

import android.net.Uri;

public class DatabaseContract {
    public static final String AUTHORITY = "com.eltevex.guide.coc";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final class UnitBaseInfo implements CommonColumn, UnitBaseColumn {
        public static final String TABLE_NAME = "UnitBaseInfo";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }

    public interface CommonColumn {
        String _ID = "_id";
        String IMAGE = "image";
    }

    public interface UnitBaseColumn {
        String UNIT_NAME = "unitName";
        String FAVORITE_TARGET = "favoriteTarget";
        String DAMAGE_TYPE = "damageType";
        String TARGETS = "targets";
        String HOUSING_SPACE = "housingSpace";
        String TRAINING_TIME = "trainingTime";
        String MOVEMENT_SPEED = "movementSpeed";
    }

    public interface UnitDetailColumn {
        String LEVEL = "level";
        String CREATE_COST = "createCost";
        String LABORATORY_LEVEL = "laboratoryLevel";
        String RESEARCH_COST = "researchCost";
        String RESEARCH_TIME = "researchTime";
        String HEALTH = "health";
        String DPS = "dps";
        String DPA = "dpa";
        String ENABLE_HALL_LEVEL = "enableHallLevel";

    }
}
