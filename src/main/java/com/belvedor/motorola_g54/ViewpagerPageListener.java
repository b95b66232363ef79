package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;

import gallery.WallpaperDialog;

/**
 * Page listener that points the three action buttons at the selected page.
 */
public final class ViewpagerPageListener implements ViewPager.h_2 {
    public final Viewpager activity;
    public final WallpaperDialog dialog;

    public ViewpagerPageListener(final Viewpager activity, final WallpaperDialog dialog) {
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
    public final void c(int position) {
        // New listeners replace the previous ones on each selection, so a click always uses the
        // latest position rather than the page the activity opened on.
        activity.downloadButton.setOnClickListener(new SaveWallpaperListener(this, position));
        activity.shareButton.setOnClickListener(new ShareWallpaperListener(this, position));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        activity.setWallpaperButton.setOnClickListener(new WallpaperChoiceListener2(this, wallpaperManager, position));
    }

}
