/*
 * Every test starts the app through AppDriver and picks a building row by name, then reads the
 * detail ListView's laid-out child views. shown() turns each child into an adapter position by
 * discounting the list's header views, then keeps the children of one section that either are or
 * are not that section's header. itemRows and sectionHeaders fix that section to 0.
 * assertRowsMatchFile pairs a file's contents array with those rows in order and compares each
 * row's level badge, image resource, every FIELDS value the file has, and its unlock. Tests that
 * open several rows call backToList between them, so each lookup finds a list whose adapter is set
 * again.
 */
package com.eltevex.guide.coc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevex.guide.coc.model.SubListModel;
import com.eltevex.guide.coc.view.LevelImageView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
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
import org.robolectric.annotation.Config;

/**
 * Opens building rows from the buildings list and reads the detail screens' figures off the
 * screen, against the asset file each screen loads.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingDetailTest {
    /**
     * Each pair is a key in a level's JSON object and the name of the view id that shows it. Ids
     * are resolved by name at run time, so a key the file lacks is skipped, but a key it has must
     * match an id in that row's layout.
     */
    private static final String[][] FIELDS = {
        {"dps1", "id_text_dps1"}, {"dps2", "id_text_dps2"}, {"hitPoint", "id_text_hitpoint"},
        {"cost", "id_text_cost"}, {"buildingTime", "id_text_buildingtime"},
        {"hallLevel", "id_text_hall_level"}, {"trainingCapacity", "id_text_training_capacity"},
        {"production", "id_text_production"}, {"storage", "id_text_storage"},
        {"troopCapacity", "id_text_troop_capacity"}};

    /**
     * The Robolectric application, used to open assets and to resolve strings, drawables and view
     * ids by name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defensesSkeletonTrapShowsItsLevelsThenTheFixedSkeletonRow() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SkeletonTrap");
        assertRowsMatchFile(activity, "Defenses", "SkeletonTrap");
        // Index 1 of the first section header's texts must be the skeletons label.
        assertEquals(context.getString(R.string.building_skeletons), AppDriver.texts(sectionHeaders(activity).get(0)).get(1));

        ListView list = AppDriver.detailList(activity);
        // Selecting the last position scrolls to the end, so section 1 gets laid out; shown() only
        // sees children that exist on screen.
        list.setSelection(list.getCount() - 1);
        AppDriver.settle();
        // Section 1's header is expected to carry the skeleton title image.
        View subHeader = shown(activity, 1, true).get(0);
        assertEquals(drawable("title_skeleton"), resId((ImageView) subHeader.findViewById(R.id.id_image_upline)));
        View sub = shown(activity, 1, false).get(0);
        // The fixed row's level and its three figures are literals here, since no asset is read
        // for them.
        assertEquals("1", level(sub));
        assertEquals(drawable("skeleton1"), resId((ImageView) sub.findViewById(R.id.id_image_defense)));
        assertEquals(List.of("25", "45", "25"), AppDriver.texts(sub));
    }

    /** On a short screen, scrolling back up hands the fixed row's recycled view to a level row. */
    @Test
    @Config(qualifiers = "h240dp")
    public void skeletonTrapScrolledDownAndBackShowsItsFirstLevel() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SkeletonTrap");
        ListView list = AppDriver.detailList(activity);
        // Scrolls 50 steps of 20 pixels down and then 50 steps of 20 back up, 1000 pixels each
        // way, settling after each direction so recycled views are rebound before the check.
        for (int step : new int[]{20, -20}) {
            for (int i = 0; i < 50; i++) {
                list.scrollListBy(step);
            }
            AppDriver.settle();
        }
        // After the round trip, the first item row of section 0 must show level 1 again and not
        // what its recycled view last showed.
        assertEquals("1", level(itemRows(activity).get(0)));
    }

    /** A file that loads after the background has moved still fills its screen. */
    @Test
    public void rowsLoadedAfterTheBackgroundMoveStillShow() throws Exception {
        MainActivity activity = AppDriver.start();
        // One building from each of the four categories, given as category and name, which
        // together form the asset file name.
        for (String[] row : new String[][]{{"Defenses", "SkeletonTrap"}, {"Army", "SpellFactory"},
                {"Resources", "GoldMine"}, {"Etc", "ClanCastle"}}) {
            AppDriver.openRowLoadingLate(activity, row[1]);
            // The count is 2 header rows before the levels plus one row per level. SkeletonTrap
            // adds 2 more for its fixed section's header and row, so a file with 10 levels expects
            // 12 rows, or 14 for SkeletonTrap.
            int fixedRows = "SkeletonTrap".equals(row[1]) ? 2 : 0;
            assertEquals(row[1], 2 + read(row[0] + row[1] + ".json").size() + fixedRows, AppDriver.detailList(activity).getCount());
            backToList(activity);
        }
    }

    @Test
    public void armySpellFactoryShowsItsLevelsWithUnlocksAsText() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SpellFactory");
        // Inside assertRowsMatchFile the unlock check takes its text branch whenever the row
        // layout has no id_img_unlocks view.
        assertRowsMatchFile(activity, "Army", "SpellFactory");
    }

    @Test
    public void resourcesGoldMineShowsItsLevelsWithProduction() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "GoldMine");
        assertRowsMatchFile(activity, "Resources", "GoldMine");
    }

    @Test
    public void etcClanCastleShowsItsLevelsWithTroopCapacity() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "ClanCastle");
        assertRowsMatchFile(activity, "Etc", "ClanCastle");
    }

    @Test
    public void springTrapRelabelsTheSharedAirBombHeader() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.openRow(activity, "SpringTrap");
        // SpringTrap's first header must show its own label in the dps1 column.
        assertEquals(context.getString(R.string.dps1_springtrap), label(sectionHeaders(activity).get(0), R.id.id_text_dps1));
        backToList(activity);

        // Bomb is opened right after SpringTrap and must show the general damage label, so a
        // relabel made for one building must not stay on the header that the next one uses.
        AppDriver.openRow(activity, "Bomb");
        assertEquals(context.getString(R.string.building_damage), label(sectionHeaders(activity).get(0), R.id.id_text_dps1));
    }

    /**
     * Each name picks its own row and header layouts: every building row must show all of its
     * file's figures under a header with one label per column, and Back must return to the list.
     */
    @Test
    public void everyBuildingRowShowsItsFileUnderAMatchingHeader() throws Exception {
        MainActivity activity = AppDriver.start();
        // Rows of type 0 are skipped. Every other row of the buildings list is opened by its name,
        // and its category selects the asset file.
        JsonArray rows = read("buildingList.json");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("type").getAsInt() == 0) {
                continue;
            }
            String name = row.get("name").getAsString();
            AppDriver.openRow(activity, name);
            // Child 0 of the detail list holds the title image, named title_ plus the lower-cased
            // name; GoldMine, for example, expects title_goldmine.
            ImageView title = AppDriver.detailList(activity).getChildAt(0).findViewById(R.id.id_image_upline);
            assertEquals(name, drawable("title_" + name.toLowerCase()), resId(title));
            // Category and name are joined into the file name, so Resources and GoldMine read
            // ResourcesGoldMine.json.
            assertRowsMatchFile(activity, row.get("category").getAsString(), name);
            ViewGroup header = (ViewGroup) sectionHeaders(activity).get(0);
            ViewGroup first = (ViewGroup) itemRows(activity).get(0);
            // The header and the first item row must have the same number of direct children, that
            // is, one label per column.
            assertEquals(name, first.getChildCount(), header.getChildCount());
            backToList(activity);
            // After Back, the first item of the shown list must be in the Defenses category.
            assertEquals(name, "Defenses", ((SubListModel) AppDriver.list(activity).getAdapter().getItem(0)).getCategory());
        }
    }

    /**
     * Waits until the list and its adapter exist before settling. Without this, the next openRow
     * or adapter lookup could run against a list that is not yet rebuilt.
     */
    private static void backToList(MainActivity activity) {
        AppDriver.back(activity);
        AppDriver.idleUntil(() -> AppDriver.list(activity) != null && AppDriver.list(activity).getAdapter() != null);
        AppDriver.settle();
    }

    /**
     * Section 0 must show exactly one item row per entry of the file's contents array, in file
     * order. This only holds when all of those rows are laid out at once.
     */
    private void assertRowsMatchFile(MainActivity activity, String category, String name) throws Exception {
        JsonArray levels = read(category + name + ".json");
        List<View> shown = itemRows(activity);
        assertEquals(name, levels.size(), shown.size());
        for (int i = 0; i < levels.size(); i++) {
            JsonObject level = levels.get(i).getAsJsonObject();
            View row = shown.get(i);
            // Prefix for assertion messages, naming the building and the row that failed.
            String where = name + " row " + i;
            assertEquals(where, level.get("level").getAsString(), level(row));
            assertEquals(where, drawable(level.get("imagePath").getAsString()),
                    resId((ImageView) row.findViewById(R.id.id_image_defense)));
            for (String[] field : FIELDS) {
                if (level.has(field[0])) {
                    // An id name that does not exist gives 0, and label() then finds no view.
                    int id = context.getResources().getIdentifier(field[1], "id", context.getPackageName());
                    assertEquals(where + " " + field[0], level.get(field[0]).getAsString(), label(row, id));
                }
            }
            if (level.has("unlocks")) {
                String unlock = level.get("unlocks").getAsString();
                ImageView image = row.findViewById(R.id.id_img_unlocks);
                // Rows whose layout has an unlock image compare drawables by resource id. Other
                // rows look up the string resource named by the unlock value and compare its text
                // with id_text_unlocks.
                if (image != null) {
                    assertEquals(where, drawable(unlock), resId(image));
                } else {
                    int text = context.getResources().getIdentifier(unlock, "string", context.getPackageName());
                    assertEquals(where, context.getString(text), label(row, R.id.id_text_unlocks));
                }
            }
        }
    }

    private static List<View> itemRows(MainActivity activity) {
        return shown(activity, 0, false);
    }

    private static List<View> sectionHeaders(MainActivity activity) {
        return shown(activity, 0, true);
    }

    /** The shown rows of one section of the detail list: its header, or its item rows. */
    private static List<View> shown(MainActivity activity, int section, boolean header) {
        ListView list = AppDriver.detailList(activity);
        // The ListView wraps the adapter in a HeaderViewListAdapter because it has header views.
        // Unwrapping gives the sectioned adapter, whose positions leave those headers out.
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i sits at list position firstVisible + i; minus the header count that becomes
            // an adapter position. With first visible 0 and one header, child 0 maps to -1 and is
            // skipped, and child 1 maps to 0.
            int position = list.getFirstVisiblePosition() + i - list.getHeaderViewsCount();
            if (position >= 0 && adapter.getSectionForPosition(position) == section
                    && adapter.isSectionHeader(position) == header) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Parses the asset as UTF-8 JSON, requires its result.code to be 0, and returns the top-level
     * contents array.
     */
    private JsonArray read(String asset) throws Exception {
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open(asset), "UTF-8")) {
            JsonObject file = new JsonParser().parse(in).getAsJsonObject();
            assertEquals(0, file.getAsJsonObject("result").get("code").getAsInt());
            return file.getAsJsonArray("contents");
        }
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so the assertion fails early with
     * the name as its message.
     */
    private int drawable(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        assertNotEquals(name, 0, id);
        return id;
    }

    /**
     * Robolectric's shadow records the resource a drawable was created from, so images are
     * compared by that id.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The level number is read by reflection from LevelImageView's private text field on the row's
     * id_image_defense view, so the row must contain that view.
     */
    private static String level(View row) throws Exception {
        Field text = LevelImageView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(row.findViewById(R.id.id_image_defense));
    }
}
