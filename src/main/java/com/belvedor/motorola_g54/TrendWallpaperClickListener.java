/*
 * Shows a chooser dialog when an image is tapped and applies the drawable at imageIndex in
 * TrendImages as wallpaper for the home screen, the lock screen or both. Each of the three buttons
 * shows pageListener.dialog, closes the chooser and, after a 1000 ms delay on
 * pageListener.pager.handler, either shows the pager's interstitial ad or, when none is loaded,
 * applies the wallpaper at once. When an ad is shown, the wallpaper is applied from its
 * full-screen callback, both when the ad is dismissed and when it fails to show. Each path ends
 * with pager.loadInterstitialAd(), so the ad field read at the next press depends on what that
 * call leaves in place. The listener shares pageListener's dialog, handler and ad with other code,
 * so the order of show, post and dismiss matters.
 */
package com.belvedor.motorola_g54;

import app.home.TrendImages;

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



// Lets the user apply a wallpaper to the home screen, the lock screen or both.
public final class TrendWallpaperClickListener implements View.OnClickListener {

    /**
     * Supplies the host context as pager, with its handler, interstitialAd and loadInterstitialAd,
     * and the dialog shown during the delay; every button reads it only through these members.
     */
    public final TrendPagerPageListener pageListener;
    /**
     * Every wallpaper change goes through this manager via setResource with a drawable id and a
     * target flag.
     */
    public final WallpaperManager wallpaperManager;
    /**
     * This is the position in TrendImages.getDrawableIds(). It must be a valid index when a
     * button runs, or get throws IndexOutOfBoundsException.
     */
    public final int imageIndex;

    /**
     * Stores the three references as given, with no checks; a bad imageIndex shows up only later,
     * inside the delayed runnable or an ad callback.
     */
    public TrendWallpaperClickListener(TrendPagerPageListener pageListener, WallpaperManager wallpaperManager, int imageIndex) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View view) {
        // A null root means the layout keeps no parent layout params; the AlertDialog sizes it
        // when setView attaches it.
        View inflate = LayoutInflater.from(pageListener.pager).inflate(R.layout.alert_dialog_custom, null);
        // The dialog is only created here; it is shown last, after all three buttons have
        // listeners. It is final so the inner listeners can capture it and dismiss it.
        final AlertDialog create = new AlertDialog.Builder(pageListener.pager).create();
        // A transparent background lets the custom layout's own shape show instead of
        // the default dialog frame.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        create.setView(inflate);
        // Home button: applies the image with FLAG_SYSTEM only and shows a "Set as Home" toast.
        inflate.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // pageListener.dialog stays up for the 1000 ms delay, while the chooser closes
                // almost at once because create.dismiss() runs right after the post.
                pageListener.dialog.show();
                // The runnable reads interstitialAd only when it runs, so an ad that arrives
                // during the delay is still used.
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The waiting dialog is dismissed before the ad or the wallpaper change,
                        // so it never stays on top of the ad.
                        pageListener.dialog.dismiss();
                        // Chooses the path: a loaded ad delays the wallpaper until its callback
                        // fires, and a null ad means the wallpaper is set here with no ad. For
                        // example, with no ad loaded, a tap applies the home wallpaper about one
                        // second later.
                        if (pageListener.pager.interstitialAd != null) {
                            // The callback is set before show() so every event of this showing
                            // reaches it. The ad holds one callback, so this replaces any callback
                            // left by an earlier press, and the flag and index used are those of
                            // this press.
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_SYSTEM: this path changes only the home screen. The
                                        // wallpaper is applied only after the ad closes, so the user
                                        // sees the change once they are back in the app.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                        // The toast view is inflated fresh each time; toasttext
                                        // and toastimage are looked up in it and filled just
                                        // below.
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        toasttext.setText("Set as Home");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        // The toast takes the application context, so it does not
                                        // hold the pager itself.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        // An IOException skips the toast, so the user gets no
                                        // message; the stack trace is the only record.
                                        throwable.printStackTrace();
                                    }
                                    // This runs whether or not setResource threw.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // Runs when the ad appears, before onAdDismissedFullScreenContent,
                                // which calls loadInterstitialAd again.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Showing an ad uses it up, so a new one is requested as soon
                                    // as it appears. The wallpaper itself waits for onAdDismissedFullScreenContent.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // A failed ad still applies the chosen wallpaper right
                                        // away, so the user's choice does not depend on the ad.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        toasttext.setText("Set as Home");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        throwable.printStackTrace();
                                    }
                                    // As after a dismissed ad, a new ad is requested even if
                                    // setResource threw.
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // show needs the pager as the activity that hosts the ad; the
                            // wallpaper work happens later, in one of the callbacks above.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // No-ad path: the wallpaper, toast and ad request all run inside
                                // this runnable, one second after the tap.
                                wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView toasttext = inflate.findViewById(R.id.toasttext);
                                ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                toasttext.setText("Set as Home");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException throwable) {
                                throwable.printStackTrace();
                            }
                            // A request here gives a later tap a chance to reach the ad path.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000L);
                // Runs right after scheduling, not after the runnable, so the chooser is gone
                // while the one-second wait is still running.
                create.dismiss();
            }
        });
        // This matches the home button but passes FLAG_LOCK. Keep the three branches in step if the
        // sequence changes.
        inflate.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same wait as the home button: this dialog shows now and is dismissed by the
                // runnable below.
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The waiting dialog is dismissed first, as in the home branch.
                        pageListener.dialog.dismiss();
                        // A null ad sends the lock change down the direct path below.
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_LOCK: this path changes only the lock screen.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        // The toast text is the only sign of which screen changed.
                                        toasttext.setText("Set as Lock");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        throwable.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // A new ad is requested as soon as this one appears, as in the
                                    // home branch.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // Failed ad: the lock wallpaper is still applied right
                                        // away.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        toasttext.setText("Set as Lock");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        throwable.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // The lock change waits for onAdDismissedFullScreenContent or
                            // onAdFailedToShowFullScreenContent.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // No-ad path for the lock screen, run one second after the tap.
                                wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView toasttext = inflate.findViewById(R.id.toasttext);
                                ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                toasttext.setText("Set as Lock");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException throwable) {
                                throwable.printStackTrace();
                            }
                            // The request runs whether setResource succeeded or threw.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000L);
                // The chooser closes right away, as with the home button.
                create.dismiss();
            }
        });
        // Both button: the same image is applied twice, FLAG_SYSTEM first and then FLAG_LOCK, with
        // a "Set as Both" toast.
        inflate.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pageListener.dialog.show();
                // Same one-second delay and dialog handling as the other two buttons.
                pageListener.pager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        // A loaded ad delays both changes until its callback fires; a null ad
                        // applies them below.
                        if (pageListener.pager.interstitialAd != null) {
                            pageListener.pager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    try {
                                        // Both calls share one try, so if the FLAG_SYSTEM call
                                        // throws, the FLAG_LOCK call and the toast are skipped and
                                        // the lock screen stays as it was. The home screen can
                                        // therefore change while the lock screen does not, but not
                                        // the other way round.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        toasttext.setText("Set as Both");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        throwable.printStackTrace();
                                    }
                                    // Runs after the try, so a new ad is requested even after a
                                    // partial change.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The ad is used up once shown, so a new one is requested
                                    // here.
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // The same order applies as in onAdDismissedFullScreenContent: home first,
                                        // then lock.
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView toasttext = inflate.findViewById(R.id.toasttext);
                                        ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                        toasttext.setText("Set as Both");
                                        toastImage.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException throwable) {
                                        throwable.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // Both wallpaper calls wait for the ad callbacks above.
                            pageListener.pager.interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // No-ad path: the same two calls in the same order, so the home
                                // screen changes before the lock screen.
                                wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(TrendImages.getDrawableIds().get(imageIndex), WallpaperManager.FLAG_LOCK);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView toasttext = inflate.findViewById(R.id.toasttext);
                                ImageView toastImage = inflate.findViewById(R.id.toastimage);
                                toasttext.setText("Set as Both");
                                toastImage.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException throwable) {
                                throwable.printStackTrace();
                            }
                            // A request here lets a later tap on any of the three buttons take the
                            // ad path.
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000L);
                // Dismisses the chooser right after scheduling, like the other two buttons.
                create.dismiss();
            }
        });
        // Shown only now, after all three buttons have listeners, so no tap can reach a button
        // without one.
        create.show();
    }
}
