package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.widget.Toast;

import java.io.IOException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ad callback for the both choice; sets home then lock, except on onAdShowedFullScreenContent().
 */
public final class BothWallpaperAdCallback extends FullScreenContentCallback {
    public final BothDelayedSetRunnable delayed;

    public BothWallpaperAdCallback(BothDelayedSetRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // FLAG_SYSTEM then FLAG_LOCK; a failure on the first call leaves the lock screen unchanged.
        try {
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_SYSTEM);
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_LOCK);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Both Wallpaper Set", Toast.LENGTH_SHORT);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.delayed.option.parent.activity.loadInterstitialAd();
    }

    /**
     * Same action as on dismissal, so the wallpaper is applied on either callback.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        try {
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_SYSTEM);
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_LOCK);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Both Wallpaper Set", Toast.LENGTH_SHORT);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }

    /**
     * Only reloads the ad here; no wallpaper is set.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }
}
