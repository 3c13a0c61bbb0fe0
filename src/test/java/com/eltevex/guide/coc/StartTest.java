/*
 * Checks the screen right after AppDriver.start. The splash fragment must be gone and the
 * background fragment present, only the buildings button selected, and the first list item a
 * Defenses row of type 0.
 */
package com.eltevex.guide.coc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltevex.guide.coc.model.SubListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMainScreenWithBuildingsList() throws Exception {
        MainActivity activity = AppDriver.start();

        assertNull(AppDriver.fragment(activity, "SplashFragment"));
        assertNotNull(AppDriver.fragment(activity, "BackgroundFragment"));
        assertTrue(activity.findViewById(R.id.id_btn_buildings).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_troops).isSelected());
        assertFalse(activity.findViewById(R.id.id_btn_arrangement).isSelected());
        // Type 0 is the row type that BuildingDetailTest skips when opening rows.
        SubListModel first = (SubListModel) AppDriver.list(activity).getAdapter().getItem(0);
        assertEquals(0, first.getType());
        assertEquals("Defenses", first.getCategory());
    }
}
