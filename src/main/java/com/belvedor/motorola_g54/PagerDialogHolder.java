package com.belvedor.motorola_g54;

import android.app.WallpaperManager;

import androidx.viewpager.widget.ViewPager;

import app.home.FullscreenDialog;

/**
 * Gives the listeners created in c access to the pager's buttons and the dialog.
 */
public final class PagerDialogHolder implements ViewPager.h_2 {
    public final Abstract_Pager pager;
    public final FullscreenDialog dialog;

    public PagerDialogHolder(Abstract_Pager abstractPager, FullscreenDialog fullscreenDialog) {
        this.pager = abstractPager;
        this.dialog = fullscreenDialog;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(int position) {
        // Each call replaces all three listeners, so the buttons act on the last position passed
        // in.
        pager.downloadButton.setOnClickListener(new WallpaperSaveListener(this, position));
        pager.shareButton.setOnClickListener(new WallpaperShareListener(this, position));
        // Uses the application context, so the manager is not tied to this activity instance.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(pager.getApplicationContext());
        pager.setButton.setOnClickListener(new WallpaperOptionClickListener(this, wallpaperManager, position));
    }
}
