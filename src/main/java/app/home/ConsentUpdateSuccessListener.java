/*
 * Handles a successful consent info update by running ConsentFlowTask directly on the callback
 * thread, which then either finishes at once or shows the consent form.
 */
package app.home;

import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        new ConsentFlowTask(activity).run();
    }


}
