/*
 * Receiving side of the inspector-closed listener: subclasses supply onAdInspectorClosed, and
 * onTransact decodes code 1 into a call to it. Any other code returns false.
 */
package app.ads;

import android.os.Parcel;

import adsinternal.ParcelHelper;
import adsinternal.RemoteStub;

public abstract class AdInspectorClosedListenerStub extends RemoteStub implements AdInspectorClosedListener {
    public AdInspectorClosedListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        AdInspectorError error = (AdInspectorError) ParcelHelper.readTyped(parcel, AdInspectorError.CREATOR);
        // Checks that the whole incoming parcel was read before the error is acted on.
        ParcelHelper.enforceConsumed(parcel);
        onAdInspectorClosed(error);
        parcel2.writeNoException();
        return true;
    }
}
