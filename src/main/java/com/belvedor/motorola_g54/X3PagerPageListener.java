package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;
import app.home.LoadingDialog;

/**
 * Page listener that points the three action buttons at the selected page.
 */
public final class X3PagerPageListener implements ViewPager.OnPageChangeListener {
    public final X3_Pager pager;
    public final LoadingDialog dialog;

    public X3PagerPageListener(final X3_Pager activity, final LoadingDialog dialog) {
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
        // latest pos; X3_Pager runs this once for the page it opens at.
        pager.downloadButton.setOnClickListener(new X3DownloadClickListener(this, pos));
        pager.shareButton.setOnClickListener(new X3ShareClickListener(this, pos));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
        pager.setWallpaperButton.setOnClickListener(new X3WallpaperClickListener(this, wallpaperManager, pos));
    }


}
