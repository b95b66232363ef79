/*
 * Server side of the paid-event binder interface. asInterface returns null for a null binder, the
 * local object when the binder lives in this process, and otherwise a PaidEventListenerProxy.
 * onTransact mirrors the proxy's codes: 1 delivers a paid-event value, 2 answers isEnabled, and
 * other codes return false.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.internal.BinderParcels;
import app.internal.BinderStub;

public abstract class PaidEventListenerStub extends BinderStub implements PaidEventListener {
    public PaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static PaidEventListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        if (queryLocalInterface instanceof PaidEventListener) {
            return (PaidEventListener) queryLocalInterface;
        }
        return new PaidEventListenerProxy(iBinder);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            // The value is read using AdValueParcel's creator, and reading is finished before the
            // callback runs.
            AdValueParcel adValue = (AdValueParcel) BinderParcels.readParcelable(data, AdValueParcel.CREATOR);
            BinderParcels.finishReading(data);
            onPaidEvent(adValue);
            reply.writeNoException();
        } else if (code != 2) {
            return false;
        } else {
            boolean isEnabled = isEnabled();
            reply.writeNoException();
            ClassLoader classLoader = BinderParcels.classLoader;
            // The answer is written as 1 or 0 after the no-exception header, which is the int the
            // proxy's isEnabled turns back into a boolean.
            reply.writeInt(isEnabled ? 1 : 0);
        }
        return true;
    }
}
