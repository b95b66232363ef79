/*
 * Reads an IntValueParcel back by keeping the field-2 int and sending every other field to
 * j5.b_2.q.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j5.b_2.r(parcel);
        // Stays 0 when there is no field 2, so an empty payload yields IntValueParcel(0). If field
        // 2 appears twice, the later value wins.
        int value = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 2) {
                j5.b_2.q(parcel, readInt);
            } else {
                value = j5.b_2.n(parcel, readInt);
            }
        }
        j5.b_2.j(parcel, end);
        return new IntValueParcel(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntValueParcel[size];
    }
}
