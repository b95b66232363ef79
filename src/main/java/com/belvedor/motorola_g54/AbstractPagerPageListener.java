/*
 * Rebinds the pager activity's download, share and set-wallpaper buttons whenever a page is
 * selected. Each new listener gets this object and the selected position, so every button listener
 * carries the position of the page now showing.
 */
package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;
import app.home.LoadingDialog;

/**
 * Gives the listeners created in onPageSelected access to the pager's buttons and the dialog.
 */
public final class AbstractPagerPageListener implements ViewPager.OnPageChangeListener {
    public final Abstract_Pager pager;
    public final LoadingDialog dialog;

    public AbstractPagerPageListener(Abstract_Pager abstractPager, LoadingDialog fullscreenDialog) {
        this.pager = abstractPager;
        this.dialog = fullscreenDialog;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.downloadButton.setOnClickListener(new AbstractDownloadClickListener(this, position));
        pager.shareButton.setOnClickListener(new AbstractShareClickListener(this, position));
        // The WallpaperManager comes from the application context and is fetched again on each
        // selection for the set button's listener.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
        pager.setButton.setOnClickListener(new AbstractWallpaperClickListener(this, wallpaperManager, position));
    }
}
