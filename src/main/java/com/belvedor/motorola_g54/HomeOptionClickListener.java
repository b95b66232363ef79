/*
 * Handles the home button in the choice dialog. It shows the loading dialog, schedules
 * HomeDelayedSetRunnable one second later and closes the choice dialog.
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.view.View;

public final class HomeOptionClickListener implements View.OnClickListener {
    public final SetWallpaperClickListener parent;
    public final AlertDialog dialog;

    public HomeOptionClickListener(SetWallpaperClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.loadingDialog.show();
        // The handler is created in the activity's onCreate, so this needs onCreate to have run.
        this.parent.activity.handler.postDelayed(new HomeDelayedSetRunnable(this), 1000);
        this.dialog.dismiss();
    }
}
