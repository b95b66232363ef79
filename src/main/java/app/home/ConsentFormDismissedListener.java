/*
 * Ends the consent flow, either after the form closes or when ConsentFlowTask calls it directly
 * with null because ads are already allowed. A non-null error is logged as code and message, then
 * ads start if consent permits and the initialized flag was unset.
 */
package app.home;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentFormDismissedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        if (consentError != null) {
            Log.w("MainActivity", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (activity.consentInformation.canRequestAds() && !activity.initialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
    }
}
