/*
 * Maps bottom navigation selections to ViewPager2 pages: nav_home, nav_fav, nav_trend and
 * nav_about select pages 0, 1, 2 and 3.
 */
package app.home;

import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.belvedor.motorola_g54.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final ViewPager2 viewPager;

    public BottomNavListener(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_fav) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.nav_trend) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_about) {
            viewPager.setCurrentItem(3);
        }
        // True is returned for every item, matched or not, so the bar shows the item as selected,
        // while an unrecognised id leaves the current page where it is.
        return true;
    }

}
