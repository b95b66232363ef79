package com.belvedor.motorola_g54;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** What the tests share: the taps of the set / save / share jobs and what they leave behind. */
final class Jobs {
    static void idle(long millis) {
        // Moves the main looper's clock on by millis and runs what falls due. idle(0) runs only
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the set button, then a choice of the dialog, and waits out the loading dialog. */
    static void choose(Activity activity, int setButtonId, int choiceId) {
        activity.findViewById(setButtonId).performClick();
        ShadowDialog.getLatestDialog().findViewById(choiceId).performClick();
        // 1000 ms is enough to outlast the loading dialog that the set job shows.
        idle(1000);
    }

    /** Runs the action and checks that it set resId for exactly the screens in flags (1 home, 2 lock). */
    static void assertSets(int resId, int flags, Runnable action) {
        // Compares wallpaper ids from before and after the action. Bit 1 expects home to change
        // and bit 2 expects lock to change, so flags 3 expects both ids to change, and a screen
        // that is not chosen must keep its id.
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        int home = manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        int lock = manager.getWallpaperId(WallpaperManager.FLAG_LOCK);
        action.run();
        assertEquals((flags & 1) != 0, home != manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
        assertEquals((flags & 2) != 0, lock != manager.getWallpaperId(WallpaperManager.FLAG_LOCK));
        assertTrue(manager.hasResourceWallpaper(resId));
    }

    /** The stream that the next MediaStore insert writes to. */
    static ByteArrayOutputStream gallery() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The next insert is expected to return the URI one past the count so far, e.g. media/1
        // when nothing has been inserted yet.
        int next = resolver.getInsertStatements().size() + 1;
        resolver.registerOutputStream(Uri.parse("content://media/external/images/media/" + next), stream);
        return stream;
    }

    static void assertPicture(int resId, Bitmap bitmap) {
        // Only the top-left pixel is compared, for blue, green and red (shifts 0, 8 and 16) with
        // alpha ignored. Each channel may differ by less than 8 to allow for JPEG loss, so 0x80
        // against 0x87 passes and 0x80 against 0x88 fails.
        int expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId).getPixel(0, 0);
        int actual = bitmap.getPixel(0, 0);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 8);
        }
    }

    static void assertSaved(int resId, ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();
        // Saved files must start with the JPEG start-of-image marker FF D8. An empty stream fails
        // here with an index error.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertPicture(resId, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * FileProvider keeps each authority's roots in a static map, and every Robolectric test has
     * its own data folder: clear the map so that roots are read for this test's folder.
     */
    static void forgetFileProviderRoots() {
        try {
            // This reads FileProvider's private field by name; if the field is missing, every test
            // that opens a pager fails through the AssertionError below.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks the "Share as" chooser that the activity started and the picture it hands on. */
    static void assertShared(Activity activity, int resId) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and the images/ root must match the provider setup, and the file is
        // expected at cache/images/images.jpg.
        assertEquals("content://com.belvedor.motorola_g54.provider/images/images.jpg", uri.toString());
        File file = new File(activity.getCacheDir(), "images/images.jpg");
        assertPicture(resId, BitmapFactory.decodeFile(file.getPath()));
    }

    /** The latest toast's text, from its own wallpaper_toast view when it has one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Screens that inflate their own toast view keep the text in R.id.toasttext; plain toasts
        // are read through the shadow.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toasttext)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for Glide to put a picture into the view. */
    static void assertShowsPicture(ImageView view) {
        // Glide decodes off the main thread, so each round idles the looper and also sleeps in
        // real time. This takes at most 100 rounds of about 10 ms each before the assertion below
        // decides.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(view.getDrawable() != null);
    }

    /** Checks that a grid shows its list, and that a tap on a cell opens the pager at it. */
    static void assertGrid(Activity activity, int gridId, List<Integer> list, Class<?> pager, String key) {
        RecyclerView grid = activity.findViewById(gridId);
        assertEquals(list.size(), grid.getAdapter().getItemCount());
        // Position 4 must already be laid out, or the holder is null. Every list needs at least
        // five items.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(4);
        assertShowsPicture(cell.itemView.findViewById(R.id.mashi));
        cell.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(pager.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra(key, -1));
    }

    static <T extends Activity> T openPager(Class<T> pager, String key, int position) {
        // Cleared before every launch, so share paths resolve against this test's data folder.
        forgetFileProviderRoots();
        return Robolectric.buildActivity(pager, new Intent().putExtra(key, position)).setup().get();
    }

    /**
     * Runs set (each choice given), save and share on the page shown, checking that each acts on
     * list's picture at page.
     */
    static void assertButtons(Activity pager, int pagerId, List<Integer> list, int page, int[] buttonIds, int... choices) {
        int picture = list.get(page);
        assertEquals(page, ((ViewPager) pager.findViewById(pagerId)).getCurrentItem());
        // Index 0 is unused so that a flags value indexes both arrays directly, e.g. 2 gives
        // "Lock" and R.id.lock.
        String[] words = {"", "Home", "Lock", "Both"};
        int[] choiceIds = {0, R.id.home, R.id.lock, R.id.both};
        for (int flags : choices) {
            assertSets(picture, flags, () -> choose(pager, buttonIds[0], choiceIds[flags]));
            assertEquals("Set as " + words[flags], toast());
        }
        ByteArrayOutputStream gallery = gallery();
        pager.findViewById(buttonIds[1]).performClick();
        // Save is checked only after the looper has idled, since its work completes through posted
        // tasks.
        idle(1000);
        assertSaved(picture, gallery);
        assertEquals("Image Saved", toast());
        pager.findViewById(buttonIds[2]).performClick();
        assertShared(pager, picture);
    }
}
