package app.home;

import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.UserMessagingPlatform;

/**
 * Shows the consent form when ads cannot yet be requested; otherwise goes straight to the
 * dismissal path to start ads.
 */
public final class ConsentFlowTask implements Runnable {
    public final MainActivity activity;

    public ConsentFlowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConsentFormDismissedListener dismissedListener = new ConsentFormDismissedListener(activity);
        // When consent already allows ads, the form is skipped and the same dismissal logic runs
        // with no error.
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            dismissedListener.onConsentFormDismissed(null);
        } else {
            // The form is loaded and shown on the main thread; its dismissal, or its error,
            // reaches the request listener, which logs an error before checking ad eligibility.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissedListener);
        }
    }
}
