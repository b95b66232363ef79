/*
 * Runs every picture screen in SCREENS against a wallpaper manager whose write throws and against
 * two kinds of gallery failure. It expects each screen to go on with no toast after a failed set,
 * and to show "Failed to save image" after a failed save. Each shadow class applies only to the
 * test whose @Config names it; the last test uses the default resolver with a throwing output
 * stream. All screens are opened one after another within one test, so toast state carries over
 * unless it is reset.
 */
package com.belvedor.motorola_g54;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;

/** Set and save on every picture screen when the device refuses the write. */
@RunWith(RobolectricTestRunner.class)
public class FailedWritesTest {
    /**
     * Each row holds the activity class, the intent extra key, the extra value, the set button id
     * and the save button id; the full-screen row passes a drawable id under its key, while the
     * pager rows pass page 1.
     */
    static final Object[][] SCREENS = {
        {Viewpager.class, "image", 1, R.id.setview, R.id.download},
        {Abstract_Pager.class, "Pics", 1, R.id.setview1, R.id.download1},
        {Black_Pager.class, "photo", 1, R.id.setaest, R.id.download4},
        {Color_Pager.class, "photos", 1, R.id.setColor, R.id.download3},
        {Trend_Pager.class, "image", 1, R.id.setviewTrend, R.id.downloadTrend},
        {X3_Pager.class, "images", 1, R.id.setX27, R.id.download11},
        {ImageFullscreenActivity.class, "imageResId", R.drawable.mo55, R.id.setviews, R.id.download2},
    };

    static Activity open(Object[] screen) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
        // Rows are Object arrays, so the class is cast and the Integer unboxed before
        // Jobs.openPager builds the activity.
        return Jobs.openPager(type, (String) screen[1], (Integer) screen[2]);
    }

    /** A wallpaper service that cannot write the image. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager {
        @Implementation
        protected int setResource(int resId, int which) throws IOException {
            // Throws on every call, so both the home choice and the both choice meet the failure.
            throw new IOException("the wallpaper could not be written");
        }
    }

    /** A gallery that refuses every new entry, as when storage is full. */
    @Implements(ContentResolver.class)
    public static class FullGallery extends ShadowContentResolver {
        @Implementation
        @Override
        protected Uri insert(Uri uri, ContentValues values) {
            // insert hands back a null Uri here, so the save gets no entry to write into.
            return null;
        }
    }

    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void aFailedWallpaperWriteLeavesEveryScreenRunning() {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            Jobs.choose(activity, (Integer) screen[3], R.id.home);
            Jobs.choose(activity, (Integer) screen[3], R.id.both);
            // Nothing resets toasts in this loop, so a null here means none of the screens so far
            // showed a toast.
            assertNull(ShadowToast.getLatestToast());
        }
    }

    /** Taps save on every screen, with the gallery's next entry refusing its bytes. */
    static void assertSaveFails() {
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
            // Numbered as in Jobs.gallery: with 2 inserts so far, the stream goes to media/3, the
            // Uri the next insert is given.
            int next = resolver.getInsertStatements().size() + 1;
            resolver.registerOutputStream(Uri.parse("content://media/external/images/media/" + next), new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    throw new IOException("no space left on the device");
                }
            });
            // Index 4 of the row is the save button.
            activity.findViewById((Integer) screen[4]).performClick();
            // A second of looper time lets the delayed save work and its toast happen before the
            // check.
            Jobs.idle(1000);
            assertEquals(screen[0] + " save", "Failed to save image", ShadowToast.getTextOfLatestToast());
            // Clears the toast so the next screen's check cannot pass on this screen's text.
            ShadowToast.reset();
        }
    }

    @Test
    @Config(shadows = FullGallery.class)
    public void aRefusedGalleryEntryIsReportedOnEveryScreen() {
        // With FullGallery the insert already fails, so the throwing stream registered by
        // assertSaveFails is never reached.
        assertSaveFails();
    }

    @Test
    public void aFailedGalleryWriteIsReportedOnEveryScreen() {
        // Without the shadow the insert succeeds and the failure comes from the stream's write
        // instead; both paths must show the same toast.
        assertSaveFails();
    }
}
