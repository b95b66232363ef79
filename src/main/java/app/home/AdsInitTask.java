package app.home;

import com.google.android.gms.ads.MobileAds;
import com.belvedor.motorola_g54.MainActivity;

import java.util.Objects;

import consent.DebugConfig;
import consent.RequestParams;
import consentcore.ConsentInfo;
import consentcore.ConsentRequestTask;
import consentcore.ConsentRequester;
import consentcore.ConsentServices;

/**
 * Sets up the consent request with debug settings and starts ads at once if stored consent already
 * permits it.
 */
public final class AdsInitTask implements Runnable {
    public final MainActivity activity;

    public AdsInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int i = MainActivity.unusedFlag;
        Objects.requireNonNull(activity);
        DebugConfig.Builder builder = new DebugConfig.Builder(activity);
        // Debug geography and test device ids affect only the consent request issued below.
        builder.debugGeography = 1;
        builder.testDeviceIds.add("TEST_DEVICE_HASHED_ID");
        DebugConfig config = builder.build();
        RequestParams.Builder requestBuilder = new RequestParams.Builder();
        requestBuilder.debugConfig = config;
        RequestParams request = new RequestParams(requestBuilder);
        ConsentInfo consentInfo = ConsentServices.get(activity).consentInformation();
        // Stored on the activity so the consent listeners read the same consent state later.
        activity.sharedViewModel = consentInfo;
        ConsentFormListener formListener = new ConsentFormListener(activity);
        ConsentUpdateListener updateListener = new ConsentUpdateListener(activity);
        // The started flag is set under the info's own lock so readers on other threads see it
        // consistently.
        synchronized (consentInfo.lock) {
            consentInfo.requestStarted = true;
        }
        ConsentRequester helper = consentInfo.requester;
        Objects.requireNonNull(helper);
        ConsentRequestTask task = new ConsentRequestTask(helper, activity, request, formListener, updateListener);
        // The request runs on the requester's executor, so the check below sees consent as stored
        // before this request completes.
        helper.executor.execute(task);
        // getAndSet shares the once-only guard with ConsentRequestListener.
        if (activity.sharedViewModel.canRequestAds() && !activity.initialized.getAndSet(true)) {
            MobileAds.a(activity);
        }
    }
}
