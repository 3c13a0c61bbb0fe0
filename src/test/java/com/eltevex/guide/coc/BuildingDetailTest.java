package com.eltevex.guide.coc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevex.guide.coc.model.SubListModel;
import com.eltevex.guide.coc.view.LevelImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens building rows from the buildings list and reads the detail screens' figures off the
 * screen, against the asset file each screen loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingDetailTest {
    private static final String[][] FIELDS = {
        {"dps1", "id_text_dps1"}, {"dps2", "id_text_dps2"}, {"hitPoint", "id_text_hitpoint"},
        {"cost", "id_text_cost"}, {"buildingTime", "id_text_buildingtime"},
        {"hallLevel", "id_text_hall_level"}, {"trainingCapacity", "id_text_training_capacity"},
        {"production", "id_text_production"}, {"storage", "id_text_storage"},
        {"troopCapacity", "id_text_troop_capacity"}};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defensesSkeletonTrapShowsItsLevelsThenTheFixedSkeletonRow() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SkeletonTrap");
        assertRowsMatchFile(activity, "Defenses", "SkeletonTrap");
        assertEquals("Skeletons", AppDriver.texts(sectionHeaders(activity).get(0)).get(1));

        ListView list = AppDriver.detailList(activity);
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        View sub = list.getChildAt(list.getChildCount() - 1);
        assertEquals("1", level(sub));
        assertEquals(drawable("skeleton1"), resId((ImageView) sub.findViewById(R.id.id_image_defense)));
        assertEquals(List.of("25", "45", "25"), AppDriver.texts(sub));
        View subHeader = list.getChildAt(list.getChildCount() - 2);
        assertEquals(drawable("title_skeleton"), resId((ImageView) subHeader.findViewById(R.id.id_image_upline)));
    }

    @Test
    public void armySpellFactoryShowsItsUnlocksFromStringResources() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SpellFactory");
        assertRowsMatchFile(activity, "Army", "SpellFactory");
        assertEquals("Lightning", label(itemRows(activity).get(0), R.id.id_text_unlocks));
    }

    @Test
    public void resourcesGoldMineShowsItsProduction() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "GoldMine");
        assertRowsMatchFile(activity, "Resources", "GoldMine");
        assertEquals("200", label(itemRows(activity).get(0), R.id.id_text_production));
    }

    @Test
    public void etcClanCastleShowsTroopCapacityAndHallLevel() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "ClanCastle");
        assertRowsMatchFile(activity, "Etc", "ClanCastle");
        assertEquals("10", label(itemRows(activity).get(0), R.id.id_text_troop_capacity));
        assertEquals("3", label(itemRows(activity).get(0), R.id.id_text_hall_level));
    }

    @Test
    public void springTrapRelabelsTheSharedAirBombHeader() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SpringTrap");
        assertRowsMatchFile(activity, "Defenses", "SpringTrap");
        assertEquals(context.getString(R.string.dps1_springtrap), label(sectionHeaders(activity).get(0), R.id.id_text_dps1));
        AppDriver.back(activity);

        AppDriver.openRow(activity, "Bomb");
        assertEquals("Damage", label(sectionHeaders(activity).get(0), R.id.id_text_dps1));
    }

    /**
     * Each name picks its own row and header layouts: every building row must show all of its
     * file's figures under a header with one label per column, and Back must return to the list.
     */
    @Test
    public void everyBuildingRowShowsItsFileUnderAMatchingHeader() throws Exception {
        MainActivity activity = AppDriver.start();
        JsonArray rows = read("buildingList.json");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("type").getAsInt() == 0) {
                continue;
            }
            String name = row.get("name").getAsString();
            AppDriver.openRow(activity, name);
            ImageView title = AppDriver.detailList(activity).getChildAt(0).findViewById(R.id.id_image_upline);
            assertEquals(name, drawable("title_" + name.toLowerCase()), resId(title));
            assertRowsMatchFile(activity, row.get("category").getAsString(), name);
            ViewGroup header = (ViewGroup) sectionHeaders(activity).get(0);
            ViewGroup first = (ViewGroup) itemRows(activity).get(0);
            assertEquals(name, first.getChildCount(), header.getChildCount());
            AppDriver.back(activity);
            AppDriver.idleUntil(() -> AppDriver.list(activity).getAdapter() != null);
            assertEquals(name, "Defenses", ((SubListModel) AppDriver.list(activity).getAdapter().getItem(0)).getCategory());
        }
    }

    private void assertRowsMatchFile(MainActivity activity, String category, String name) throws Exception {
        JsonArray levels = read(category + name + ".json");
        List<View> shown = itemRows(activity);
        assertEquals(name, levels.size(), shown.size());
        for (int i = 0; i < levels.size(); i++) {
            JsonObject level = levels.get(i).getAsJsonObject();
            View row = shown.get(i);
            String where = name + " row " + i;
            assertEquals(where, level.get("level").getAsString(), level(row));
            assertEquals(where, drawable(level.get("imagePath").getAsString()),
                    resId((ImageView) row.findViewById(R.id.id_image_defense)));
            for (String[] field : FIELDS) {
                if (level.has(field[0])) {
                    int id = context.getResources().getIdentifier(field[1], "id", context.getPackageName());
                    assertEquals(where + " " + field[0], level.get(field[0]).getAsString(), label(row, id));
                }
            }
            if (level.has("unlocks")) {
                String unlock = level.get("unlocks").getAsString();
                ImageView image = row.findViewById(R.id.id_img_unlocks);
                if (image != null) {
                    assertEquals(where, drawable(unlock), resId(image));
                } else {
                    int text = context.getResources().getIdentifier(unlock, "string", context.getPackageName());
                    assertEquals(where, context.getString(text), label(row, R.id.id_text_unlocks));
                }
            }
        }
    }

    /** Shown rows of the detail list that carry a level badge: the file's rows in section 0. */
    private static List<View> itemRows(MainActivity activity) {
        ListView list = AppDriver.detailList(activity);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getTag() != null && child.getTag().getClass().getSimpleName().equals("ViewHolder")) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** Shown section header rows (view type 0) of the detail list. */
    private static List<View> sectionHeaders(MainActivity activity) {
        ListView list = AppDriver.detailList(activity);
        List<View> headers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getAdapter().getItemViewType(list.getFirstVisiblePosition() + i) == 0) {
                headers.add(list.getChildAt(i));
            }
        }
        return headers;
    }

    private JsonArray read(String asset) throws Exception {
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open(asset), "UTF-8")) {
            JsonObject file = new JsonParser().parse(in).getAsJsonObject();
            assertEquals(0, file.getAsJsonObject("result").get("code").getAsInt());
            return file.getAsJsonArray("contents");
        }
    }

    private int drawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        assertNotEquals(name, 0, id);
        return id;
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String level(View row) throws Exception {
        Field text = LevelImageView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(row.findViewById(R.id.id_image_defense));
    }
}
