/*
 * Shows a chooser dialog for applying one color wallpaper, taken from Colorful.getImageIds() at a
 * fixed position, to the home screen, the lock screen or both. Each of the three buttons shows
 * pageListener.dialog, closes the chooser and posts a one-second delayed task on the pager's
 * handler. That task applies the wallpaper right away when the pager holds no interstitial ad.
 * Otherwise it shows the ad and applies the wallpaper once the ad is dismissed or fails to show.
 * Every path then shows a custom confirmation toast and calls pager.loadInterstitialAd(), so the
 * ad, the handler and the inflater are all state shared with the pager.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * One instance is built per wallpaper entry, so the three fields are fixed for the life of the
 * listener and are read again on every click and every delayed callback.
 */
public final class ColorWallpaperClickListener implements View.OnClickListener {
    /**
     * Provides pager, which serves as the dialog and toast context and holds the handler, the
     * interstitialAd field and loadInterstitialAd(). It also provides dialog, the view shown
     * during the one-second wait.
     */
    public final Color_Pager.PageChangeListener pageListener;
    public final WallpaperManager wallpaperManager;
    /**
     * Index into Colorful.getImageIds(). It is read only when the wallpaper is finally applied,
     * which can be a second or more after the tap, so the list must still hold this index at that
     * moment.
     */
    public final int position;

    /**
     * Stores the references without checks. A null pageListener or wallpaperManager would only
     * fail later, on a click or inside a delayed callback.
     */
    public ColorWallpaperClickListener(Color_Pager.PageChangeListener pageListener, WallpaperManager wallpaperManager, int position) {
        this.pageListener = pageListener;
        this.wallpaperManager = wallpaperManager;
        this.position = position;
    }

    /**
     * Builds a new chooser on every tap rather than reusing one, so listeners from an earlier tap
     * never carry over.
     */
    @Override
    public final void onClick(View view) {
        // Inflating with a null parent means any layout parameters on the layout's root are not
        // applied; the dialog decides the view's size.
        View dialogView = LayoutInflater.from(pageListener.pager).inflate(R.layout.alert_dialog_custom, null);
        // create() is used instead of show() so the buttons can be wired before the dialog appears
        // at the end of this method.
        AlertDialog alertDialog = new AlertDialog.Builder(pageListener.pager).create();
        // A transparent window background lets the custom layout's own shape show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogView);
        // Home button: the wallpaper is written with FLAG_SYSTEM only.
        dialogView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The wait dialog is shown now and is dismissed only inside the delayed task, so
                // it stays up for about 1000 ms.
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        // Dismissed before the ad or toast appears, so it never covers them.
                        pageListener.dialog.dismiss();
                        // The field is read when the task runs, not at tap time, so an ad that
                        // finished loading during the delay is still used; null means no ad is
                        // ready.
                        InterstitialAd interstitialAd = pageListener.pager.interstitialAd;
                        if (interstitialAd != null) {
                            // Apply the wallpaper once the ad flow finishes
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                // Runs after the user closes the ad. The wallpaper is applied only
                                // here or in the failure callback, so the change never happens
                                // while the ad is still on screen.
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // FLAG_SYSTEM is the home screen. The resource id comes from
                                        // Colorful.getImageIds() at this listener's position, so
                                        // position must be a valid index into that list or get() throws.
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        // The TextView and ImageView are looked up in the view
                                        // returned by inflate, and that view becomes the toast's
                                        // content.
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Home");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        // The application context is used for the Toast itself,
                                        // while the layout comes from the pager's inflater.
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();

                                    } catch (IOException e) {
                                        // A failed write skips the toast; the next ad is still loaded
                                        // below.
                                        e.printStackTrace();
                                    }
                                    // Placed after the try/catch so it runs whether setResource
                                    // succeeded or threw IOException. An unchecked exception, such
                                    // as an out-of-range position, would skip it.
                                    pageListener.pager.loadInterstitialAd();

                                }

                                // The adError is ignored and the same steps as a dismissal run, so
                                // a failed ad still leads to the wallpaper being applied.
                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Home");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                // onAdShowedFullScreenContent reloads as soon as the ad appears. When the ad is later
                                // dismissed, onAdDismissedFullScreenContent reloads again, so a shown ad triggers two load
                                // requests.
                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    pageListener.pager.loadInterstitialAd();
                                }
                            });
                            // The callback is registered before show() so no event is missed. The
                            // call returns at once, and the wallpaper change waits for the
                            // callback.
                            interstitialAd.show(pageListener.pager);
                        } else {
                            // No ad is loaded: the wallpaper is applied at once, and a load is
                            // requested so that a later tap may show an ad.
                            try {
                                wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView textView = inflate.findViewById(R.id.toasttext);
                                ImageView imageView = inflate.findViewById(R.id.toastimage);
                                textView.setText("Set as Home");
                                imageView.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            pageListener.pager.loadInterstitialAd();
                        }
                    }
                }, 1000);
                // The chooser closes right after the task is posted, long before it runs. The task
                // does not touch alertDialog, so closing it early is harmless.
                alertDialog.dismiss();
            }
        });
        // Lock button: the same delay and ad flow as the home button, but writing FLAG_LOCK and
        // showing "Set as Lock".
        dialogView.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // As with home, the wait dialog stays until the posted task dismisses it about
                // 1000 ms later.
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        InterstitialAd interstitialAd = pageListener.pager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                // Runs once the ad closes. Only then is the lock wallpaper set,
                                // followed by the toast and the next ad request.
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Only the lock screen wallpaper changes here.
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Lock");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Lock");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Requests the next ad as soon as this one appears. The
                                    // dismissal or failure callback requests again afterwards.
                                    pageListener.pager.loadInterstitialAd();

                                }

                            });
                            // Shows the ad with the pager as the host activity; the lock change
                            // happens in the callbacks above.
                            interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // Fallback with no loaded ad: the lock screen is set immediately,
                                // without waiting on any ad event.
                                wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView textView = inflate.findViewById(R.id.toasttext);
                                ImageView imageView = inflate.findViewById(R.id.toastimage);
                                textView.setText("Set as Lock");
                                imageView.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Called after the try/catch, so a failed write still triggers a load
                            // request.
                            pageListener.pager.loadInterstitialAd();
                        }

                    }
                },1000);
                // Closes the chooser right away; the posted task still runs after the delay.
                alertDialog.dismiss();
            }
        });
        // Both button: the same flow, but with two setResource calls, one per screen, and the "Set
        // as Both" toast.
        dialogView.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Shown here and dismissed by the delayed task, the same as for the other two
                // buttons.
                pageListener.dialog.show();
                pageListener.pager.handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        pageListener.dialog.dismiss();
                        InterstitialAd interstitialAd = pageListener.pager.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                // Both screens are updated only after the ad closes, inside the
                                // same try block as the toast.
                                @Override
                                public final void onAdDismissedFullScreenContent() {
                                    try {
                                        // Home is set first and lock second as two separate
                                        // calls. If the first call throws, the lock screen is left unchanged.
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Both");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();

                                }

                                // Failure path for the both button, running the same two writes as
                                // a dismissal.
                                @Override
                                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                    try {
                                        // If this first write throws IOException, the second write
                                        // and the toast are skipped, and control goes to the catch
                                        // block and then to loadInterstitialAd().
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                        View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                        TextView textView = inflate.findViewById(R.id.toasttext);
                                        ImageView imageView = inflate.findViewById(R.id.toastimage);
                                        textView.setText("Set as Both");
                                        imageView.setImageResource(R.drawable.set_wallpaper);
                                        Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(inflate);
                                        toast.show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    pageListener.pager.loadInterstitialAd();
                                }

                                @Override
                                public final void onAdShowedFullScreenContent() {
                                    // Same early reload as the other two buttons; the dismissal
                                    // callback reloads again.
                                    pageListener.pager.loadInterstitialAd();

                                }

                            });
                            // The ad is shown here; the two wallpaper writes happen only in a
                            // callback.
                            interstitialAd.show(pageListener.pager);
                        } else {
                            try {
                                // Immediate path with no ad, using the same home-then-lock order
                                // as the callbacks.
                                wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.setResource(Colorful.getImageIds().get(position), WallpaperManager.FLAG_LOCK);
                                View inflate = pageListener.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, pageListener.pager.findViewById(R.id.toast_layout));
                                TextView textView = inflate.findViewById(R.id.toasttext);
                                ImageView imageView = inflate.findViewById(R.id.toastimage);
                                textView.setText("Set as Both");
                                imageView.setImageResource(R.drawable.set_wallpaper);
                                Toast toast = new Toast(pageListener.pager.getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(inflate);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // As in every branch, the next interstitial is requested once the
                            // attempt to apply the wallpaper has finished.
                            pageListener.pager.loadInterstitialAd();
                        }

                    }
                },1000);
                // Chooser dismissed; from here only the posted task and the ad callbacks remain.
                alertDialog.dismiss();
            }
        });
        // Shown only after all three listeners are set. Closing the dialog without picking a
        // button posts no task, so nothing changes and no ad is requested.
        alertDialog.show();

    }
}
