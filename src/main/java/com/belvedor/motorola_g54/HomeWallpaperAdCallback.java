package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.widget.Toast;

import java.io.IOException;

import v5.a_2;

/**
 * Ad callback for the home choice; the wallpaper is set whichever way the ad ends, except in e().
 */
public final class HomeWallpaperAdCallback extends a_2 {
    public final HomeDelayedSetRunnable delayed;

    public HomeWallpaperAdCallback(HomeDelayedSetRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void b() {
        // Same home-screen set as the direct path, flag 1 (FLAG_SYSTEM).
        try {
            WallpaperManager wallpaperManager = this.delayed.option.parent.wallpaperManager;
            wallpaperManager.setResource(this.delayed.option.parent.imageResId, 1);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Home Wallpaper Set", 0);
            toast.show();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }

    @Override
    public void c() {
        // Same action as b(), so the wallpaper is applied on either callback.
        try {
            WallpaperManager wallpaperManager = this.delayed.option.parent.wallpaperManager;
            wallpaperManager.setResource(this.delayed.option.parent.imageResId, 1);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Home Wallpaper Set", 0);
            toast.show();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }

    /**
     * Only reloads the ad here; no wallpaper is set.
     */
    @Override
    public void e() {
        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }
}
