/*
 * Client-side binder proxy for paid-event listeners: onPaidEvent writes the value and sends code 1
 * one-way without a reply, and isEnabled sends code 2 and waits for the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.internal.BinderParcels;
import app.internal.RemoteProxy;

public final class PaidEventListenerProxy extends RemoteProxy implements PaidEventListener {
    public PaidEventListenerProxy(IBinder defaultBinder) {
        super(defaultBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void onPaidEvent(AdValueParcel value) {
        Parcel data = obtainData();
        BinderParcels.writeParcelable(data, value);
        transactOneway(1, data);
    }

    @Override
    public final boolean isEnabled() {
        Parcel reply = transactForReply(2, obtainData());
        ClassLoader classLoader = BinderParcels.classLoader;
        // A non-zero int in the reply means enabled; the reply parcel is recycled after the read.
        boolean enabled = reply.readInt() != 0;
        reply.recycle();
        return enabled;
    }
}
