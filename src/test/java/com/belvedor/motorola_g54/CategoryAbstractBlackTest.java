/*
 * Checks two categories in the same way: it builds each category activity and hands its grid to
 * Jobs.assertGrid, then opens each pager with a position extra and runs Jobs.assertButtons on
 * either the opened page or a page reached by setCurrentItem. The numbers after the button ids are
 * wallpaper flags: 1 is home, 2 is lock and 3 is both.
 */
package com.belvedor.motorola_g54;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryAbstractBlackTest {
    /**
     * Order matters: assertButtons takes index 0 as set, 1 as save and 2 as share.
     */
    static final int[] ABSTRACT_BUTTONS = {R.id.setview1, R.id.download1, R.id.share1};
    static final int[] BLACK_BUTTONS = {R.id.setaest, R.id.download4, R.id.share4};

    @Test
    public void abstractGridOpensItsPagerAtTheTappedCell() {
        Jobs.assertGrid(Robolectric.buildActivity(Abstract.class).setup().get(), R.id.pattrnRecycler,
                Abstract.getImageIds(), Abstract_Pager.class, "Pics");
    }

    @Test
    public void abstractPagerButtonsActOnTheSwipedToPage() {
        Abstract_Pager pager = Jobs.openPager(Abstract_Pager.class, "Pics", 3);
        ((ViewPager) pager.findViewById(R.id.vp4)).setCurrentItem(4);
        // The pager was opened at 3 but moved to 4, so every button must follow the current page;
        // flags 1, 2 and 3 run home, lock and both in turn.
        Jobs.assertButtons(pager, R.id.vp4, Abstract.getImageIds(), 4, ABSTRACT_BUTTONS, 1, 2, 3);
    }

    @Test
    public void abstractPagerButtonsActOnThePageOpenedAt() {
        Abstract_Pager pager = Jobs.openPager(Abstract_Pager.class, "Pics", 6);
        Jobs.assertButtons(pager, R.id.vp4, Abstract.getImageIds(), 6, ABSTRACT_BUTTONS, 1);
    }

    @Test
    public void blackGridOpensItsPagerAtTheTappedCell() {
        Jobs.assertGrid(Robolectric.buildActivity(Black.class).setup().get(), R.id.abstRecycler,
                Black.getImageIds(), Black_Pager.class, "photo");
    }

    @Test
    public void blackPagerButtonsActOnTheSwipedToPage() {
        Black_Pager pager = Jobs.openPager(Black_Pager.class, "photo", 2);
        ((ViewPager) pager.findViewById(R.id.vp2)).setCurrentItem(1);
        // Here the swipe goes backwards, from 2 to 1, and only the both choice is run.
        Jobs.assertButtons(pager, R.id.vp2, Black.getImageIds(), 1, BLACK_BUTTONS, 3);
    }

    @Test
    public void blackPagerButtonsActOnThePageOpenedAt() {
        Black_Pager pager = Jobs.openPager(Black_Pager.class, "photo", 5);
        Jobs.assertButtons(pager, R.id.vp2, Black.getImageIds(), 5, BLACK_BUTTONS, 2);
    }
}
