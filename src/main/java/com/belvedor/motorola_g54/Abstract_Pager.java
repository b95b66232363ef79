/*
 * Shows Abstract's image list as a swipeable full-screen pager, opened at the page given by the
 * "Pics" intent extra. PictureAdapter inflates one page per image, ZoomPageTransformer scales and
 * fades pages by their offset, and AbstractPagerPageListener rebinds the three action buttons to
 * the selected page. The button fields must be set before that listener runs, which onCreate does.
 * loadInterstitialAd stores an interstitial ad in a field, or null on failure.
 * onRequestPermissionsResult toasts the outcome of a request made with permissionRequestCode.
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

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import androidx.viewpager.widget.PagerAdapter;
import app.home.LoadingDialog;

public class Abstract_Pager extends AppCompatActivity {
    public static final int START_INDEX = 0;
    /**
     * Null until an ad loads, and reset to null when a load fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in onCreate on the main thread, so it is bound to the main looper.
     */
    public Handler handler;
    public ImageView setButton;
    public ImageView downloadButton;
    public ImageView shareButton;
    /**
     * Only permission results carrying this code are handled.
     */
    public int permissionRequestCode = 1;

    public final class PictureAdapter extends PagerAdapter {
        public final Context context;
        public final ArrayList<Integer> imageIds;

        public PictureAdapter(ArrayList<Integer> arrayList, Context context) {
            this.imageIds = arrayList;
            this.context = context;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // The cast requires the root of the fullpageview layout to be a RelativeLayout, or
            // this throws ClassCastException.
            viewGroup.removeView((RelativeLayout) object);
        }

        @Override
        public final int getCount() {
            return this.imageIds.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // The page is inflated detached and added by hand. The view itself is returned as the
            // page key, which isViewFromObject matches by identity.
            View inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fullpageview, viewGroup, false);
            View findViewById = inflate.findViewById(R.id.photo);
            // Each page loads its drawable id through Glide, asynchronously, after the page has
            // been returned.
            Glide.with(this.context).load(this.imageIds.get(position)).into((ImageView) findViewById);
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public final class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View view, float position) {
            // Pages outside [-1, 1] are hidden; visible ones shrink and fade towards the edges.
            float alpha = 0.0f;
            if (position >= -1.0f && position <= 1.0f) {
                // E.g. position 0.2 gives scale 0.8 and alpha 0.8; position 0.5 gives scale 0.65
                // (the floor) and alpha 0.5.
                view.setScaleX(Math.max(0.65f, 1.0f - Math.abs(position)));
                view.setScaleY(Math.max(0.65f, 1.0f - Math.abs(position)));
                alpha = Math.max(0.3f, 1.0f - Math.abs(position));
            }
            view.setAlpha(alpha);
        }
    }

    public final void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // Loading is asynchronous; the field changes only when one of these callbacks runs.
        InterstitialAd.load(this, getString(R.string.inter_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_abstract_pager);
        ViewPager viewPager = findViewById(R.id.vp4);
        this.setButton = findViewById(R.id.setview1);
        this.downloadButton = findViewById(R.id.download1);
        this.shareButton = findViewById(R.id.share1);
        this.handler = new Handler();
        LoadingDialog fullscreenDialog = new LoadingDialog(this);
        // A transparent window background lets only the dialog's own content show.
        fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing true asks ViewPager to draw pages from last to first.
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        viewPager.setAdapter(new PictureAdapter(Abstract.getImageIds(), this));
        // Without the "Pics" extra the pager starts at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("Pics", START_INDEX));
        AbstractPagerPageListener pageListener = new AbstractPagerPageListener(this, fullscreenDialog);
        viewPager.addOnPageChangeListener(pageListener);
        // The page opened at is bound at once, since no page change is reported for it.
        pageListener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.permissionRequestCode) {
            boolean granted = false;
            // An empty result array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            Toast.makeText(this, granted ? "Permission Granted" : "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }
}
