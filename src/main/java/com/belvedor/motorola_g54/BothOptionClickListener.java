/*
 * Handles the "both" button in the choice dialog. It shows the loading dialog, schedules
 * BothDelayedSetRunnable one second later and closes the choice dialog.
 */
package com.belvedor.motorola_g54;

import android.app.AlertDialog;
import android.view.View;

public final class BothOptionClickListener implements View.OnClickListener {
    public final SetWallpaperClickListener parent;
    public final AlertDialog dialog;

    public BothOptionClickListener(SetWallpaperClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.parent.loadingDialog.show();
        // The handler is created in the activity's onCreate, so this needs onCreate to have run.
        this.parent.activity.handler.postDelayed(new BothDelayedSetRunnable(this), 1000);
        this.dialog.dismiss();
    }
}
