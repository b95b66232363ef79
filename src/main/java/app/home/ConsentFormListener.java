package app.home;

import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.ConsentInformation;

/**
 * Success listener for the consent update request, bound to its activity.
 */
public final class ConsentFormListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        new ConsentFlowTask(activity).run();
    }


}
