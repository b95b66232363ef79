/*
 * Drives MainActivity and the splash activity First through their taps: the splash tap and the
 * back dialog, the bottom bar and its four pages, the favourite page's cards and pictures, the
 * about page's links, and the consent start-up. Most checks read from Robolectric's shadow the
 * next activity the screen started, one per tap, so every tap that should start something has to
 * be read off in turn. The ad fill and consent failure switches are set by single tests and
 * cleared after each one.
 */
package com.belvedor.motorola_g54;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.home.FavouriteFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Bottom bar item ids, indexed by the ViewPager2 page number, 0 to 3.
     */
    static final int[] PAGE_ITEMS = {R.id.nav_home, R.id.nav_fav, R.id.nav_trend, R.id.nav_about};

    @After
    public void plainStandIns() {
        InterstitialAd.setFillForTesting(false);
        ConsentInformation.setFailUpdatesForTesting(false);
    }

    static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted start-up work run so the pager's first page is in place.
        Jobs.idle(0);
        return activity;
    }

    static MainActivity onPage(int page) {
        MainActivity activity = main();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        Jobs.idle(0);
        return activity;
    }

    static void assertOpened(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a newer start.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void splashTapFallsThroughToTheMainScreen() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        first.findViewById(R.id.sajid).performClick();
        // The move to the main screen is not immediate; 1.5 s of looper time lets it happen.
        Jobs.idle(1500);
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backOnTheSplashAsksBeforeLeaving() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        first.onBackPressed();
        // Yes must send the store page as an ACTION_VIEW market Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belvedor.motorola_g54", store.getDataString());
        // A second back press shows the dialog again, and No finishes the splash.
        first.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.No).performClick();
        assertTrue(first.isFinishing());
    }

    @Test
    public void storePageWithNoAppToTakeItSaysSo() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        first.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        assertEquals("unable to find", ShadowToast.getTextOfLatestToast());
        // The splash must stay open after the failed start.
        assertFalse(first.isFinishing());
    }

    @Test
    public void bottomBarAndPagesStayInStep() {
        MainActivity activity = main();
        ViewPager2 pages = activity.findViewById(R.id.viewPager);
        BottomNavigationView bar = activity.findViewById(R.id.bottom_nav);
        // Counts down from 3 so that each selection differs from the current page, which is 0 at
        // the start.
        for (int page = 3; page >= 0; page--) {
            bar.setSelectedItemId(PAGE_ITEMS[page]);
            assertEquals(page, pages.getCurrentItem());
        }
        // Here the pager moves and the bar must follow; the bottom margin equals the bar height on
        // page 1 only, and is 0 on pages 2 and 3.
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
            assertEquals(PAGE_ITEMS[page], bar.getSelectedItemId());
            int margin = ((ViewGroup.MarginLayoutParams) pages.getLayoutParams()).bottomMargin;
            assertEquals(page == 1 ? bar.getHeight() : 0, margin);
        }
        // A positive height keeps the page 1 margin check from passing as 0 equals 0.
        assertTrue(bar.getHeight() > 0);
    }

    static void assertCardsOpenTheirCategories(MainActivity activity) {
        int[] cards = {R.id.cardV1, R.id.cardV2, R.id.cardV3, R.id.cardV4};
        Class<?>[] categories = {Galaxya24.class, Black.class, Colorful.class, Abstract.class};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(cards[i]).performClick();
            // Each card gets a second of looper time before its started activity is read.
            Jobs.idle(1000);
            assertOpened(activity, categories[i]);
        }
    }

    @Test
    public void favouriteCardsOpenTheirCategories() {
        assertCardsOpenTheirCategories(onPage(1));
    }

    @Test
    public void favouriteCardsOpenTheirCategoriesAfterAFilledAd() {
        InterstitialAd.setFillForTesting(true);
        MainActivity activity = onPage(1);
        // get() fails the test if no FavouriteFragment was added.
        FavouriteFragment favourite = (FavouriteFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FavouriteFragment).findFirst().get();
        // The fragment already holds an ad when its page is shown, so the card taps below go
        // through it.
        assertNotNull(favourite.interstitialAd);
        assertCardsOpenTheirCategories(activity);
        // Each card started exactly one activity, so nothing is left queued after the four reads.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void favouritePicturesOpenTheFullScreenPicture() {
        MainActivity activity = onPage(1);
        int[] pictures = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7};
        for (int i = 0; i < 7; i++) {
            activity.findViewById(pictures[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageFullscreenActivity.class.getName(), started.getComponent().getClassName());
            // Expects the drawable ids mo53 to mo59 to be consecutive, so picture i sends mo53
            // plus i.
            assertEquals(R.drawable.mo53 + i, started.getIntExtra("imageResId", 0));
        }
    }

    @Test
    public void aboutButtonsSendTheirIntents() {
        MainActivity activity = onPage(3);
        activity.findViewById(R.id.imageView4).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        // Only the scheme is checked here, not the full address.
        assertEquals("https", home.getData().getScheme());
        activity.findViewById(R.id.imageView2).performClick();
        Intent developer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().contains("developer"));
        activity.findViewById(R.id.imageView1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
        activity.findViewById(R.id.imageView3).performClick();
        // The rate button's first tap resolves; once checkActivities is on, the same tap must
        // report "unable to find".
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imageView3).performClick();
        assertEquals("unable to find", ShadowToast.getTextOfLatestToast());
    }

    static void awaitConsent(MainActivity activity, boolean expectInitialized) {
        // Polls for up to 200 rounds, each 10 ms of looper time plus 10 ms of real sleep, because
        // the consent answer may arrive from another thread; it stops once consentInformation
        // exists and initialized matches the expected value, and it returns without failing if
        // that never happens.
        for (int i = 0; i < 200 && (activity.consentInformation == null || activity.initialized.get() != expectInitialized); i++) {
            Jobs.idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs anything the callback posted.
        Jobs.idle(10);
    }

    @Test
    public void consentStartsAdsOnce() {
        MainActivity activity = main();
        awaitConsent(activity, true);
        // initialized must read true once consent completes, and canRequestAds must agree with it.
        assertTrue(activity.initialized.get());
        assertTrue(activity.consentInformation.canRequestAds());
    }

    @Test
    public void aFailedConsentUpdateIsLoggedAndStartsNoAds() {
        // Makes the consent update fail for this test only; the @After hook clears it.
        ConsentInformation.setFailUpdatesForTesting(true);
        MainActivity activity = main();
        awaitConsent(activity, false);
        assertFalse(activity.initialized.get());
        // The failure must be logged under the MainActivity tag with exactly this text.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("2: Consent information could not be updated.")));
    }
}
