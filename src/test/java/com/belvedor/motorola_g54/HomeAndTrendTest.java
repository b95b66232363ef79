/*
 * Tests the main screen's home grid, its slider and the trend page, along with the two pagers they
 * open. Each pager test opens at a position, checks the buttons there with Jobs.assertButtons,
 * swipes one page on and checks the remaining choices. The last test turns ad fill on to follow a
 * save through an interstitial.
 */
package com.belvedor.motorola_g54;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import app.home.HomeFragment;
import app.home.TrendImages;

@RunWith(RobolectricTestRunner.class)
public class HomeAndTrendTest {
    static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) runs what setup posted to the main looper, so the fragments' views exist before
        // they are looked up.
        Jobs.idle(0);
        return activity;
    }

    @Test
    public void homeGridOpensViewpagerAtTheTappedCell() {
        Jobs.assertGrid(main(), R.id.recycler, HomeFragment.getDrawableIds(), Viewpager.class, "image");
        // The home list holds 103 ids; a changed count fails here.
        assertEquals(103, HomeFragment.getDrawableIds().size());
    }

    @Test
    public void sliderMovesOnAfterItsIntervalAndEachSlideOpensViewpagerAtIt() {
        MainActivity activity = main();
        SliderView slider = activity.findViewById(R.id.SliderHome);
        // The test relies on the slider's first child being its ViewPager.
        ViewPager slides = (ViewPager) slider.getChildAt(0);
        HomeFragment.SliderAdapter adapter = (HomeFragment.SliderAdapter) slides.getAdapter();
        assertEquals(R.drawable.mo1, adapter.items.get(slides.getCurrentItem()));
        // After two seconds of looper time the slider has moved on by one slide, from mo1 to mo2.
        Jobs.idle(2000);
        assertEquals(R.drawable.mo2, adapter.items.get(slides.getCurrentItem()));
        for (int i = 0; i < slides.getChildCount(); i++) {
            View slide = slides.getChildAt(i);
            slide.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Viewpager.class.getName(), started.getComponent().getClassName());
            // Children sit one page width apart, so left divided by width gives each child's
            // index; for example, left 2080 with width 1040 is 2, the extra that the tap must
            // send.
            assertEquals(slide.getLeft() / slides.getWidth(), started.getIntExtra("image", -1));
        }
    }

    @Test
    public void trendGridOpensTrendPagerAtTheTappedCell() {
        MainActivity activity = main();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        Jobs.idle(0);
        Jobs.assertGrid(activity, R.id.trendRecycler, TrendImages.getDrawableIds(), Trend_Pager.class, "image");
    }

    @Test
    public void viewpagerButtonsActOnThePageOpenedAtAndAfterASwipe() {
        int[] buttons = {R.id.setview, R.id.download, R.id.share};
        Viewpager pager = Jobs.openPager(Viewpager.class, "image", 40);
        // Opened at 40 with home only; after the swipe to 41, lock and both run, so each choice
        // runs once.
        Jobs.assertButtons(pager, R.id.vp, HomeFragment.getDrawableIds(), 40, buttons, 1);
        ((ViewPager) pager.findViewById(R.id.vp)).setCurrentItem(41);
        Jobs.assertButtons(pager, R.id.vp, HomeFragment.getDrawableIds(), 41, buttons, 2, 3);
    }

    @Test
    public void trendPagerButtonsActOnThePageOpenedAtAndAfterASwipe() {
        int[] buttons = {R.id.setviewTrend, R.id.downloadTrend, R.id.shareTrend};
        Trend_Pager pager = Jobs.openPager(Trend_Pager.class, "image", 3);
        Jobs.assertButtons(pager, R.id.vpTrend, TrendImages.getDrawableIds(), 3, buttons, 3);
        ((ViewPager) pager.findViewById(R.id.vpTrend)).setCurrentItem(4);
        Jobs.assertButtons(pager, R.id.vpTrend, TrendImages.getDrawableIds(), 4, buttons, 1, 2);
    }

    @Test
    public void trendPagerSavesTheShownPictureAfterAnAd() {
        InterstitialAd.setFillForTesting(true);
        Trend_Pager pager = Jobs.openPager(Trend_Pager.class, "image", 5);
        // The first save loads the ad that the second one shows.
        pager.findViewById(R.id.downloadTrend).performClick();
        Jobs.idle(1000);
        // The pager must hold the ad from the first tap before the second tap goes through it.
        assertNotNull(pager.interstitialAd);
        ByteArrayOutputStream gallery = Jobs.gallery();
        pager.findViewById(R.id.downloadTrend).performClick();
        Jobs.idle(1000);
        // The saved bytes must decode to trend picture 5, the page the pager was opened at.
        Jobs.assertSaved(TrendImages.getDrawableIds().get(5), gallery);
        // Turned off again so that later tests see no fill.
        InterstitialAd.setFillForTesting(false);
    }
}
