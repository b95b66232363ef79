/*
 * Proxy for the preload callback: both methods write the AdLoadResult as a typed parcelable and
 * send it one-way, with no reply read.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import adsinternal.ParcelHelper;
import adsinternal.RemoteProxy;

public final class AdPreloadCallbackProxy extends RemoteProxy implements AdPreloadCallback {
    public AdPreloadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloadCallback");
    }

    @Override
    public final void onPreloadSuccess(AdLoadResult adLoadResult) {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, adLoadResult);
        transactNoReply(1, data);
    }

    @Override
    public final void onPreloadFailure(AdLoadResult adLoadResult) {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, adLoadResult);
        // Code 2 marks failure, distinct from the success call's code 1; the receiver tells the
        // two apart only by this code.
        transactNoReply(2, data);
    }
}
