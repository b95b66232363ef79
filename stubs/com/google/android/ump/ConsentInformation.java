// Stand-in for the user-consent SDK's consent information (a sign-in-like service, not rebuilt
// here). An update asks no server: it succeeds on the main thread with consent not required, and
// stores that ads may be requested, unless a test's own call to setFailUpdatesForTesting(true)
// makes the updates after it fail. canRequestAds() reports the stored state.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static boolean failUpdates;
    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static void setFailUpdatesForTesting(boolean fail) {
        failUpdates = fail;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        boolean fail = failUpdates;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                onFailure.onConsentInfoUpdateFailure(new FormError(2, "Consent information could not be updated."));
            } else {
                // Stores true whatever the request says; the SDK does so only when consent is
                // given or not required.
                store.edit().putBoolean("can_request_ads", true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public boolean canRequestAds() {
        return store.getBoolean("can_request_ads", false);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
