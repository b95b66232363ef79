/*
 * Lets the user apply the image at a fixed index of Black.getImageIds() as the home wallpaper, the
 * lock wallpaper, or both, through a custom chooser dialog. A click builds the chooser. Each of
 * its three options shows pageListener.dialog, closes the chooser and posts a runnable to
 * pageListener.pager.handler that runs 1000 ms later. The runnable dismisses that dialog. When
 * pageListener.pager.interstitialAd is non-null, it registers a FullScreenContentCallback and
 * shows the ad, so the wallpaper is set from inside the callback; otherwise it sets the wallpaper
 * at once. On success each apply path shows a custom toast, and every path ends by calling
 * loadInterstitialAd on the pager.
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

// Shows the home / lock / both chooser and applies the wallpaper, after the interstitial when one is loaded.
// The flag passed to setResource is 1 for the home screen and 2 for the lock screen.
public final class BlackWallpaperClickListener implements View.OnClickListener {

    /**
     * Receives every setResource call in the three options; the flag passed with each call decides
     * which screen changes.
     */
    public final WallpaperManager wallpaperManager;
    /**
     * Read only inside the apply paths, as the index into Black.getImageIds(). It is fixed per
     * listener, so one listener applies the same image whichever option is tapped.
     */
    public final int position;
    /**
     * Gives access to pager and to dialog. pager is used as the context for inflation, dialogs and
     * toasts, and it also supplies handler, interstitialAd and loadInterstitialAd. dialog is the
     * separate dialog shown during the delay.
     */
    public final Black_Pager.PageChangeListener pageListener;

    /**
     * position must be a valid index into Black.getImageIds(). It is not checked here, so an
     * out-of-range value only fails when a wallpaper is applied, inside the delayed runnable.
     */
    public BlackWallpaperClickListener(final Black_Pager.PageChangeListener pageListener, final WallpaperManager wallpaperManager, final int position) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.position = position;
    }

    /**
     * A new chooser is built on every click, so each tap inflates alert_dialog_custom again and
     * wires fresh listeners; nothing is kept between clicks.
     */
    @Override
    public final void onClick(final View view) {
        // With a null root, the layout_ attributes on the layout's root element are not applied at
        // inflation; the view is attached only later, by setView.
        final LayoutInflater inflater = LayoutInflater.from(this.pageListener.pager);
        final View dialogView = inflater.inflate(
                R.layout.alert_dialog_custom,
                null
        );
        // create() is used so that the window background and the content view can be set before
        // the dialog appears at the end of this method.
        final AlertDialog dialog = new AlertDialog.Builder(this.pageListener.pager).create();
        // The transparent window background means only the inflated layout's own drawing shows
        // around the three options.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogView);
        // Home option. The local chooser dialog is captured by this anonymous class and closed
        // right after the post, while pageListener.dialog stays up until the runnable fires.
        dialogView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // pageListener.dialog stays visible for the 1000 ms delay before anything is applied.
                // The runnable is posted to the pager's handler, so it runs on that handler's
                // thread, not inside this click.
                pageListener.dialog.show();
                // Example: a tap at time t shows pageListener.dialog, posts this runnable for t +
                // 1000 ms and closes the chooser, all within the same click. The ad check and the
                // wallpaper work happen only at t + 1000 ms.
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Dismissed first on every branch, so the waiting dialog is gone before
                        // the ad appears or the wallpaper is set.
                        pageListener.dialog.dismiss();
                        // The ad is checked when the runnable runs, not at tap time, so an ad that
                        // becomes non-null during the 1000 ms delay is still used.
                        if (pageListener.pager.interstitialAd != null) {
                            // The wallpaper is applied only when the ad fails to show or is dismissed.
                            // Being shown only reloads, so on that path the screen is left unchanged.
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // Black.getImageIds().get(position) supplies the resource
                                        // id; FLAG_SYSTEM limits the change to the home screen.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        // toasttext and toastimage are looked up in whatever
                                        // inflate returns, so both ids must be reachable from that
                                        // view.
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Home");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        // setView must run before show(); a Toast created with new
                                        // and given no view throws when shown.
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        // An IOException from setResource skips the toast; the
                                        // loadInterstitialAd call after the try still runs.
                                        e.printStackTrace();
                                    }
                                    // Reached after either outcome of the try, so a new ad is
                                    // requested even when setting the wallpaper failed.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // If the ad is later dismissed, onAdDismissedFullScreenContent
                                    // calls loadInterstitialAd again, so a show followed by a
                                    // dismissal requests a new ad twice.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    // Same steps as the failure path: set the home wallpaper, show
                                    // the "Set as Home" toast, then reload.
                                    try {
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Home");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        // Printing the stack trace is the only reaction; the user
                                        // sees neither the toast nor any error message.
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // The callback is registered before show(pageListener.pager) is called, so it
                            // is already in place for anything that call triggers.
                            pageListener.pager.interstitialAd.show(pageListener.pager);


                        } else {
                            // No ad is present, so the wallpaper is applied straight away, 1000 ms
                            // after the tap, with the same toast and reload as the ad paths.
                            try {
                                wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Home");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Called on the no-ad branch too, so each apply made without an ad
                            // also requests one for a later tap.
                            pageListener.pager.loadInterstitialAd();

                        }
                    }
                }, 1000);
                // Closes only the chooser; the runnable never touches it.
                dialog.dismiss();
            }
        });
        // Any change to the apply steps has to be repeated in this option's three copies: the
        // failure callback, the dismissal callback and the no-ad branch.
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same flow as the home option, but with FLAG_LOCK, so only the lock screen changes.
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // As in the home option, the waiting dialog is closed before the ad is
                        // shown or the lock wallpaper is set.
                        pageListener.dialog.dismiss();
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // FLAG_LOCK targets the lock screen only. The home screen
                                        // keeps its current wallpaper.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Lock");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs whether or not setResource threw, the same as in the
                                    // home option.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Reload only; the lock wallpaper is set in the dismissal
                                    // callback below.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Same resource id and flag as the failure path, followed
                                        // by the "Set as Lock" toast.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Lock");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            pageListener.pager.interstitialAd.show(pageListener.pager);


                        } else {
                            try {
                                // Without an ad, only the lock screen changes, directly in the
                                // runnable, 1000 ms after the tap.
                                wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Lock");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            pageListener.pager.loadInterstitialAd();

                        }
                    }
                }, 1000);
                // Closes the chooser right after the post, while pageListener.dialog stays visible
                // for the delay.
                dialog.dismiss();
            }
        });
        // Both option: each apply path makes two setResource calls with the same resource id,
        // FLAG_SYSTEM first and FLAG_LOCK second, before the "Set as Both" toast.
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
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // If this first call throws IOException, the lock call and
                                        // the toast below are both skipped.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // A separate call with FLAG_LOCK sets the same resource on
                                        // the lock screen. The two calls are not combined into one
                                        // flag value.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Both");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Reached after both calls succeed or after the first
                                    // IOException, so a reload is requested in either case.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // As in the other options, this only reloads; both screens
                                    // change in onAdDismissedFullScreenContent.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Same order as on a failure to show: home first, then lock.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // An IOException here leaves the home screen already
                                        // changed but not the lock screen, and no toast is shown.
                                        wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                        View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        text.setText("Set as Both");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // Example: with an ad loaded, the tap at t shows pageListener.dialog;
                            // at t + 1000 ms that dialog is dismissed and the ad is shown. When
                            // the ad is dismissed, both screens get the image at position, "Set as
                            // Both" appears, and loadInterstitialAd runs, in addition to the
                            // earlier call from onAdShowedFullScreenContent.
                            pageListener.pager.interstitialAd.show(pageListener.pager);


                        } else {
                            try {
                                // No ad: both screens are set in order, home then lock, directly
                                // in the runnable.
                                wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(Black.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                LayoutInflater toastInflater = pageListener.pager.getLayoutInflater();
                                View layout = toastInflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView text = layout.findViewById(R.id.toasttext);
                                ImageView image = layout.findViewById(R.id.toastimage);
                                text.setText("Set as Both");
                                image.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Runs after both calls or after the first IOException, so a reload is
                            // requested either way.
                            pageListener.pager.loadInterstitialAd();

                        }
                    }
                }, 1000);
                // The chooser closes here, right after the post; the runnable does not touch it.
                dialog.dismiss();
            }
        });
        // Shown last, after the window background, the content view and all three option listeners
        // have been set.
        dialog.show();
    }
}
