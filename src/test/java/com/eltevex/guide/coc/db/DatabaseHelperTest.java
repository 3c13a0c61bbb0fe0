/*
 * Drives the unit table through DatabaseHelper from end to end: two inserts, one insert with no
 * name, a full read and a full delete, while a content observer counts change notifications. The
 * observer's handler runs on the main looper, so each count is taken only after that looper is
 * idled. The nameless insert is expected to fail the table's NOT NULL rule and report it on
 * standard error instead of throwing. It must also leave both the rows and the notification count
 * unchanged.
 */
package com.eltevex.guide.coc.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.eltevex.guide.coc.GuideApplication;
import com.eltevex.guide.coc.model.UnitBaseModel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void insertReadDeleteThroughProviderRefusesUnitWithoutName() {
        // Collects each notified URI, so its size is the number of writes that announced a change.
        List<Uri> changes = new ArrayList<>();
        // Registered with descendants included, so notifications for URIs under the unit content
        // URI are counted too.
        GuideApplication.getInstance().getContentResolver().registerContentObserver(
                DatabaseContract.UnitBaseInfo.CONTENT_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });

        DatabaseHelper.insertUnitBaseInfo(unit("Barbarian", "Any", "Single Target", "Ground", 1, "20s", 16));
        DatabaseHelper.insertUnitBaseInfo(unit("Balloon", "Defenses", "Area Splash", "Ground", 5, "8m", 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.size());

        // Standard error is swapped for a buffer so the failure text can be checked, and the
        // finally block puts the real stream back even if the insert throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            DatabaseHelper.insertUnitBaseInfo(unit(null, "Resources", "Single Target", "Ground", 5, "2m", 32));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("NOT NULL constraint failed: UnitBaseInfo.unitName"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.size());

        List<String> rows = new ArrayList<>();
        for (UnitBaseModel model : DatabaseHelper.getUnitBaseInfos()) {
            rows.add(model.toString());
        }
        // Rows are expected back in insertion order, compared through toString against models
        // built the same way as the ones inserted.
        assertEquals(List.of(
                unit("Barbarian", "Any", "Single Target", "Ground", 1, "20s", 16).toString(),
                unit("Balloon", "Defenses", "Area Splash", "Ground", 5, "8m", 10).toString()), rows);

        DatabaseHelper.deleteUnitBaseInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DatabaseHelper.getUnitBaseInfos().isEmpty());
        // Deleting both rows adds one notification, not one per row.
        assertEquals(3, changes.size());
    }

    private static UnitBaseModel unit(String name, String favoriteTarget, String damageType, String targets,
                                      int housingSpace, String trainingTime, int movementSpeed) {
        UnitBaseModel unit = new UnitBaseModel();
        unit.setUnitName(name);
        unit.setFavoriteTarget(favoriteTarget);
        unit.setDamageType(damageType);
        unit.setTargets(targets);
        unit.setHousingSpace(housingSpace);
        unit.setTrainingTime(trainingTime);
        unit.setMovementSpeed(movementSpeed);
        return unit;
    }
}
