/*
 * Opens the choice dialog for where the wallpaper goes: home, lock or both. It also holds the
 * activity, loading dialog, wallpaper manager and image id, which the option listeners and their
 * delayed runnables read through their parent field. Each click inflates a new layout and dialog
 * and wires its three buttons to option listeners. Each of those listeners dismisses that same
 * dialog once its work is scheduled, and then the dialog is shown.
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import app.home.LoadingDialog;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final ImageFullscreenActivity activity;
    public final LoadingDialog loadingDialog;
    public final WallpaperManager wallpaperManager;
    /**
     * Comes from the activity's intent extra and can be 0 when the extra is absent. It is passed
     * on to setResource unchecked.
     */
    public final int imageResId;

    public SetWallpaperClickListener(ImageFullscreenActivity activity, LoadingDialog loadingDialog, WallpaperManager wallpaperManager, int imageResId) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.wallpaperManager = wallpaperManager;
        this.imageResId = imageResId;
    }

    @Override
    public void onClick(View view) {
        // Inflate the custom layout
        View customLayout = LayoutInflater.from(this.activity).inflate( R.layout.alert_dialog_custom, null);

        // Create the AlertDialog
        AlertDialog alertDialog = new AlertDialog.Builder(this.activity).create();
        // The transparent window background lets only the custom layout's own shape show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Set the custom layout into the AlertDialog
        alertDialog.setView(customLayout);

        // Set OnClickListeners for the custom buttons
        View homeButton = customLayout.findViewById( R.id.home);
        // Every option listener gets this same dialog instance so it can dismiss it after posting
        // its delayed work.
        homeButton.setOnClickListener(new HomeOptionClickListener(this, alertDialog));

        View lockButton = customLayout.findViewById( R.id.lock);
        lockButton.setOnClickListener(new LockOptionClickListener(this, alertDialog));

        View bothButton = customLayout.findViewById( R.id.both);
        bothButton.setOnClickListener(new BothOptionClickListener(this, alertDialog));
        // Shown only after all three buttons are wired, so a tap can never reach a button without
        // a listener.
        alertDialog.show();
    }
}
