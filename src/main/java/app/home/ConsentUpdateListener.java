package app.home;

import com.belvedor.motorola_g54.MainActivity;

import consent.UpdateFailureListener;

/**
 * Failure listener for the consent update request, bound to its activity.
 */
public final class ConsentUpdateListener implements UpdateFailureListener {
    public final MainActivity activity;

    public ConsentUpdateListener(MainActivity activity) {
        this.activity = activity;
    }


}
