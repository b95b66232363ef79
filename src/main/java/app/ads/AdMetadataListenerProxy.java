/*
 * Proxy for the metadata listener: onMetadataChanged sends transaction code 1 with an empty
 * argument parcel, one-way, expecting no reply.
 */
package app.ads;

import android.os.IBinder;

import adsinternal.RemoteProxy;

public final class AdMetadataListenerProxy extends RemoteProxy implements AdMetadataListener {
    public AdMetadataListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public final void onMetadataChanged() {
        transactNoReply(1, obtainData());
    }
}
