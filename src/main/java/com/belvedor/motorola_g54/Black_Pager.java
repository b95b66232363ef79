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

import app.adrequest.AdLoadFailure;
import app.adrequest.AdRequestParams;
import app.base.BaseActivity;
import app.home.FullscreenDialog;
import app.interstitial.InterstitialAdCallback;
import app.interstitial.InterstitialAdHandle;
import app.pager.PagerAdapterBase;

/**
 * Full-screen pager over Black.getImageIds(). It opens at the index passed in the "photo" extra.
 * The action buttons act on whichever page PageChangeListener last bound.
 */
public class Black_Pager extends BaseActivity {

    public ImageView setWallpaperButton, downloadButton, shareButton;
    public Handler handler;
    public int permissionRequestCode = 1;
    public InterstitialAdHandle interstitialAd;

    public static final int INITIAL_INDEX = 0;

    /**
     * Loads in the background. interstitialAd stays null until a load succeeds and is set back to
     * null on failure, so any user must check it for null.
     */
    public void loadInterstitialAd() {
        String adUnitId = getString(R.string.inter_ad);
        AdRequestParams adRequest = new AdRequestParams(new AdRequestParams.Builder());
        InterstitialAdHandle.load(this, adUnitId, adRequest, new InterstitialAdCallback() {
            @Override
            public void onLoaded(Object ad) {
                // The callback delivers an Object, so anything other than an InterstitialAdHandle
                // throws ClassCastException here.
                interstitialAd = (InterstitialAdHandle) ad;
            }

            @Override
            public void onFailed(AdLoadFailure loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Keeps the activity and dialog so the per-page click listeners built in c can reach them.
     */
    public static final class PageChangeListener implements ViewPager.h_2 {
        public final Black_Pager activity;
        public final FullscreenDialog dialog;

        public PageChangeListener(Black_Pager activity, FullscreenDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        // Binds the action buttons to the page at this position.
        @Override
        public void c(int position) {
            // onCreate sets no click listeners on these buttons, so they do nothing until this
            // method has run at least once.
            activity.downloadButton.setOnClickListener(new BlackDownloadClickListener(this, position));
            activity.shareButton.setOnClickListener(new BlackShareClickListener(this, position));
            // The application context keeps the manager independent of this activity instance.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
            activity.setWallpaperButton.setOnClickListener(new BlackWallpaperClickListener(this, wallpaperManager, position));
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
        handler = new Handler();
        FullscreenDialog dialog = new FullscreenDialog(Black_Pager.this);
        Window window = dialog.getWindow();
        // A transparent window background leaves the dialog's own layout to define what is
        // visible.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        viewPager.y(new Black_Pager.ZoomPageTransformer());
        Black_Pager.PhotoPagerAdapter adapter = new Black_Pager.PhotoPagerAdapter(Black.getImageIds(), Black_Pager.this);
        viewPager.setAdapter(adapter);
        // The key here is "photo", while Color_Pager reads "photos", so it must match what the
        // sender used. If the extra is missing, the pager opens at index 0.
        int photoId = getIntent().getIntExtra("photo", INITIAL_INDEX);
        viewPager.setCurrentItem(photoId);
        viewPager.b(new Black_Pager.PageChangeListener(Black_Pager.this, dialog));
    }

    // Pages outside [-1, 1] are hidden; nearer pages shrink and fade with distance.
    public final class ZoomPageTransformer implements ViewPager.i_2 {
        @Override
        public void a(View view, float position) {
            float alpha;
            // Writing the test in negated form also sends NaN to the hidden branch. Hidden pages
            // keep their last scale, and only alpha is reset.
            if (position < -1 || !(position <= 1)) {
                alpha = 0.0f;
            } else {
                // For example, position 0.2 gives scale and alpha 0.8. Position 0.5 gives scale
                // 0.65, which is the floor, and alpha 0.5. At ±1 the values are scale 0.65 and
                // alpha 0.3.
                float scale = Math.max(0.65f, 1 - Math.abs(position));
                view.setScaleX(scale);
                view.setScaleY(scale);
                alpha = Math.max(0.3f, 1 - Math.abs(position));
            }
            view.setAlpha(alpha);
        }
    }

    public final class PhotoPagerAdapter extends PagerAdapterBase {
        public final Context context;
        public final ArrayList<Integer> photoIds;

        public PhotoPagerAdapter(ArrayList<Integer> photoIds, Context context) {
            this.photoIds = photoIds;
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of fullpageview to be a RelativeLayout. Otherwise this
            // throws ClassCastException.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return photoIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false, inflate returns the page view itself. The addView below
            // attaches it, and the same view is returned as the page key.
            View view = inflater.inflate(R.layout.fullpageview, container, false);
            ImageView photoView = view.findViewById(R.id.photo);
            com.bumptech.glide.b_2.e(context).l(photoIds.get(position)).v(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the inflated view as its
            // own key.
            return view == object;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as from a cancelled request, counts as denied. Only request
            // code 1 shows a toast.
            String message = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Permission Granted" : "Permission Denied";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
