/*
 * Shows a full-screen, swipeable gallery of the images in Colorful.getImageIds(), starting at the
 * index given in the "photos" intent extra. onCreate attaches a PhotoPagerAdapter, which inflates
 * one page per image and loads it with Glide, and a ZoomPageTransformer that shrinks and fades
 * pages as they move off-centre. A PageChangeListener binds the set, download and share buttons to
 * whichever position is selected, so these shared buttons follow the page on screen. The activity
 * can also load an interstitial ad, and it shows a toast with the outcome of a permission request.
 */
package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import app.home.LoadingDialog;

public class Color_Pager extends AppCompatActivity {
    /**
     * One set of buttons serves every page; onPageSelected gives them new click listeners each
     * time the page changes.
     */
    public ImageView setColorButton, downloadButton, shareButton;
    public Handler handler;
    /**
     * Compared against the request code in onRequestPermissionsResult; other codes get no toast.
     */
    public int permissionRequestCode = 1;
    /**
     * Stays null until a load succeeds, and is reset to null when a load fails; only the load
     * callback assigns it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Starting page when the intent carries no "photos" extra.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * The load runs asynchronously: this returns at once, and the callback stores the result
     * later.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.inter_ad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Any ad kept from an earlier successful load is discarded here.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Holds the activity and dialog for the click listeners that onPageSelected creates for each page.
     */
    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Gives the click listeners access to the activity's buttons and context.
         */
        public final Color_Pager pager;
        /**
         * Passed along to the click listeners, each of which receives this object.
         */
        public final LoadingDialog dialog;

        public PageChangeListener(Color_Pager activity, LoadingDialog dialog) {
            this.pager = activity;
            this.dialog = dialog;
        }

        /**
         * Only the final selection rebinds the buttons, so scrolling is ignored.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // Binds the action buttons to the page at this position.
        @Override
        public void onPageSelected(int position) {
            // onCreate runs this for the page opened at; each later page change binds the new
            // page.
            pager.downloadButton.setOnClickListener(new ColorDownloadClickListener(this, position));
            pager.shareButton.setOnClickListener(new ColorShareClickListener(this, position));
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
            // Fresh listeners replace the old ones on every selection, so each button holds the
            // current position; the WallpaperManager is taken from the application context.
            pager.setColorButton.setOnClickListener(new ColorWallpaperClickListener(this, wallpaperManager, position));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pager);
        ViewPager viewPager = findViewById(R.id.vp3);
        setColorButton = findViewById(R.id.setColor);
        downloadButton = findViewById(R.id.download3);
        shareButton = findViewById(R.id.share3);
        // A Handler built with no arguments uses the looper of the calling thread, here the main
        // thread.
        handler = new Handler();
        LoadingDialog dialog = new LoadingDialog(Color_Pager.this);
        Window window = dialog.getWindow();
        // Clearing the window background leaves only the loading dialog's own layout visible.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        viewPager.setPageTransformer(true, new Color_Pager.ZoomPageTransformer());
        // The pager and the Colorful grid both read Colorful.getImageIds(), so an index from the
        // grid names the same image here.
        Color_Pager.PhotoPagerAdapter adapter = new Color_Pager.PhotoPagerAdapter(Colorful.getImageIds(), Color_Pager.this);
        viewPager.setAdapter(adapter);
        int photoId = getIntent().getIntExtra("photos", INITIAL_INDEX);
        // Must come after setAdapter, since ViewPager ignores setCurrentItem without an adapter;
        // out-of-range indices are clamped, so 50 on the 33-image list opens page 32 and -3 opens
        // page 0.
        viewPager.setCurrentItem(photoId);
        Color_Pager.PageChangeListener pageListener = new Color_Pager.PageChangeListener(Color_Pager.this, dialog);
        // Added once; after this, each settled swipe reports the new page's index to
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageListener);
        // The page opened at is bound at once, since no page change is reported for it.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }

    // Pages outside [-1, 1] are hidden; nearer pages shrink and fade with distance.
    public final class ZoomPageTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            float alpha;
            // The negated test also catches NaN as well as values above 1, hiding the page in both
            // cases.
            if (position < -1 || !(position <= 1)) {
                alpha = 0.0f;
            } else {
                // Both values are 1 minus the distance, floored at 0.65 for scale and 0.3 for
                // alpha: position -0.1 gives scale 0.9 and alpha 0.9, and position 0.8 gives scale
                // 0.65 and alpha 0.3.
                float scale = Math.max(0.65f, 1 - Math.abs(position));
                view.setScaleX(scale);
                view.setScaleY(scale);
                alpha = Math.max(0.3f, 1 - Math.abs(position));
            }
            // Pages that are hidden retain their last scale; only their alpha is set to 0.
            view.setAlpha(alpha);
        }
    }

    /**
     * ViewPager asks for pages near the current one through instantiateItem and releases distant
     * ones through destroyItem.
     */
    public final class PhotoPagerAdapter extends PagerAdapter {
        public final Context context;
        public final ArrayList<Integer> photoIds;

        public PhotoPagerAdapter(ArrayList<Integer> photoIds, Context context) {
            this.photoIds = photoIds;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works only if fullpageview's root is a RelativeLayout; any other root type makes
            // this cast throw.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            // With an empty list there are no pages.
            return photoIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Not attached on inflate; it is added explicitly so the same view can serve as the
            // page's key.
            View view = inflater.inflate(R.layout.fullpageview, container, false);
            ImageView photoView = view.findViewById(R.id.photo);
            // The drawable resource id is loaded into the page's image view by Glide,
            // asynchronously.
            Glide.with(context).load(photoIds.get(position)).into(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key is its own view, so comparing references identifies it.
            return view == object;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // A cancelled request can leave grantResults empty, hence the length check; only the
            // first entry decides between the two messages.
            String message = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Permission Granted" : "Permission Denied";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
