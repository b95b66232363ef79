/*
 * Builds a three-choice dialog for one wallpaper (home, lock or both) and applies the chosen
 * drawable through WallpaperManager. Each choice shows the page listener's progress dialog, closes
 * the choice dialog and posts a Runnable on the pager's handler that runs one second later. That
 * Runnable dismisses the progress dialog. It then either hands the wallpaper work to the
 * interstitial ad's callback and shows the ad, or applies the wallpaper at once when no ad is
 * loaded. A successful apply shows a custom toast, and the pager is asked to load the next ad.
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Shows a dialog to apply the wallpaper at the given position to the home screen, the lock screen or both.
// If an interstitial is available, the wallpaper is applied from its callbacks.
public final class AbstractWallpaperClickListener implements View.OnClickListener {

    /**
     * The page listener supplies the pager activity (its handler, interstitial ad and loadInterstitialAd) and
     * the progress dialog that is shown while work is pending.
     */
    public final AbstractPagerPageListener pageListener;
    /**
     * This field receives every setResource call in this class. The flag passed with each call
     * decides whether the home screen or the lock screen changes.
     */
    public final WallpaperManager wallpaperManager;
    /**
     * Index into Abstract.getImageIds(). It is fixed at construction, so the list must not be
     * reordered before a click is handled.
     */
    public final int position;

    /**
     * The constructor only stores the three values and checks nothing. A position outside
     * Abstract.getImageIds() therefore fails only later, when a wallpaper is applied inside the
     * delayed Runnable.
     */
    public AbstractWallpaperClickListener(AbstractPagerPageListener pageListener, WallpaperManager wallpaperManager, int position) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.position = position;
    }

    /**
     * Each click inflates a fresh layout and builds a new AlertDialog, so repeated clicks create
     * separate dialogs. The three button listeners close over this dialog instance and dismiss it
     * when one of them is tapped.
     */
    @Override
    public final void onClick(View view) {
        // The inflater and the dialog both use the pager activity as their context, so the dialog
        // belongs to that activity's window.
        LayoutInflater li = LayoutInflater.from(pageListener.pager);
        // Inflating with a null parent means layout params on the root of alert_dialog_custom are
        // not applied. The dialog window sets the size instead.
        View promptsView = li.inflate(R.layout.alert_dialog_custom, null);
        AlertDialog alertDialog = new AlertDialog.Builder(pageListener.pager).create();
        // getWindow() already returns a window because create() has built the dialog. The
        // transparent background lets the custom layout's own background show in place of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(promptsView);
        // The home choice targets FLAG_SYSTEM only. Its order is: show the progress dialog, post
        // the work with a 1000 ms delay, then dismiss the choice dialog. The progress dialog stays
        // visible for about one second even when no ad is involved.
        promptsView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown on the tap itself, so something is on screen during
                // the one-second wait.
                pageListener.dialog.show();
                // The 1000 ms delay is the only wait before the ad or wallpaper step. The Runnable
                // runs on whatever thread pager.handler is bound to.
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is dismissed before any ad is shown, so it does not
                        // sit over the ad or the toast.
                        pageListener.dialog.dismiss();
                        // With no interstitial ad, the wallpaper is applied straight away in the
                        // else branch. The result is the same as the ad paths, just without an ad.
                        if (pageListener.pager.interstitialAd != null) {
                            // The callback is registered before show() is called below, so the
                            // ad's outcome always reaches it. Dismissal and a failure to show both
                            // apply the wallpaper; being shown only loads the next ad.
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // Only the home screen changes here. The value from
                                        // Abstract.getImageIds() at this position is passed as a
                                        // raw resource id, so position must be a valid index into
                                        // that list or get throws before anything is applied.
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // If the pager holds a view with id toast_layout, the
                                        // inflated toast layout is attached to it and that view is
                                        // returned. Otherwise the root is null and the layout
                                        // comes back detached. Either way, toasttext and
                                        // toastimage are looked up from the result.
                                        LayoutInflater inflater = pageListener.pager.getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView text = layout.findViewById(R.id.toasttext);
                                        ImageView image = layout.findViewById(R.id.toastimage);
                                        // The toast text names the target, here matching the
                                        // FLAG_SYSTEM call above.
                                        text.setText("Set as Home");
                                        image.setImageResource(R.drawable.set_wallpaper);
                                        // The toast is built with the application context rather
                                        // than the activity. It carries the custom layout through
                                        // setView instead of plain text.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    } catch (IOException e) {
                                        // An IOException from setResource skips the toast; the
                                        // ad reload below still runs.
                                        e.printStackTrace();
                                    }
                                    // The next ad loads after the wallpaper call, whether it
                                    // succeeded or not.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // When the ad cannot be shown, the home wallpaper is still applied
                                // with the same steps as on dismissal. The choice therefore still
                                // takes effect when the ad does not appear.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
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
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // A fresh ad is requested because this one could not be shown.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // On a normal ad run, the showed callback and then the dismissed
                                // callback both call loadInterstitialAd, so a load is requested
                                // twice for one ad.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // No wallpaper is applied on this path; the dismissal that
                                    // follows applies it.
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // show() runs right after the callback is set on the handler's thread. The
                            // wallpaper is applied only from the callback above, never directly on
                            // this branch.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            // With no ad, the same home-screen steps run directly inside the
                            // Runnable, one second after the tap.
                            try {
                                wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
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
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The no-ad path also calls loadInterstitialAd, so a load is requested
                            // after each wallpaper attempt on this path as well.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The options dialog closes right away, before the delayed work runs. The Runnable
                // only reads the page listener, the manager and the position, so it does not depend on
                // this dialog.
                alertDialog.dismiss();
            }
        });

        // The lock choice follows the same sequence as the home choice, delay and ad handling
        // included. It differs only in passing FLAG_LOCK and in the toast text "Set as Lock".
        promptsView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListener.dialog.dismiss();
                        if (pageListener.pager.interstitialAd != null) {
                            // Setting the callback replaces any callback left on the same ad
                            // object by an earlier choice. The outcome of the show below therefore
                            // applies the lock screen.
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // Only the lock screen changes here and the home screen keeps its
                                        // current wallpaper.
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // As on the home path, a failed show still applies the lock
                                // wallpaper and then requests a new ad.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // This only requests the next ad. The lock wallpaper waits for
                                    // the dismissal callback.
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // The wallpaper on this branch changes only from the callback set just
                            // above, not after show() returns.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // Without an ad, the lock wallpaper is set immediately. An
                                // IOException skips only the toast, and the ad load below still
                                // runs.
                                wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The choice dialog is dismissed after posting, as with the home choice. The
                // delayed Runnable does not use alertDialog.
                alertDialog.dismiss();
            }
        });
        // The both choice applies the two flags as separate setResource calls rather than one
        // combined flag value. The sequence around those calls matches the home and lock choices,
        // with the toast text "Set as Both".
        promptsView.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageListener.dialog.dismiss();
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // Both flags are applied in two separate calls, home first
                                        // and then lock. If the first call throws, the
                                        // lock screen is left unchanged, the toast is not shown
                                        // and the pager stays open.
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // Reaching this line means the home screen has already
                                        // changed. An IOException here leaves home set and lock
                                        // unchanged, with no toast, and the ad load after the
                                        // catch still runs.
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // A failed show runs the same two calls as dismissal, home before
                                // lock. A failure partway through leaves the screens in the same
                                // split state as on the dismissal path.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // As on the other choices, this only requests the next ad.
                                    // Both screens change later, on dismissal.
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // The two-call application lives in the callback above. This branch
                            // ends right after show().
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // Home is set first and then lock, as in the callbacks. Each call
                                // reads Abstract.getImageIds() again with the same fixed position.
                                wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(Abstract.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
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
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // An ad load is requested whether both calls succeeded, only the first
                            // did, or neither did.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The choice dialog closes before the one-second delay ends, so only the progress
                // dialog is on screen while the Runnable waits.
                alertDialog.dismiss();
            }
        });
        // The dialog is shown last, after all three buttons have their listeners, so no visible
        // button is ever without a handler.
        alertDialog.show();
    }
}
