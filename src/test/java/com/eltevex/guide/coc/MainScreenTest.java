/*
 * Runs Robolectric tests of the main screen. One test switches tabs and checks which button is
 * selected, then checks that clicking the current tab keeps the same adapter object and that
 * tapping a header row leaves MainFragment in place. It then checks that Back from a detail screen
 * restores the tab, its list and its scroll position. The other test opens a farming layout row
 * and checks its picture and title images.
 */
package com.eltevex.guide.coc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltevex.guide.coc.fragment.DetailFarmingFragment;
import com.eltevex.guide.coc.fragment.MainFragment;
import com.eltevex.guide.coc.model.SubListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsShowTheirListsAndComeBackOnTheSameRowAfterBack() throws Exception {
        MainActivity activity = AppDriver.start();

        // Switches to tab 2, whose list starts with the Farming category; only the arrangement
        // button must then be selected.
        AppDriver.showTab(activity, 2, "Farming");
        assertTrue(activity.findViewById(R.id.id_btn_arrangement).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_buildings).isSelected());

        AppDriver.showTab(activity, 1, "Elixir");
        assertTrue(activity.findViewById(R.id.id_btn_troops).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_arrangement).isSelected());

        // The selected tab changes nothing.
        ListAdapter troops = AppDriver.list(activity).getAdapter();
        // assertSame checks identity, so even a rebuilt adapter with equal content would fail
        // this.
        activity.findViewById(R.id.id_btn_troops).performClick();
        AppDriver.settle();
        assertSame(troops, AppDriver.list(activity).getAdapter());

        // A header row opens nothing.
        AppDriver.tapRow(activity, 0);
        // The container still holds MainFragment, so no detail screen replaced it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container) instanceof MainFragment);

        ListView list = AppDriver.list(activity);
        // Position 12 becomes the first visible row, and item 13 just below it is opened by its
        // name.
        list.setSelection(12);
        AppDriver.settle();
        assertEquals(12, list.getFirstVisiblePosition());
        AppDriver.openRow(activity, ((SubListModel) troops.getItem(13)).getName());

        AppDriver.back(activity);
        assertTrue(activity.findViewById(R.id.id_btn_troops).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_buildings).isSelected());
        assertEquals("Elixir", ((SubListModel) AppDriver.list(activity).getAdapter().getItem(0)).getCategory());
        // The first visible position of 12 must survive the trip to the detail screen and back.
        assertEquals(12, AppDriver.list(activity).getFirstVisiblePosition());
    }

    @Test
    public void layoutRowShowsItsPictureUnderItsTitle() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.showTab(activity, 2, "Farming");

        // A Farming row named WarHall8 must open a DetailFarmingFragment.
        assertTrue(AppDriver.openRow(activity, "WarHall8") instanceof DetailFarmingFragment);

        ImageView picture = (ImageView) activity.findViewById(R.id.id_image_layout);
        assertEquals(R.drawable.warhall8, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Alpha 1 means the picture is fully opaque.
        assertEquals(1f, picture.getAlpha(), 0f);
        ImageView title = (ImageView) activity.findViewById(R.id.id_image_upline);
        assertEquals(R.drawable.title_warhall8, shadowOf(title.getDrawable()).getCreatedFromResId());
    }
}
