// Stand-in for the user-consent SDK's ConsentForm: only its dismissed listener, since the
// stand-in never shows a form.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
