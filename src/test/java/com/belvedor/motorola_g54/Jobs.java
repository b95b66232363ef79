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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/** What the tests share: the taps of the set / save / share jobs and what they leave behind. */
final class Jobs {
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the set button, then a choice of the dialog, and waits out the loading dialog. */
    static void choose(Activity activity, int setButtonId, int choiceId) {
        activity.findViewById(setButtonId).performClick();
        ShadowDialog.getLatestDialog().findViewById(choiceId).performClick();
        idle(1000);
    }

    /** Runs the action and checks that it set resId for exactly the screens in flags (1 home, 2 lock). */
    static void assertSets(int resId, int flags, Runnable action) {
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
        resolver.registerOutputStream(Uri.parse("content://media/external/images/media/1"), stream);
        return stream;
    }

    static void assertPicture(int resId, Bitmap bitmap) {
        int expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId).getPixel(0, 0);
        int actual = bitmap.getPixel(0, 0);
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 8);
        }
    }

    static void assertSaved(int resId, ByteArrayOutputStream stream) {
        byte[] bytes = stream.toByteArray();
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertPicture(resId, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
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
        assertEquals("content://com.belvedor.motorola_g54.provider/images/images.jpg", uri.toString());
        File file = new File(activity.getCacheDir(), "images/images.jpg");
        assertPicture(resId, BitmapFactory.decodeFile(file.getPath()));
    }
}
