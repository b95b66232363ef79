/*
 * Handles a failed consent info update by running ConsentErrorLogTask at once on the callback
 * thread to log the error; nothing here retries or shows the consent form.
 */
package app.home;

import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final MainActivity activity;

    public ConsentUpdateFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        new ConsentErrorLogTask(activity, error).run();
    }


}
