/*
 * Rebuilds an IntParcelable by scanning field headers to the block end, taking field 2 and
 * skipping the rest; value stays 0 if field 2 is absent.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class IntParcelableCreator implements Parcelable.Creator<IntParcelable> {
    @Override
    public final IntParcelable createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // If field 2 appears twice, the later one wins.
            if (((char) header) != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                value = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntParcelable(value);
    }

    @Override
    public final IntParcelable[] newArray(int size) {
        return new IntParcelable[size];
    }
}
