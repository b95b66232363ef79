package com.belvedor.motorola_g54;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.home.AboutFragment;
import app.home.AdsInitTask;
import app.home.BottomNavListener;
import app.home.FavouriteFragment;
import app.home.HomeFragment;
import app.home.TrendFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.ump.ConsentInformation;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Host screen: four pages in a ViewPager2 kept in step with a bottom navigation bar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Starts false; only the ads init task receives this activity to read it.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public ConsentInformation consentInformation;




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

         // Ads setup runs on a background thread so onCreate does not block on it.
         AdsInitTask task = new AdsInitTask(this);
        new Thread(task).start();

        // Initialize the ViewPager2 and BottomNavigationView
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);

        // Set up the ViewPager2 adapter
        MainPagerAdapter adapter = new MainPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side alive, so all four pages stay created once visited.
        viewPager.setOffscreenPageLimit(2);
       viewPager.setPageTransformer(new DefaultPageTransformer());

        // Bind bottom navigation view with ViewPager2
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener(viewPager));

        // Listen for page selection to update the bottom navigation view selected item
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            // Keeps the bottom bar in step with swipes and sets the page margin.
            @Override
            public void onPageSelected(int position) {
                // Highlight the corresponding nav item based on the selected page
                bottomNav.setSelectedItemId(
                        position == 0 ? R.id.nav_home :
                                position == 1 ? R.id.nav_fav :
                                        position == 2 ? R.id.nav_trend :
                                                position == 3 ? R.id.nav_about : 0);
                ViewGroup.MarginLayoutParams layoutParams;
                // Only page 1 gets a bottom margin equal to the bar's height; 0 until the bar is
                // laid out.
                if (position == 1) { // Assuming the second item is the Favourite fragment
                  layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    layoutParams.bottomMargin = bottomNav.getHeight(); // Set the margin to the height of bottom_nav
                } else {
                     layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                    layoutParams.bottomMargin = 0; // Remove the margin
                }
                // Reassigning the params is what triggers a new layout with the changed margin.
                viewPager.setLayoutParams(layoutParams);
            }
        };

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    // Adapter for ViewPager2

    public static final class MainPagerAdapter extends FragmentStateAdapter {

        // Constructor for the adapter, passing in the FragmentActivity
        public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new HomeFragment();
            } else if (position == 1) {
                return new FavouriteFragment();
            } else if (position == 2) {
                return new TrendFragment();
            }
            return new AboutFragment();
        }

        @Override
        public int getItemCount() {
            // Must match the four branches in the page callback above.
            return 4; // Return the total number of fragments
        }
    }



    /**
     * Leaves pages untransformed.
     */
    public static final class DefaultPageTransformer implements ViewPager2.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // No transformation is applied
        }
    }
}
