/*
 * Packs a createAdManager request into the Parcel returned by T() and sends it through the binder
 * given to the constructor. It returns the IBinder read back from the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import app.ads.h4_2;
import q5.li;
import q5.my;
import q5.ni;

public final class AdManagerCreatorProxy extends li {
    public AdManagerCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder createAdManager(o5.a_2 wrapper, h4_2 adSize, String adUnitId, my adapterCreator, int type) {
        Parcel data = T();
        ni.e(data, wrapper);
        ni.c(data, adSize);
        data.writeString(adUnitId);
        ni.e(data, adapterCreator);
        // Parcel data is sequential, so the receiver reads these values in exactly this order:
        // wrapper, adSize, adUnitId, adapterCreator, this fixed int, then type. Moving any write
        // shifts how every later value is read.
        data.writeInt(243799000);
        data.writeInt(type);
        Parcel reply = X(2, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is read out before the reply is recycled, because nothing may be read from a
        // recycled parcel.
        reply.recycle();
        return readStrongBinder;
    }
}
