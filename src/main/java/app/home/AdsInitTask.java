/*
 * Starts the consent check for MainActivity and, when stored consent already allows ads, starts
 * the ads SDK. run builds a consent request with debug settings and stores the activity's
 * ConsentInformation. It then asks for an update: success goes to ConsentFlowTask through
 * ConsentUpdateSuccessListener, and failure is logged through ConsentUpdateFailureListener.
 * MobileAds.initialize is reachable here and from ConsentFormDismissedListener, and once the
 * activity's initialized flag is set, later callers skip it.
 */
package app.home;

import com.google.android.gms.ads.MobileAds;
import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class AdsInitTask implements Runnable {
    public final MainActivity activity;

    public AdsInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(activity);
        builder.setDebugGeography(1);
        builder.addTestDeviceHashedId("TEST_DEVICE_HASHED_ID");
        ConsentDebugSettings config = builder.build();
        ConsentRequestParameters.Builder requestBuilder = new ConsentRequestParameters.Builder();
        requestBuilder.setConsentDebugSettings(config);
        ConsentRequestParameters request = requestBuilder.build();
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        // Stored before the update is requested because ConsentFormDismissedListener reads
        // activity.consentInformation when the callbacks fire.
        activity.consentInformation = consentInfo;
        ConsentUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(activity);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(activity);
        // The update answers later on the main thread, so the check below sees consent as stored
        // before this request completes.
        consentInfo.requestConsentInfoUpdate(activity, request, successListener, failureListener);
        // getAndSet shares the once-only guard with ConsentFormDismissedListener.
        if (activity.consentInformation.canRequestAds() && !activity.initialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
    }
}
