package com.belvedor.motorola_g54;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not part of the default test run (mvn test -Dtest=StartTour): starts the app from
 * its launcher intent, taps the splash picture, reaches the main screen, shows each of its four
 * pages, and writes what each screen shows to target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    /**
     * Waits about one second of wall time (20 rounds of 50 ms), then draws the whole window into a
     * bitmap and writes target/screens/<name>.png over any earlier file.
     */
    static void screenshot(Activity activity, String name) throws IOException, InterruptedException {
        // Glide loads pictures on its own threads: give them real time as well.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Jobs.idle(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File folder = new File("target/screens");
        // The result is not checked; if the folder cannot be made, the stream below throws
        // FileNotFoundException.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws IOException, InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(First.class, launcher).setup().get();
        screenshot(splash, "1-splash");
        splash.findViewById(R.id.sajid).performClick();
        Jobs.idle(1500);
        // Robolectric only records the started activity, so the main screen is built by hand from
        // that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] items = {R.id.nav_home, R.id.nav_fav, R.id.nav_trend, R.id.nav_about};
        String[] names = {"2-home", "3-favourite", "4-trend", "5-about"};
        // items and names pair by index; the tab and the pager page are both set, so the bar and
        // the page agree in each picture.
        for (int page = 0; page < 4; page++) {
            ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(items[page]);
            ((ViewPager2) main.findViewById(R.id.viewPager)).setCurrentItem(page, false);
            screenshot(main, names[page]);
        }
    }
}
