package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;

import gallery.WallpaperDialog;

/**
 * Page listener that points the three action buttons at the selected page.
 */
public final class TrendPagerPageListener implements ViewPager.h_2 {
    public final Trend_Pager activity;
    public final WallpaperDialog dialog;

    public TrendPagerPageListener(final Trend_Pager activity, final WallpaperDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b() {

    }

    // Rebinds the action buttons to the page that is now shown.
    @Override
    public final void c(int pos) {
        // New listeners replace the previous ones on each selection, so a click always uses the
        // latest pos rather than the page the activity opened on.
        this.activity.downloadButton.setOnClickListener(new WallpaperSaveClickListener2(this, pos));
        activity.shareButton.setOnClickListener(new ShareImageClickListener2(this, pos));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        activity.setWallpaperButton.setOnClickListener(new WallpaperApplyListener(this, wallpaperManager, pos));
    }





}
