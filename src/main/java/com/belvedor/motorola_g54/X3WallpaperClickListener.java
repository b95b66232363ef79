/*
 * Offers a chooser for applying one image as the wallpaper on the home screen, the lock screen or
 * both. onClick inflates alert_dialog_custom into a new AlertDialog and wires three buttons. Each
 * button shows pageListener.dialog, closes the chooser and posts a Runnable that runs after 1000
 * ms. If the pager holds an interstitial ad, the Runnable shows it and leaves the wallpaper change
 * to the ad callbacks; otherwise it sets the wallpaper at once through the shared
 * WallpaperManager. Each callback and the no-ad branch finish by calling
 * pager.loadInterstitialAd().
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Shows a dialog to set the selected wallpaper on the home screen, the lock screen or both,
// showing an interstitial ad first when one is loaded.

public final class X3WallpaperClickListener implements View.OnClickListener {
    /**
     * Supplies the pager and dialog. The pager serves as context, handler owner, holder of
     * interstitialAd and the activity the ad is shown in; the dialog stays visible during the
     * delay.
     */
    public final X3PagerPageListener pageListener;
    /**
     * Every setResource call made by the three buttons and their ad callbacks goes through this
     * one instance.
     */
    public final WallpaperManager wallpaperManager;
    /**
     * The home, lock and both paths all use this same index into the list returned by
     * Galaxya24.getImageIds().
     */
    public final int resourceIndex;

    /**
     * Stores the three values without checking them, so an out-of-range index surfaces only inside
     * the delayed Runnable. That exception is not an IOException, so the catch blocks do not
     * handle it.
     */
    public X3WallpaperClickListener(X3PagerPageListener pageListener, WallpaperManager wallpaperManager, int resourceIndex) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.resourceIndex = resourceIndex;
    }


    @Override
    public final void onClick(View view) {
        // With a null root, the layout's own root layout params are not resolved against a parent;
        // the view reaches the dialog only through setView below.
        View dialogView = LayoutInflater.from(this.pageListener.pager).inflate(R.layout.alert_dialog_custom, null);

        // A new dialog is built on every click, so button listeners from an earlier click are
        // never reused.
        AlertDialog alertDialog = new AlertDialog.Builder(this.pageListener.pager).create();
        // The transparent window background stops the default dialog frame from drawing behind the
        // custom layout.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogView);

        // On a home tap, pageListener.dialog is shown right away and the chooser is dismissed at
        // the end of this method. Only pageListener.dialog is then on screen during the delay.
        dialogView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pageListener.dialog.show();
                // The null test on interstitialAd runs when the Runnable fires, not at tap time.
                // An ad that finishes loading during the 1000 ms wait is therefore still shown.
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Dismissing pageListener.dialog first keeps it from staying on screen
                        // under the ad or the toast.
                        pageListener.dialog.dismiss();
                        // With no interstitial loaded, the wallpaper is set straight away in the
                        // else branch; with one loaded, it is set only from the callbacks of the
                        // listener passed to setFullScreenContentCallback().
                        if (pageListener.pager.interstitialAd != null) {
                            // Dismissal and a failure to show both set the home wallpaper and then request a
                            // new ad, so the wallpaper is applied on either of those two outcomes;
                            // being shown only reloads the ad and leaves the wallpaper unchanged.
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // The index is read at run time, so it must be within the
                                        // list returned by getImageIds() or get() throws.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                        // With a non-null root, inflate attaches wallpaper_toast
                                        // to that root and returns the root, so the findViewById
                                        // calls below search from it. If toast_layout is not
                                        // found, the root is null and the inflated view itself is
                                        // returned.
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Home");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        // The toast uses the application context and the custom
                                        // layout as its view, showing the fixed text and the
                                        // set_wallpaper icon.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                    catch (IOException e) {
                                        // An IOException from setResource skips the toast;
                                        // loadInterstitialAd() below still runs.
                                        e.printStackTrace();
                                    }
                                    // Runs whether or not setResource succeeded, so the next ad is
                                    // requested after this one has been used.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // Same steps as the dismissal path, so the home wallpaper
                                        // still changes when the ad cannot be displayed.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Home");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                    catch (IOException e) {
                                        // The failure is only printed; the user sees no toast and
                                        // no error message.
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Reloads while the ad is still on screen. Dismissal reloads
                                    // again, so one shown ad can lead to two loadInterstitialAd
                                    // calls.
                                    pageListener.pager.loadInterstitialAd();
                                }

                            });
                            // The callback is attached just before show, so it is the one that
                            // reports the outcome of this display.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        }
                        else {
                            try {
                                // No ad: the wallpaper is set directly inside the Runnable, and
                                // the toast follows only if setResource returns normally.
                                wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Home");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Requests an ad even on this no-ad path, so a later tap may find one
                            // loaded.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The chooser closes immediately on tap, well before the 1000 ms Runnable runs.
                alertDialog.dismiss();
            }
        });

        // The lock button follows the home flow step for step. The only differences are FLAG_LOCK
        // in place of FLAG_SYSTEM and the toast text "Set as Lock".
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        // As in the home flow, whether an ad exists is decided after the delay;
                        // dismissal and a failure to show apply the wallpaper, and being shown
                        // only reloads.
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_LOCK changes only the lock screen; the home screen
                                        // wallpaper is left as it was.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Lock");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached after either a successful set or a caught
                                    // IOException.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // The failure path repeats the dismissal path, so the lock
                                        // wallpaper is applied whether or not the ad appears.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Lock");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                    catch (IOException e) {
                                        // A failed lock set prints the trace and skips the toast;
                                        // the reload below still happens.
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Reloading here plus at dismissal can again give two load
                                    // requests for one display.
                                    pageListener.pager.loadInterstitialAd();
                                }


                            });
                            // Shows the ad over the pager; the lock wallpaper is applied only
                            // after the callback above fires.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        }
                        else {
                            try {
                                // No ad loaded: the lock wallpaper is set immediately and the
                                // toast is shown.
                                wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);
                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Lock");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Requests an ad for later taps even though none was available now.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The chooser is dismissed before the delayed work, matching the home and both
                // buttons.
                alertDialog.dismiss();
            }
        });
        // The both button runs the same delay and ad flow. It sets the image twice, first with
        // FLAG_SYSTEM and then with FLAG_LOCK, and shows "Set as Both".
        dialogView.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Two separate calls, home and then lock; if the
                                        // first throws, neither the lock screen nor the toast is
                                        // updated, and if the second throws, the home screen has
                                        // already changed.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);

                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Both");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // The failure path keeps the same home-then-lock order as
                                        // dismissal, with the same partial result if the lock call
                                        // throws.
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);

                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Both");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even if one or both setResource calls failed.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // As with the other buttons, this reload is followed by
                                    // another one on dismissal.
                                    pageListener.pager.loadInterstitialAd();
                                }

                            });
                            // Both screens change only from the dismissal or failure callback, not
                            // here.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        }
                        else {
                            try {
                                // No ad: home is set first and then lock. If the home call throws,
                                // the lock call and the toast are skipped.
                                wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(Galaxya24.getImageIds().get(resourceIndex), WallpaperManager.FLAG_LOCK);

                                LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Both");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The next ad is requested after the direct set, as in the other no-ad
                            // branches.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // Closing the chooser here leaves pageListener.dialog as the only dialog until the
                // Runnable dismisses it.
                alertDialog.dismiss();
            }
        });
        // The chooser is shown only after all three buttons have listeners.
        alertDialog.show();
    }
}
