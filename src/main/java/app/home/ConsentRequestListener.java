package app.home;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.belvedor.motorola_g54.MainActivity;

import java.util.Objects;

import consent.ConsentDialog;
import consent.ConsentError;

/**
 * Runs when the consent form closes, with or without an error, and starts ads if consent now
 * allows it.
 */
public final class ConsentRequestListener implements ConsentDialog.DismissListener {
    public final MainActivity activity;

    public ConsentRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(ConsentError consentError) {
        MainActivity activity = this.activity;
        int i = MainActivity.unusedFlag;
        Objects.requireNonNull(activity);
        // A null error means the form closed normally; only real errors are logged.
        if (consentError != null) {
            Log.w("MainActivity", String.format("%s: %s", consentError.code, consentError.message));
        }
        // getAndSet makes ad initialization happen at most once even when this and AdsInitTask
        // both pass the check.
        if (activity.sharedViewModel.canRequestAds() && !activity.initialized.getAndSet(true)) {
            MobileAds.a(activity);
        }
    }
}
