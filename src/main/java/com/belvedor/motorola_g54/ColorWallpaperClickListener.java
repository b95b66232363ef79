package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.app.WallpaperManager;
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
 * Click handler for one wallpaper page: shows a dialog with home, lock and both targets, and
 * applies the image at position to the chosen target(s). Instances are bound to a single position
 * at construction.
 */
public final class ColorWallpaperClickListener implements View.OnClickListener {
    public final Color_Pager.PageChangeListener pagerItem;
    public final WallpaperManager wallpaperManager;
    public final int position;

    public ColorWallpaperClickListener(Color_Pager.PageChangeListener pagerItem, WallpaperManager wallpaperManager, int position) {
        this.pagerItem = pagerItem;
        this.wallpaperManager = wallpaperManager;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        View alertDialogCustom = LayoutInflater.from(this.pagerItem.pager).inflate(R.layout.alert_dialog_custom, (ViewGroup) null);
        AlertDialog create = new AlertDialog.Builder(this.pagerItem.pager).create();
        // A transparent window background (color 0) lets the custom layout's own shape show
        // instead of the default dialog frame.
        create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        create.setView(alertDialogCustom);
        alertDialogCustom.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ColorWallpaperClickListener.this.pagerItem.dialog.show();
                // The loading dialog stays up for a fixed 1000 ms before the ad or wallpaper step
                // runs. The delay goes through the pager's handler, so the work runs on that
                // handler's thread.
                ColorWallpaperClickListener.this.pagerItem.pager.handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        ColorWallpaperClickListener.this.pagerItem.dialog.dismiss();
                        ColorWallpaperClickListener wallpaperSetClickListener = ColorWallpaperClickListener.this;
                        InterstitialAd interstitialAd = wallpaperSetClickListener.pagerItem.pager.interstitialAd;
                        // With no interstitial loaded, the wallpaper is applied right away in the
                        // else branch. Otherwise it waits for the ad callback, so the user sees
                        // the change only after the ad closes or fails to show.
                        if (interstitialAd != null) {
                            // Apply the wallpaper once the ad flow finishes
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public final void onAdDismissedFullScreenContent() {
                            try {
                                // WallpaperManager flag 1 is FLAG_SYSTEM, the home screen. The
                                // resource id comes from Colorful.getImageIds() at this listener's
                                // position, so position must be a valid index into that list or
                                // get() throws.
                                ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                                // The toast layout is inflated into the pager's toast_layout
                                // container if that view exists. A null root is tolerated by
                                // inflate.
                                View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                                TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                                ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                                textView.setText("Set as Home");
                                imageView.setImageResource(R.drawable.set_wallpaper);
                                Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                                doToast.setDuration(Toast.LENGTH_SHORT);
                                doToast.setView(inflate);
                                doToast.show();

                            } catch (IOException e) {
                                // A failed write skips the toast; the next ad is still loaded
                                // below.
                                e.printStackTrace();
                            }
                            // A new interstitial is requested after each use, so the next click
                            // can show an ad.
                            ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();

                        }

                        @Override
                        public final void onAdFailedToShowFullScreenContent(AdError adError) {
                            try {
                                ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                                View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                                TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                                ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                                textView.setText("Set as Home");
                                imageView.setImageResource(R.drawable.set_wallpaper);
                                Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                                // Duration 0 has the same value as Toast.LENGTH_SHORT, which the
                                // onAdDismissedFullScreenContent path writes by name.
                                doToast.setDuration(0);
                                doToast.setView(inflate);
                                doToast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                        }

                        // onAdShowedFullScreenContent reloads as soon as the ad appears. When the ad is later
                        // dismissed, onAdDismissedFullScreenContent reloads again, so a shown ad triggers two load
                        // requests.
                        @Override
                        public final void onAdShowedFullScreenContent() {
                            ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                        }
                    });
                    Color_Pager color_pager = ColorWallpaperClickListener.this.pagerItem.pager;
                    // The callback is registered before show() so the dismiss or failure event
                    // cannot arrive with no listener attached.
                    color_pager.interstitialAd.show(color_pager);
                } else {
                    try {
                        wallpaperSetClickListener.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                        View inflate2 = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                        TextView textView2 = (TextView) inflate2.findViewById(R.id.toasttext);
                        ImageView imageView2 = (ImageView) inflate2.findViewById(R.id.toastimage);
                        textView2.setText("Set as Home");
                        imageView2.setImageResource(R.drawable.set_wallpaper);
                        Toast doToast2 = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                        doToast2.setDuration(0);
                        doToast2.setView(inflate2);
                        doToast2.show();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                }
            }
        }, 1000);
        // The chooser dialog closes as soon as an option is tapped, before the delayed work runs.
        // The delayed runnable therefore does not depend on the dialog still being shown.
        create.dismiss();
    }
});
        alertDialogCustom.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {

    @Override
    public final void onClick(View view) {
        ColorWallpaperClickListener.this.pagerItem.dialog.show();
        // Same one-second delay and ad flow as the home option, but only the lock screen is
        // targeted.
        ColorWallpaperClickListener.this.pagerItem.pager.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                ColorWallpaperClickListener.this.pagerItem.dialog.dismiss();
                ColorWallpaperClickListener wallpaperSetClickListener = ColorWallpaperClickListener.this;
                InterstitialAd interstitialAd = wallpaperSetClickListener.pagerItem.pager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public final void onAdDismissedFullScreenContent() {
                    try {
                        // Flag 2 is FLAG_LOCK, so only the lock screen wallpaper changes here.
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                        View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                        TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                        textView.setText("Set as Lock");
                        imageView.setImageResource(R.drawable.set_wallpaper);
                        Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                        doToast.setDuration(Toast.LENGTH_SHORT);
                        doToast.setView(inflate);
                        doToast.show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    try {
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                        View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                        TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                        textView.setText("Set as Lock");
                        imageView.setImageResource(R.drawable.set_wallpaper);
                        Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                        doToast.setDuration(0);
                        doToast.setView(inflate);
                        doToast.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();

                }

            });
            Color_Pager color_pager = ColorWallpaperClickListener.this.pagerItem.pager;
            color_pager.interstitialAd.show(color_pager);
        } else {
            try {
                wallpaperSetClickListener.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                textView.setText("Set as Lock");
                imageView.setImageResource(R.drawable.set_wallpaper);
                Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                doToast.setDuration(0);
                doToast.setView(inflate);
                doToast.show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
        }

    }
},1000);
create.dismiss();
                }
            });
        alertDialogCustom.findViewById(R.id.both).setOnClickListener(new View.OnClickListener() {

    @Override
    public final void onClick(View view) {
        ColorWallpaperClickListener.this.pagerItem.dialog.show();
        // Same one-second delay and ad flow, applying the image to both targets.
        ColorWallpaperClickListener.this.pagerItem.pager.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                ColorWallpaperClickListener.this.pagerItem.dialog.dismiss();
                ColorWallpaperClickListener wallpaperSetClickListener = ColorWallpaperClickListener.this;
                InterstitialAd interstitialAd = wallpaperSetClickListener.pagerItem.pager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public final void onAdDismissedFullScreenContent() {
                    try {
                        // Home (flag 1) is set first and lock (flag 2) second as two separate
                        // calls. If the first call throws, the lock screen is left unchanged.
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                        View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                        TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                        textView.setText("Set as Both");
                        imageView.setImageResource(R.drawable.set_wallpaper);
                        Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                        doToast.setDuration(Toast.LENGTH_SHORT);
                        doToast.setView(inflate);
                        doToast.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();

                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    try {
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                        ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                        View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                        TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                        textView.setText("Set as Both");
                        imageView.setImageResource(R.drawable.set_wallpaper);
                        Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                        doToast.setDuration(0);
                        doToast.setView(inflate);
                        doToast.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();

                }

            });
            Color_Pager color_pager = ColorWallpaperClickListener.this.pagerItem.pager;
            color_pager.interstitialAd.show(color_pager);
        } else {
            try {
                wallpaperSetClickListener.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 1);
                ColorWallpaperClickListener.this.wallpaperManager.setResource(((Integer) Colorful.getImageIds().get(ColorWallpaperClickListener.this.position)).intValue(), 2);
                View inflate = ColorWallpaperClickListener.this.pagerItem.pager.getLayoutInflater().inflate(R.layout.wallpaper_toast, (ViewGroup) ColorWallpaperClickListener.this.pagerItem.pager.findViewById(R.id.toast_layout));
                TextView textView = (TextView) inflate.findViewById(R.id.toasttext);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.toastimage);
                textView.setText("Set as Both");
                imageView.setImageResource(R.drawable.set_wallpaper);
                Toast doToast = new Toast(ColorWallpaperClickListener.this.pagerItem.pager.getApplicationContext());
                doToast.setDuration(0);
                doToast.setView(inflate);
                doToast.show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ColorWallpaperClickListener.this.pagerItem.pager.loadInterstitialAd();
        }

    }
},1000);
create.dismiss();
                }
            });
// The dialog is shown only after all three option listeners are attached, so no tap can arrive
// before its handler exists.
create.show();

    }
}
