/*
 * Rebuilds ParcelMessage objects from a Parcel and allocates ParcelMessage arrays for Android's
 * Parcelable machinery.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        return new ParcelMessage(p);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ParcelMessage[n];
    }
}
