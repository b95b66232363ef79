package app.home;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation listener that keeps the ViewPager2 it switches between pages.
 */
public final class BottomNavListener implements BottomNavigationView.b_2 {
    public final ViewPager2 viewPager;

    public BottomNavListener(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

}
