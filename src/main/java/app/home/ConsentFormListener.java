package app.home;

import com.belvedor.motorola_g54.MainActivity;

import consent.UpdateSuccessListener;

/**
 * Success listener for the consent update request, bound to its activity.
 */
public final class ConsentFormListener implements UpdateSuccessListener {
    public final MainActivity activity;

    public ConsentFormListener(MainActivity activity) {
        this.activity = activity;
    }


}
