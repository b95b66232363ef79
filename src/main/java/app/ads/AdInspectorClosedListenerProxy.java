/*
 * Client-side proxy for the inspector-closed listener: onAdInspectorClosed packs the error as a
 * typed parcelable and sends transaction code 1 one-way, without waiting for a reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import adsinternal.ParcelHelper;
import adsinternal.RemoteProxy;

public final class AdInspectorClosedListenerProxy extends RemoteProxy implements AdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, error);
        transactNoReply(1, data);
    }
}
