package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;
import app.home.LoadingDialog;



/**
 * Page listener that points the three action buttons at the selected page.
 */
public final class TrendPagerPageListener implements ViewPager.OnPageChangeListener {
    public final Trend_Pager pager;
    public final LoadingDialog dialog;

    public TrendPagerPageListener(final Trend_Pager activity, final LoadingDialog dialog) {
        this.pager = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    // Rebinds the action buttons to the page that is now shown.
    @Override
    public final void onPageSelected(int pos) {
        // New listeners replace the previous ones on each selection, so a click always uses the
        // latest pos; the pager runs this once for the page it opens at.
        this.pager.downloadButton.setOnClickListener(new TrendDownloadClickListener(this, pos));
        pager.shareButton.setOnClickListener(new TrendShareClickListener(this, pos));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
        pager.setWallpaperButton.setOnClickListener(new TrendWallpaperClickListener(this, wallpaperManager, pos));
    }





}
