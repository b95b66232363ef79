/*
 * Opens the full-screen picture activity with a drawable id under "imageResId" and checks that it
 * shows the picture, and that set, save and share all use it, with and without a filled
 * interstitial ad. This screen's toast texts differ from the pagers', so the expected strings are
 * spelled out here.
 */
package com.belvedor.motorola_g54;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageFullscreenActivityTest {
    /**
     * A resource id, not a list index: this screen is given the picture itself.
     */
    static final int PICTURE = R.drawable.mo55;

    static ImageFullscreenActivity open() {
        return Jobs.openPager(ImageFullscreenActivity.class, "imageResId", PICTURE);
    }

    /**
     * Runs after every test, including a failed one, so the fill switched on below never leaks
     * into later tests.
     */
    @After
    public void noFill() {
        InterstitialAd.setFillForTesting(false);
    }

    @Test
    public void showsThePicture() {
        ImageView shown = open().findViewById(R.id.myimg);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void setsHomeLockAndBoth() {
        ImageFullscreenActivity activity = open();
        // Flags 1, 2 and 3 in turn; each call also checks that only the chosen screens' wallpaper
        // ids changed.
        Jobs.assertSets(PICTURE, 1, () -> Jobs.choose(activity, R.id.setviews, R.id.home));
        assertEquals("Home Wallpaper Set", ShadowToast.getTextOfLatestToast());
        Jobs.assertSets(PICTURE, 2, () -> Jobs.choose(activity, R.id.setviews, R.id.lock));
        assertEquals("Lock Wallpaper Set", ShadowToast.getTextOfLatestToast());
        Jobs.assertSets(PICTURE, 3, () -> Jobs.choose(activity, R.id.setviews, R.id.both));
        assertEquals("Both Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheWallpaperAfterAFilledAdIsDismissed() {
        InterstitialAd.setFillForTesting(true);
        ImageFullscreenActivity activity = open();
        // The first set loads the ad that the second one shows.
        Jobs.choose(activity, R.id.setviews, R.id.home);
        assertNotNull(activity.interstitialAd);
        // Clears the first set's toast so the check below reads the second set's.
        ShadowToast.reset();
        Jobs.assertSets(PICTURE, 2, () -> Jobs.choose(activity, R.id.setviews, R.id.lock));
        assertEquals("Lock Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesThePictureToTheGallery() {
        ByteArrayOutputStream gallery = Jobs.gallery();
        open().findViewById(R.id.download2).performClick();
        // assertSaved expects JPEG data (starting FF D8) whose first pixel matches the drawable.
        Jobs.assertSaved(PICTURE, gallery);
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThePictureThroughTheFileProvider() {
        ImageFullscreenActivity activity = open();
        activity.findViewById(R.id.share2).performClick();
        Jobs.assertShared(activity, PICTURE);
    }
}
