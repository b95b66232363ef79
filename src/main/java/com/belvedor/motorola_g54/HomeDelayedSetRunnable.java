/*
 * Runs one second after the home option is picked and closes the loading dialog. If the activity
 * holds a loaded interstitial ad, it shows the ad and HomeWallpaperAdCallback sets the home
 * wallpaper. Otherwise it sets the home wallpaper directly with FLAG_SYSTEM and starts loading a
 * new ad.
 */
package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.widget.Toast;

import java.io.IOException;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class HomeDelayedSetRunnable implements Runnable {
    public final HomeOptionClickListener option;

    public HomeDelayedSetRunnable(HomeOptionClickListener option) {
        this.option = option;
    }

    @Override
    public void run() {
        this.option.parent.loadingDialog.dismiss();
        InterstitialAd ad = this.option.parent.activity.interstitialAd;
        // A null ad means none has loaded yet or the last load failed.
        if (ad != null) {
            HomeWallpaperAdCallback callback = new HomeWallpaperAdCallback(this);
            // Attached before show so the ad's dismiss or failed-to-show callback can apply the
            // wallpaper instead.
            ad.setFullScreenContentCallback(callback); // Set the callback
            ad.show(this.option.parent.activity); // Show the ad

        } else {
            try {
                this.option.parent.wallpaperManager.setResource(this.option.parent.imageResId, WallpaperManager.FLAG_SYSTEM);
                Toast toast = Toast.makeText(this.option.parent.activity, "Home Wallpaper Set", Toast.LENGTH_SHORT);
                toast.show();
            } catch (IOException e) {
                // A failed set skips the toast.
                e.printStackTrace();
            }

            // Runs whether or not the set succeeded, so the next choice may find an ad.
            this.option.parent.activity.loadInterstitialAd();
        }

    }
}
