/*
 * Declares the single onMuteThisAd callback, which MuteThisAdListenerProxy carries across a
 * binder.
 */
package app.ads;

import android.os.IInterface;

public interface MuteThisAdListener extends IInterface {
    void onMuteThisAd();
}
