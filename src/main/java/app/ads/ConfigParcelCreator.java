/*
 * Reads a j4_2 from a Parcel by field number: fields 1 and 2 as ints, 3 as a string and 4 as a
 * long. Every other number goes to j5.b_2.q.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.j4_2;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j5.b_2.r(parcel);
        int firstValue = 0;
        String text = null;
        int secondValue = 0;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char fieldId = (char) readInt;
            if (fieldId == 1) {
                firstValue = j5.b_2.n(parcel, readInt);
            } else if (fieldId == 2) {
                secondValue = j5.b_2.n(parcel, readInt);
            } else if (fieldId == 3) {
                text = j5.b_2.e(parcel, readInt);
            } else if (fieldId != 4) {
                j5.b_2.q(parcel, readInt);
            } else {
                longValue = j5.b_2.o(parcel, readInt);
            }
        }
        j5.b_2.j(parcel, end);
        // The constructor takes both ints before the string, even though the string is field 3 and
        // the second int is field 2.
        return new j4_2(firstValue, secondValue, text, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new j4_2[size];
    }
}
