/*
 * Parcelable wrapping one int, written as field 2 in a header block that IntParcelableCreator
 * reads back.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelWriter;
import safeparcel.ParcelableBase;

public final class IntParcelable extends ParcelableBase {
    public static final Parcelable.Creator<IntParcelable> CREATOR = new IntParcelableCreator();
    public final int value;

    public IntParcelable(int value) {
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int currentValue = this.value;
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Id 2 must stay in step with the creator's check; no field 1 is written.
        ParcelWriter.writeInt(parcel, 2, currentValue);
        ParcelWriter.finishHeader(parcel, header);
    }
}
