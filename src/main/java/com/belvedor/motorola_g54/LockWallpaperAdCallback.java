package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.widget.Toast;

import java.io.IOException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ad callback for the lock choice; the wallpaper is set whichever way the ad ends, except on onAdShowedFullScreenContent().
 */
public final class LockWallpaperAdCallback extends FullScreenContentCallback {
    public final LockDelayedSetRunnable delayed;

    public LockWallpaperAdCallback(LockDelayedSetRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Lock-screen set (FLAG_LOCK).
        try {
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_LOCK);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Lock Wallpaper Set", Toast.LENGTH_SHORT);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Load a new ad
        this.delayed.option.parent.activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same action as on dismissal, so the wallpaper is applied on either callback.
        try {
            this.delayed.option.parent.wallpaperManager.setResource(this.delayed.option.parent.imageResId, WallpaperManager.FLAG_LOCK);
            Toast toast = Toast.makeText(this.delayed.option.parent.activity, "Lock Wallpaper Set", Toast.LENGTH_SHORT);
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
