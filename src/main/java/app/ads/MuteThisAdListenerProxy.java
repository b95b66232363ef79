/*
 * Forwards onMuteThisAd over the binder as code 1 with the Parcel from T() and no arguments. It
 * uses a0 instead of X and reads no reply.
 */
package app.ads;

import android.os.IBinder;

import q5.li;

public final class MuteThisAdListenerProxy extends li implements MuteThisAdListener {
    public MuteThisAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void onMuteThisAd() {
        a0(1, T());
    }
}
