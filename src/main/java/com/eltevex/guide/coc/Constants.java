/*
 * Shared string keys and asset locations for the app. The three list URLs are built by prefixing
 * PATH_ASSETS, so each resolves to a JSON file inside the app's bundled assets folder. The
 * CATEGORY_* values are plain category names that other code compares against.
 */
package com.eltevex.guide.coc;

public class Constants {
    public static final String SHARED_PREFERENCES_NAME = "guide.coc";
    /**
     * Changing this prefix moves all three URL_* constants below, because each is concatenated
     * from it when the class is loaded.
     */
    public static final String PATH_ASSETS = "file:///android_asset/";
    public static final String URL_LAYOUT_LIST = PATH_ASSETS + "layoutList.json";
    public static final String URL_BUILDING_LIST = PATH_ASSETS + "buildingList.json";
    public static final String URL_TROOPS_LIST = PATH_ASSETS + "troopsList.json";

    public static final String CATEGORY_HERO = "Hero";
    public static final String CATEGORY_HERO_2 = "Hero2";
    public static final String CATEGORY_CLAN_WAR = "ClanWar";
    public static final String CATEGORY_ARMY = "Army";
    public static final String CATEGORY_FARMING = "Farming";
    public static final String CATEGORY_SPELL = "Spell";
    public static final String CATEGORY_DARK_SPELL = "DarkSpell";
    public static final String CATEGORY_ELIXIR_USE = "Elixir";
    public static final String CATEGORY_DARK_ELIXIR_USE = "DarkElixir";
    public static final String CATEGORY_RESOURCES = "Resources";
    public static final String CATEGORY_ETC = "Etc";
    public static final String CATEGORY_DEFENSE = "Defenses";



}
