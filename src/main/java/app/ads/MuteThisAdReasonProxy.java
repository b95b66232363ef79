/*
 * Proxy reading a mute reason over a binder: each getter sends an empty request and reads one
 * string from the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import adsinternal.RemoteProxy;

public final class MuteThisAdReasonProxy extends RemoteProxy implements MuteThisAdReason {
    public MuteThisAdReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getReasonText() {
        // Code 1 returns the text and code 2 the id; the reply is recycled only after the string
        // is read out.
        Parcel reply = transactWithReply(1, obtainData());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final String getReasonId() {
        Parcel reply = transactWithReply(2, obtainData());
        String string = reply.readString();
        reply.recycle();
        return string;
    }
}
