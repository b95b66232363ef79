/*
 * Shows a swipeable, full-screen gallery of drawable images, starting at the index passed in the
 * launching intent. onCreate finds the three action buttons, builds the adapter over
 * TrendImages.getDrawableIds(), moves to the requested page and then creates
 * TrendPagerPageListener. That listener reads the public button fields through this activity and
 * rebinds their click handlers each time a page is selected, so the buttons must be found before
 * it runs.
 */
package com.belvedor.motorola_g54;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.home.TrendImages;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import androidx.viewpager.widget.PagerAdapter;
import app.home.LoadingDialog;


public class Trend_Pager extends AppCompatActivity {

    public ImageView setWallpaperButton;
    public ImageView downloadButton, shareButton;

    /**
     * Only a permission result carrying this code (1) produces the toast in
     * onRequestPermissionsResult, so any request for this screen must pass the same value.
     */
    public int permissionRequestCode = 1;
    public static final int DEFAULT_INDEX = 0;

    public Handler handler;
    /**
     * Holds the last interstitial that loaded, or null after a failed load; each completed load in
     * loadInterstitialAd overwrites it.
     */
    public InterstitialAd interstitialAd;
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.inter_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }


        });
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_pager);

        ViewPager vp = findViewById(R.id.vpTrend);



        setWallpaperButton =  findViewById(R.id.setviewTrend);
        downloadButton =  findViewById(R.id.downloadTrend);
        shareButton =  findViewById(R.id.shareTrend);

        handler =new Handler();

        // The dialog gets a transparent window background here and is then handed to the page
        // listener, which keeps it in a field.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        vp.setPageTransformer(true, new ZoomOutPageTransformer());
        // The adapter has to be set before setCurrentItem, because ViewPager ignores a page change
        // while it has no adapter.
        vp.setAdapter(new TrendImagePagerAdapter(TrendImages.getDrawableIds(), this));
        // A missing "image" extra falls back to page 0, and ViewPager clamps an index past the end
        // to the last page.
        vp.setCurrentItem(getIntent().getIntExtra("image",DEFAULT_INDEX));

        // The page opened at is bound at once, since no page change is reported for it; later
        // swipes bind each page selected.
        TrendPagerPageListener pageListener = new TrendPagerPageListener(this, dialog);
        vp.addOnPageChangeListener(pageListener);
        pageListener.onPageSelected(vp.getCurrentItem());




    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty grantResults array, as when the request
        // is cancelled, is reported as denied.
        if (requestCode == permissionRequestCode) {
            Toast.makeText(this, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "Permission Granted" : "Permission Denied", Toast.LENGTH_SHORT).show();

        }
    }


    // Shrinks and fades pages as they move away from the center; pages further than one position are hidden.
    public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View view, float position) {
            float alpha = 0;
            // For example, at position 0.2 the scale is max(0.65, 0.8) = 0.8 and alpha is 0.8; at
            // 0.5 the scale stops at 0.65 while alpha is 0.5; at 0.8 alpha stops at 0.3.
            if (position >= -1 && position <= 1) {
                view.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
                view.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
                alpha = Math.max(0.3f, 1 - Math.abs(position));
            }
            // Outside [-1, 1] only alpha is set, to 0, and the scale keeps whatever value it was
            // last given.
            view.setAlpha(alpha);
        }
    }

    public final class TrendImagePagerAdapter extends PagerAdapter {
        public final ArrayList<Integer> images;
        public final Context context;


        public TrendImagePagerAdapter(ArrayList<Integer> images, Context context) {

            this.images = images;
            this.context = context;
        }


        @Override
        public final int getCount() {
            return images.size();
        }


        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so inflate returns the page view itself rather than the
            // container; the view is added by hand below and returned as the key that
            // isViewFromObject compares by identity.
            View itemView = inflater.inflate(R.layout.fullpageview, container, false);

            final ImageView photo = itemView.findViewById(R.id.photo);

            Glide.with(context).load((images.get(position))).into(photo);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of fullpageview to be a RelativeLayout; a root of any
            // other type throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }


    }
}
