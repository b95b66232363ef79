/*
 * Shows a three-button dialog for one wallpaper page and applies that page's drawable to the home
 * screen, the lock screen or both. Each button shows the dialog held by pageListener, closes the
 * choice dialog, and posts a runnable that runs 1000 ms later. The runnable either shows the
 * interstitial ad held by viewpager and writes the wallpaper from the ad's callbacks, or writes it
 * at once when no ad is loaded. Every write is followed by a custom toast, and every path ends
 * with a call to loadInterstitialAd. The position fixed at construction picks the drawable from
 * HomeFragment.getDrawableIds().
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import app.home.HomeFragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;


/**
 * One instance serves one page. Its three final fields are set once and read later by the nested
 * listeners, runnables and ad callbacks, which all reach them through this instance.
 */
public final class ViewpagerWallpaperClickListener implements View.OnClickListener {
    /**
     * Supplies two things. Through viewpager it gives the context, handler, interstitial ad,
     * layout inflater and toast root. Through dialog it gives the dialog shown during the 1000 ms
     * wait.
     */
    public final ViewpagerPageListener pageListener;

    /**
     * Performs every setResource call below and is used without a null check, so the caller must
     * pass a working instance.
     */
    public final WallpaperManager wallpaperManager;

    /**
     * Index into HomeFragment.getDrawableIds(). It is read only when a wallpaper is written, and
     * only IOException is caught around those calls, so any other failure from get propagates.
     */
    public final int position;

    public ViewpagerWallpaperClickListener(ViewpagerPageListener pageListener, WallpaperManager wallpaperManager, int position) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The inflater and the builder both take viewpager as their context.
        LayoutInflater inflater = LayoutInflater.from(pageListener.viewpager);
        // With a null root the layout is not attached anywhere here; setView below places it
        // inside the dialog.
        View dialogView = inflater.inflate(R.layout.alert_dialog_custom, null);
        // create() rather than show() lets the window background and the view be set before the
        // dialog appears at the end of onClick.
        AlertDialog choiceDialog = new AlertDialog.Builder(pageListener.viewpager).create();
        // A transparent background hides the dialog window's default one, so only the custom
        // layout's own background shows.
        choiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        choiceDialog.setView(dialogView);

        // Home button: show the waiting dialog, post the work with a 1000 ms delay, then close the
        // choice dialog straight away. For that second only the waiting dialog is on screen.
        dialogView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                pageListener.dialog.show();
                // postDelayed returns at once. The runnable runs on the handler's thread about
                // 1000 ms later, after this onClick has returned and choiceDialog has been
                // dismissed.
                pageListener.viewpager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The waiting dialog is closed before any ad or wallpaper work, so it is
                        // gone before the ad is shown.
                        pageListener.dialog.dismiss();
                        // The ad is read now, after the delay, not at click time. An ad that
                        // finished loading during the wait is therefore used.
                        InterstitialAd interstitialAd = pageListener.viewpager.interstitialAd;
                        // When no interstitial ad is loaded, the wallpaper is applied at once
                        // in the else branch. Otherwise it is applied from the ad callbacks.
                        if (interstitialAd != null) {
                            // The wallpaper is set on dismissal and on a failure to show, each on its
                            // own. Being shown only reloads the ad and leaves the wallpaper as it
                            // was.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_SYSTEM alone changes only the home screen, so the lock
                                        // screen keeps its current image.
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // The toast view is inflated from wallpaper_toast. Its
                                        // text and image are filled next, and only the label
                                        // differs between targets.
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        toastText.setText("Set as Home");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        // This is a custom-view toast: setView replaces the
                                        // standard text layout, and LENGTH_SHORT sets how long it
                                        // stays.
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Reloading here readies an ad for the next click, whether or
                                    // not the write succeeded.
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        toastText.setText("Set as Home");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    pageListener.viewpager.loadInterstitialAd();
                                }
                            });
                            // show() is called right after the callback is set. Which
                            // callbacks then fire, and when, is up to InterstitialAd.
                            interstitialAd.show(pageListener.viewpager);
                        } else {
                            // No ad is loaded, so the write, the toast and the reload happen right
                            // away, with no ad in between.
                            try {
                                wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                TextView toastText = toastView.findViewById(R.id.toasttext);
                                ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                toastText.setText("Set as Home");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(toastView);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The reload runs on this path too, so a later click may get an ad
                            // even though this one had none.
                            pageListener.viewpager.loadInterstitialAd();
                        }
                    }
                },1000);
                // Runs right after postDelayed and before the runnable, so the choice dialog
                // closes first while the waiting dialog stays up.
                choiceDialog.dismiss();
            }
        });
        // Same flow as the home button, but with FLAG_LOCK, so only the lock screen changes.
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                // As with the home button, the waiting dialog appears now and is closed by the
                // runnable 1000 ms later.
                pageListener.dialog.show();
                pageListener.viewpager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        // Read after the delay, as in the home flow. A null value sends control to
                        // the immediate lock write in the else branch.
                        InterstitialAd interstitialAd = pageListener.viewpager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_LOCK changes only the lock screen, so the home screen
                                        // wallpaper is left as it was.
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        // The label is the only toast difference between the three
                                        // buttons; the image is the same set_wallpaper drawable.
                                        toastText.setText("Set as Lock");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Reloads after the lock write, on both success and
                                    // IOException.
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        toastText.setText("Set as Lock");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Only reloads. The lock write waits for dismissal or a
                                    // failure to show.
                                    pageListener.viewpager.loadInterstitialAd();
                                }
                            });
                            // show() takes the activity held as viewpager. The callback set just
                            // above decides when the lock write runs.
                            interstitialAd.show(pageListener.viewpager);
                        } else {
                            try {
                                // No ad is loaded: the lock screen is written at once, then the
                                // toast appears and a new ad is requested.
                                wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                TextView toastText = toastView.findViewById(R.id.toasttext);
                                ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                toastText.setText("Set as Lock");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(toastView);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            pageListener.viewpager.loadInterstitialAd();
                        }
                    }
                },1000);
                // Closes the choice dialog right away, as in the home button, before the delayed
                // runnable runs.
                choiceDialog.dismiss();
            }
        });
        // Same flow again, but it calls setResource twice: home first, then lock.
        dialogView.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View button) {
                // Same sequence as the other two buttons: waiting dialog, 1000 ms delay, then
                // either the ad path or an immediate write.
                pageListener.dialog.show();
                pageListener.viewpager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        InterstitialAd interstitialAd = pageListener.viewpager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Two separate calls, one per target. If the first throws
                                        // IOException, the lock write on the next line does not
                                        // run.
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // Lock is written second. If only this call fails, the
                                        // home screen keeps the new image and no toast appears.
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        // The label is shown only after both writes succeed.
                                        toastText.setText("Set as Both");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The reload runs after both writes, or after the first
                                    // failure.
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // This repeats the dismissal, so the same two writes happen
                                        // whichever of the two callbacks runs.
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                        TextView toastText = toastView.findViewById(R.id.toasttext);
                                        ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                        toastText.setText("Set as Both");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(toastView);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.viewpager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Only reloads. The two writes wait for dismissal or a failure
                                    // to show.
                                    pageListener.viewpager.loadInterstitialAd();
                                }
                            });
                            // The same callback covers both outcomes, so the two writes happen
                            // once, whichever of them fires.
                            interstitialAd.show(pageListener.viewpager);
                        } else {
                            try {
                                // The home screen is written first. An IOException here skips the
                                // lock write on the next line.
                                wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                // For example, if the home write succeeds and this one throws
                                // IOException, the home screen changes, the lock screen keeps its
                                // old image, no toast appears, and the reload below still runs.
                                wallpaperManager.setResource(HomeFragment.getDrawableIds().get(position), WallpaperManager.FLAG_LOCK);
                                View toastView = pageListener.viewpager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.viewpager.findViewById(R.id.toast_layout));
                                TextView toastText = toastView.findViewById(R.id.toasttext);
                                ImageView toastImage = toastView.findViewById(R.id.toastimage);
                                toastText.setText("Set as Both");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.viewpager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(toastView);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The reload runs on this path even though no ad was shown, so a later
                            // click may get one.
                            pageListener.viewpager.loadInterstitialAd();
                        }
                    }
                },1000);
                // The choice dialog closes here, before the delayed runnable, as with the other
                // two buttons.
                choiceDialog.dismiss();
            }
        });
        // show() comes last, after the background, the view and all three button listeners are in
        // place. Tapping outside or pressing Back just closes the dialog, because an AlertDialog
        // can be cancelled by default and nothing here changes that.
        choiceDialog.show();
    }
}
