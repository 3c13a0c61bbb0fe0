/*
 * Each test builds the expected screen as a list of string lists, one per shown row, with headers
 * taken from string resources and level rows from asset JSON. It compares that with rows(), which
 * takes AppDriver.detailRows and puts each row's level badge first. The @Before method starts the
 * app and shows the troops tab, so every test begins on that list. Some files keep a plain
 * contents array. Witch, Golem and the heroes keep an object whose named arrays become separate
 * sections, where an empty list stands for a title row that shows no texts. titleOf tells title
 * images apart by their drawables' constant states.
 */
package com.eltevex.guide.coc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevex.guide.coc.view.LevelImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Opens troop, hero and spell rows from the troops list and reads the detail screens' figures
 * against their asset files. Screens with more rows than the default display holds run on a tall one.
 */
@RunWith(RobolectricTestRunner.class)
public class TroopDetailTest {
    /**
     * Column keys in display order for a plain troop level row, the level first to match the badge
     * that rows() puts first.
     */
    private static final String[] ELIXIR = {"level", "dps1", "hitPoint", "trainCost", "upgradeCost", "upgradeTime", "hallLevel"};
    /**
     * Hero base columns: both figures, regeneration time and a single cost.
     */
    private static final String[] HERO = {"level", "dps1", "dps2", "hitPoint", "regenerationTime", "cost", "upgradeTime", "hallLevel"};
    /**
     * Spell columns, with upgradeCost following the brew cost.
     */
    private static final String[] SPELL = {"level", "dps1", "dps2", "cost", "upgradeCost", "upgradeTime", "hallLevel"};

    /**
     * A 1400dp-high screen for lists that would not otherwise lay out all their rows; rows() and
     * titleOf read only laid-out children.
     */
    private static final String TALL = "h1400dp";

    private MainActivity activity;

    @Before
    public void openTroops() throws Exception {
        activity = AppDriver.start();
        AppDriver.showTab(activity, 1, "Elixir");
    }

    @Test
    public void elixirHealerShowsItsLevelsUnderTheHealLabel() throws Exception {
        AppDriver.openRow(activity, "Healer");
        List<List<String>> expected = new ArrayList<>();
        // The second column is expected to carry the healer's own label.
        expected.add(labels(R.string.troop_level, R.string.dps1_healer, R.string.troop_hitpoints, R.string.troop_train_cost,
                R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        addRows(expected, asset("ElixirHealer.json").getAsJsonArray("contents"), ELIXIR);
        assertEquals(expected, rows());
    }

    @Test
    @Config(qualifiers = TALL)
    public void darkElixirWitchShowsSkeletonsColumnAndSkeletonSubSection() throws Exception {
        AppDriver.openRow(activity, "Witch");
        JsonObject contents = asset("DarkElixirWitch.json").getAsJsonObject("contents");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.dps3_witch, R.string.troop_hitpoints,
                R.string.troop_train_cost, R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        // Base rows read dps3 in the third column, matching the dps3_witch label; dps2 is not
        // shown there.
        addRows(expected, contents.getAsJsonArray("bases"),
                "level", "dps1", "dps3", "hitPoint", "trainCost", "upgradeCost", "upgradeTime", "hallLevel");
        // The sub section brings its own header, and its rows put dps2 last.
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_hitpoints, R.string.troop_damage_per_hit));
        addRows(expected, contents.getAsJsonArray("subs"), "level", "dps1", "hitPoint", "dps2");
        assertEquals(expected, rows());
        // The child at 2 + bases count follows the list header, the section header and one child
        // per base level, so with 10 bases it is child 12. That child must carry the skeleton
        // title.
        assertEquals(R.drawable.title_skeleton, titleOf(AppDriver.detailList(activity).getChildAt(2 + contents.getAsJsonArray("bases").size())));
    }

    @Test
    @Config(qualifiers = TALL)
    public void heroArcherQueenShowsLevelsRoyalCloakTitleAndAbilities() throws Exception {
        AppDriver.openRow(activity, "ArcherQueen");
        JsonObject contents = asset("HeroArcherQueen.json").getAsJsonObject("contents");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_damage_per_hit, R.string.troop_hitpoints,
                R.string.troop_regeneration, R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        addRows(expected, contents.getAsJsonArray("bases"), HERO);
        // An empty list stands for the title row between sections, which shows no texts.
        expected.add(new ArrayList<String>());
        expected.add(labels(R.string.troop_ability_level, R.string.troop_hero_level, R.string.damage_increase,
                R.string.troop_health_recovery, R.string.speed_increase, R.string.troop_summoned_units, R.string.dps1_spell_duration));
        addRows(expected, contents.getAsJsonArray("abilities"), "abilityLevel", "heroLevel", "damageIncrease",
                "healthRecovery", "speedIncrease", "summonedUnits", "abilityTime");
        assertEquals(expected, rows());
        // 1 + 1 counts the list header and the first section header, so the title is the child
        // right after the last base level.
        int title = 1 + 1 + contents.getAsJsonArray("bases").size();
        assertEquals(R.drawable.title_royalcloak, titleOf(AppDriver.detailList(activity).getChildAt(title)));
    }

    @Test
    @Config(qualifiers = TALL)
    public void hero2GrandWardenShowsLevelsBuffsAndAbilities() throws Exception {
        AppDriver.openRow(activity, "GrandWarden");
        JsonObject contents = asset("HeroGrandWarden.json").getAsJsonObject("contents");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_damage_per_hit, R.string.troop_hitpoints,
                R.string.troop_regeneration, R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        addRows(expected, contents.getAsJsonArray("bases"), HERO);
        expected.add(new ArrayList<String>());
        expected.add(labels(R.string.troop_buff_level, R.string.troop_hp_increase, R.string.troop_max_hp_increase));
        // Buff rows have no level image, so rows() adds no badge and the first column comes from
        // buffLevel.
        addRows(expected, contents.getAsJsonArray("buffs"), "buffLevel", "hpIncrease", "maxHpIncrease");
        expected.add(new ArrayList<String>());
        expected.add(labels(R.string.troop_ability_level, R.string.troop_hero_level, R.string.dps1_spell_duration));
        addRows(expected, contents.getAsJsonArray("abilities"), "abilityLevel", "heroLevel", "abilityTime");
        assertEquals(expected, rows());
        ListView list = AppDriver.detailList(activity);
        int aura = 1 + 1 + contents.getAsJsonArray("bases").size();
        assertEquals(R.drawable.title_lifeaura, titleOf(list.getChildAt(aura)));
        // The second title comes after the first title row, the buffs header and one row per buff
        // level: aura + 2 + buffs.
        assertEquals(R.drawable.title_eternaltome, titleOf(list.getChildAt(aura + 2 + contents.getAsJsonArray("buffs").size())));
    }

    @Test
    public void spellHealingShowsItsLevelsUnderBothHealLabels() throws Exception {
        AppDriver.openRow(activity, "Healing");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.dps1_total_heal, R.string.dps2_heal, R.string.troop_brew_cost,
                R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        // Same column keys as the other spell tests; only the two heal labels differ in the
        // header.
        addRows(expected, asset("SpellHealing.json").getAsJsonArray("contents"), SPELL);
        assertEquals(expected, rows());
    }

    @Test
    public void darkSpellPoisonShowsItsLevelsUnderTheDefaultLabels() throws Exception {
        AppDriver.openRow(activity, "Poison");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_slow, R.string.troop_brew_cost,
                R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        // Poison is expected to show the default damage and slow labels.
        addRows(expected, asset("DarkSpellPoison.json").getAsJsonArray("contents"), SPELL);
        assertEquals(expected, rows());
    }

    /** Spells without a second figure hide that column in the header and in every row alike. */
    @Test
    public void spellsWithoutSecondFigureHideThatColumnEverywhere() throws Exception {
        // Each pair is a spell name and its file prefix, so Jump reads SpellJump.json.
        for (String[] spell : new String[][]{{"Jump", "Spell"}, {"SkeletonSpell", "DarkSpell"}}) {
            AppDriver.openRow(activity, spell[0]);
            ListView list = AppDriver.detailList(activity);
            // Children minus list headers must be the section header plus one row per level, which
            // also means the whole list is on screen.
            int shown = list.getChildCount() - list.getHeaderViewsCount();
            assertEquals(1 + asset(spell[1] + spell[0] + ".json").getAsJsonArray("contents").size(), shown);
            // Starts after the list headers, so the section header and every level row must have
            // dps2 set to GONE.
            for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
                assertEquals(spell[0] + " row " + i, View.GONE, list.getChildAt(i).findViewById(R.id.id_text_dps2).getVisibility());
            }
            AppDriver.back(activity);
        }
    }

    /** A file that loads after the background has moved still fills its screen. */
    @Test
    public void rowsLoadedAfterTheBackgroundMoveStillShow() throws Exception {
        for (String name : new String[]{"Barbarian", "Witch", "ArcherQueen", "GrandWarden", "Healing", "Poison"}) {
            // Each name is opened while its file loads late; the names cover a plain troop, troops
            // with sub sections, both heroes and two spells.
            AppDriver.openRowLoadingLate(activity, name);
            // More rows than the list header and the first section's header.
            assertTrue(name, AppDriver.detailList(activity).getCount() > 2);
            AppDriver.back(activity);
        }
    }

    /** A rebuilt view restarts the kept loader, whose result alone must bring the rows back. */
    @Test
    @Config(qualifiers = TALL)
    public void rebuiltGolemScreenShowsBasesAndGolemitesAgain() throws Exception {
        // Keeps the opened fragment so the same instance can be detached and reattached.
        Fragment detail = AppDriver.openRow(activity, "Golem");
        JsonObject contents = asset("DarkElixirGolem.json").getAsJsonObject("contents");
        List<List<String>> expected = new ArrayList<>();
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_death_damage, R.string.troop_hitpoints,
                R.string.troop_train_cost, R.string.troop_upgrade_cost, R.string.troop_upgrade_time, R.string.troop_hall_level));
        addRows(expected, contents.getAsJsonArray("bases"),
                "level", "dps1", "dps3", "hitPoint", "trainCost", "upgradeCost", "upgradeTime", "hallLevel");
        expected.add(labels(R.string.troop_level, R.string.troop_dps, R.string.troop_hitpoints, R.string.troop_death_damage));
        // Golemite rows put death damage from dps3 last.
        addRows(expected, contents.getAsJsonArray("subs"), "level", "dps1", "hitPoint", "dps3");
        assertEquals(expected, rows());

        // Detaching and reattaching rebuilds the fragment's view. commitNow runs each step at
        // once, so the attach always follows a completed detach.
        activity.getSupportFragmentManager().beginTransaction().detach(detail).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(detail).commitNow();
        // The adapter's count includes header rows, so more than 2 means level rows have arrived
        // again.
        AppDriver.idleUntil(() -> AppDriver.detailList(activity).getAdapter().getCount() > 2);
        AppDriver.settle();
        assertEquals(expected, rows());
        assertEquals(R.drawable.title_golemite, titleOf(AppDriver.detailList(activity).getChildAt(2 + contents.getAsJsonArray("bases").size())));
    }

    // ---- helpers

    private static JsonObject asset(String file) throws Exception {
        // Returns the whole parsed object. Unlike BuildingDetailTest.read, it does not check
        // result.code, because contents can be an array or an object.
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(file), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Resolves each string resource in argument order into one header row.
     */
    private static List<String> labels(int... ids) {
        List<String> labels = new ArrayList<>();
        for (int id : ids) {
            labels.add(RuntimeEnvironment.getApplication().getString(id));
        }
        return labels;
    }

    /**
     * Adds one row per level with values in key order, as strings. Every level must have every
     * key, or get returns null and getAsString fails.
     */
    private static void addRows(List<List<String>> rows, JsonArray levels, String... keys) {
        for (JsonElement level : levels) {
            List<String> row = new ArrayList<>();
            for (String key : keys) {
                row.add(level.getAsJsonObject().get(key).getAsString());
            }
            rows.add(row);
        }
    }

    /** Each shown row's texts, a row's level badge first. */
    private List<List<String>> rows() throws Exception {
        ListView list = AppDriver.detailList(activity);
        List<List<String>> rows = AppDriver.detailRows(activity);
        Field badge = LevelImageView.class.getDeclaredField("text");
        badge.setAccessible(true);
        for (int i = 0; i < rows.size(); i++) {
            // Row i of detailRows is matched to child headerViewsCount + i, so those rows must
            // start at the first child after the list headers.
            View image = list.getChildAt(list.getHeaderViewsCount() + i).findViewById(R.id.id_image_defense);
            // Rows without a level image, such as headers and buff rows, get no badge.
            if (image != null) {
                rows.get(i).add(0, (String) badge.get(image));
            }
        }
        return rows;
    }

    /** The drawable resource shown by a title row's image, found by its cached constant state. */
    private static int titleOf(View row) {
        ImageView image = (ImageView) row.findViewById(R.id.id_image_upline);
        assertNotNull(image.getDrawable());
        for (int id : new int[]{R.drawable.title_skeleton, R.drawable.title_golemite, R.drawable.title_royalcloak,
                R.drawable.title_ironfist, R.drawable.title_lifeaura, R.drawable.title_eternaltome}) {
            // Only these six title drawables are tried; 0 means none matched, which fails the
            // caller's assertEquals.
            if (image.getDrawable().getConstantState() == row.getResources().getDrawable(id).getConstantState()) {
                return id;
            }
        }
        return 0;
    }
}
