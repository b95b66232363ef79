package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;
import app.home.LoadingDialog;



/**
 * Page listener that points the three action buttons at the selected page.
 */
public final class ViewpagerPageListener implements ViewPager.OnPageChangeListener {
    public final Viewpager viewpager;
    public final LoadingDialog dialog;

    public ViewpagerPageListener(final Viewpager activity, final LoadingDialog dialog) {
        this.viewpager = activity;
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
    public final void onPageSelected(int position) {
        // New listeners replace the previous ones on each selection, so a click always uses the
        // latest position; the pager runs this once for the page it opens at.
        viewpager.downloadButton.setOnClickListener(new ViewpagerDownloadClickListener(this, position));
        viewpager.shareButton.setOnClickListener(new ViewpagerShareClickListener(this, position));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(viewpager.getApplicationContext());
        viewpager.setWallpaperButton.setOnClickListener(new ViewpagerWallpaperClickListener(this, wallpaperManager, position));
    }

}
