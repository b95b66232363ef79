/*
 * Runs the grid and pager checks for two more categories, using one pager instance before and
 * after a swipe, so the buttons are shown to track the page they act on.
 */
package com.belvedor.motorola_g54;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryColorfulGalaxyTest {
    @Test
    public void colorfulGridOpensItsPagerAtTheTappedCell() {
        Jobs.assertGrid(Robolectric.buildActivity(Colorful.class).setup().get(), R.id.dailyRecycler,
                Colorful.getImageIds(), Color_Pager.class, "photos");
    }

    @Test
    public void colorPagerButtonsActOnThePageOpenedAtAndAfterASwipe() {
        // Set, save and share ids, in the order Jobs.assertButtons reads them.
        int[] buttons = {R.id.setColor, R.id.download3, R.id.share3};
        Color_Pager pager = Jobs.openPager(Color_Pager.class, "photos", 7);
        // At page 7 only lock is chosen (flag 2); after the swipe to 8, home (1) and both (3) are
        // chosen, so all three choices are covered across the two pages.
        Jobs.assertButtons(pager, R.id.vp3, Colorful.getImageIds(), 7, buttons, 2);
        ((ViewPager) pager.findViewById(R.id.vp3)).setCurrentItem(8);
        Jobs.assertButtons(pager, R.id.vp3, Colorful.getImageIds(), 8, buttons, 1, 3);
    }

    @Test
    public void galaxyGridOpensItsPagerAtTheTappedCell() {
        Jobs.assertGrid(Robolectric.buildActivity(Galaxya24.class).setup().get(), R.id.vivoRecycler,
                Galaxya24.getImageIds(), X3_Pager.class, "images");
    }

    @Test
    public void x3PagerButtonsActOnThePageOpenedAtAndAfterASwipe() {
        int[] buttons = {R.id.setX27, R.id.download11, R.id.share11};
        X3_Pager pager = Jobs.openPager(X3_Pager.class, "images", 2);
        // Same split, swiping backwards from 2 to 1: both first, then home and lock.
        Jobs.assertButtons(pager, R.id.vp1, Galaxya24.getImageIds(), 2, buttons, 3);
        ((ViewPager) pager.findViewById(R.id.vp1)).setCurrentItem(1);
        Jobs.assertButtons(pager, R.id.vp1, Galaxya24.getImageIds(), 1, buttons, 1, 2);
    }
}
