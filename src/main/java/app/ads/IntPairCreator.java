/*
 * Reads an IntPair from a header-delimited parcel object: field 1 fills first, field 2 fills
 * second, other fields are skipped, and absent fields stay 0. ensureAtEnd checks that reading
 * stopped exactly at the object's end.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        int second = 0;
        int first = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; the whole header is passed on so the
            // reader can read or skip the field.
            char fieldId = (char) header;
            if (fieldId == 1) { first = ParcelReader.readInt(parcel, header); }
            else if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else { second = ParcelReader.readInt(parcel, header); }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntPair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntPair[i];
    }
}
