/*
 * Shows a full-screen, swipeable gallery of the images in Black.getImageIds(), opening at the
 * index passed in the "photo" intent extra. onCreate joins a PhotoPagerAdapter, which builds one
 * page per image and loads it with Glide, to a ZoomPageTransformer that scales and fades pages as
 * they move. A PageChangeListener rebinds the shared set-wallpaper, download and share buttons to
 * each selected position, so those buttons act on the page in view. The activity can also load an
 * interstitial ad, and it reports the result of a permission request with a toast.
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

public class Black_Pager extends AppCompatActivity {

    /**
     * Shared by every page: onPageSelected replaces their click listeners whenever the current
     * page changes.
     */
    public ImageView setWallpaperButton, downloadButton, shareButton;
    public Handler handler;
    /**
     * onRequestPermissionsResult matches this code before it shows a toast; results for any other
     * code go only to super.
     */
    public int permissionRequestCode = 1;
    /**
     * Null until a load succeeds, and set back to null when a load fails; only
     * loadInterstitialAd's callback writes it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Page used when the launching intent has no "photo" extra.
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * Starts an asynchronous load with the ad unit id from the inter_ad string; the method returns
     * before the outcome is known, and the result arrives through the callback.
     */
    public void loadInterstitialAd() {
        String adUnitId = getString(R.string.inter_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Drops any ad kept from an earlier load, so the field reflects only the latest
                // attempt.
                interstitialAd = null;
            }
        });
    }

    /**
     * Keeps the activity and dialog so the per-page click listeners built in onPageSelected can reach them.
     */
    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Lets the click listeners reach the activity's buttons and context.
         */
        public final Black_Pager pager;
        /**
         * Reaches the click listeners through this object, which each of them receives.
         */
        public final LoadingDialog dialog;

        public PageChangeListener(Black_Pager activity, LoadingDialog dialog) {
            this.pager = activity;
            this.dialog = dialog;
        }

        /**
         * Scroll progress needs no handling; only the settled selection rebinds the buttons.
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
            pager.downloadButton.setOnClickListener(new BlackDownloadClickListener(this, position));
            pager.shareButton.setOnClickListener(new BlackShareClickListener(this, position));
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
            // A new listener is made on each selection and replaces the previous one, so each
            // button carries the latest position; the WallpaperManager comes from the application
            // context.
            pager.setWallpaperButton.setOnClickListener(new BlackWallpaperClickListener(this, wallpaperManager, position));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_pager);
        ViewPager viewPager = findViewById(R.id.vp2);
        setWallpaperButton = findViewById(R.id.setaest);
        downloadButton = findViewById(R.id.download4);
        shareButton = findViewById(R.id.share4);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        handler = new Handler();
        LoadingDialog dialog = new LoadingDialog(Black_Pager.this);
        Window window = dialog.getWindow();
        // A transparent window background keeps the default dialog frame from showing around the
        // loading dialog's own layout.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        viewPager.setPageTransformer(true, new Black_Pager.ZoomPageTransformer());
        // The pages come from Black.getImageIds(), so the "photo" extra is read as an index into
        // that list.
        Black_Pager.PhotoPagerAdapter adapter = new Black_Pager.PhotoPagerAdapter(Black.getImageIds(), Black_Pager.this);
        viewPager.setAdapter(adapter);
        int photoId = getIntent().getIntExtra("photo", INITIAL_INDEX);
        // setCurrentItem has to follow setAdapter, because ViewPager does nothing with it while it
        // has no adapter; an index past the end is clamped to the last page and a negative one to
        // 0, so 50 on a 20-image list opens page 19.
        viewPager.setCurrentItem(photoId);
        Black_Pager.PageChangeListener pageListener = new Black_Pager.PageChangeListener(Black_Pager.this, dialog);
        // Registered once; from here on, each swipe to a new page calls onPageSelected with that
        // page's index.
        viewPager.addOnPageChangeListener(pageListener);
        // The page opened at is bound at once, since no page change is reported for it.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }

    // Pages outside [-1, 1] are hidden; nearer pages shrink and fade with distance.
    public final class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            float alpha;
            // !(position <= 1) is true above 1 and also for NaN, so any such offset hides the
            // page.
            if (position < -1 || !(position <= 1)) {
                alpha = 0.0f;
            } else {
                // Scale and alpha both fall linearly with distance, down to floors of 0.65 and
                // 0.3: at position 0.2 a page draws at scale 0.8 and alpha 0.8, at 0.5 at scale
                // 0.65 and alpha 0.5, and at 1 at scale 0.65 and alpha 0.3.
                float scale = Math.max(0.65f, 1 - Math.abs(position));
                view.setScaleX(scale);
                view.setScaleY(scale);
                alpha = Math.max(0.3f, 1 - Math.abs(position));
            }
            // A hidden page keeps whatever scale it last had; only its alpha drops to 0.
            view.setAlpha(alpha);
        }
    }

    /**
     * Pages are built lazily: ViewPager calls instantiateItem for pages near the current one and
     * destroyItem for the ones it drops.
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
            // The cast needs the root of fullpageview to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages.
            return photoIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching and added below, so the same view can be returned as the
            // page's key.
            View view = inflater.inflate(R.layout.fullpageview, container, false);
            ImageView photoView = view.findViewById(R.id.photo);
            // Glide loads the drawable resource into the page's image view asynchronously.
            Glide.with(context).load(photoIds.get(position)).into(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The keys are the page views themselves, so an identity check is enough to match a
            // view to its page.
            return view == object;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // grantResults can be empty when the request is cancelled, so its length is checked
            // first; only the first permission's result picks the message.
            String message = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Permission Granted" : "Permission Denied";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
