/*
 * Runs one second after the "both" option is picked. It closes the loading dialog and then takes
 * one of two paths. If the activity holds a loaded interstitial ad, it shows the ad and leaves the
 * wallpaper work to that ad's callback. If not, it sets the image on the home and lock screens
 * right away and asks the activity for a new ad. The listener chosen at the click supplies the
 * activity, wallpaper manager, loading dialog and resource id through its parent.
 */
package com.belvedor.motorola_g54;

import android.app.WallpaperManager;
import android.widget.Toast;

import java.io.IOException;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class BothDelayedSetRunnable implements Runnable {
    public final BothOptionClickListener option;

    public BothDelayedSetRunnable(BothOptionClickListener option) {
        this.option = option;
    }

    @Override
    public void run() {
        // Dismissed first so the spinner shown at the click does not stay over the ad or the
        // toast.
        this.option.parent.loadingDialog.dismiss();
        InterstitialAd ad = this.option.parent.activity.interstitialAd;
        // A null ad means none has loaded yet or the last load failed.
        if (ad != null) {
            BothWallpaperAdCallback callback = new BothWallpaperAdCallback(this);
            // The callback is attached before show so that dismissing the ad, or a failure to show
            // it, still applies the wallpaper. On this path nothing is set here.
            ad.setFullScreenContentCallback(callback); // Set the callback
            ad.show(this.option.parent.activity); // Show the ad

        } else {
            try {
                this.option.parent.wallpaperManager.setResource(this.option.parent.imageResId, WallpaperManager.FLAG_SYSTEM);
                // Second call with FLAG_LOCK so the lock screen gets the same image.
                this.option.parent.wallpaperManager.setResource(this.option.parent.imageResId, WallpaperManager.FLAG_LOCK);
                Toast toast = Toast.makeText(this.option.parent.activity, "Both Wallpaper Set", Toast.LENGTH_SHORT);
                toast.show();
            } catch (IOException e) {
                // A failure in either call skips the toast.
                e.printStackTrace();
            }

            // Runs even after a failed set. The loaded ad arrives later in the activity's
            // interstitialAd field.
            this.option.parent.activity.loadInterstitialAd();
        }

    }
}
