/*
 * Rebuilds an AdRequestParcel from a Parcel. It reads field headers until dataPosition reaches end
 * and stores each value by its field number, so the fields may arrive in any order.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.f2_2;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = j5.b_2.r(parcel);
        // Any field missing from the parcel keeps its default here: null for the objects and
        // strings, 0 for time.
        Bundle bundle = null;
        long time = 0;
        f2_2 data = null;
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        String id = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the header int to char keeps its low 16 bits as the field number, while the
            // full int still goes to each reader. For example, the last field is matched by '\b',
            // which is char 8.
            switch ((char) readInt) {
                case 1:
                    id = j5.b_2.e(parcel, readInt);
                    break;
                case 2:
                    time = j5.b_2.o(parcel, readInt);
                    break;
                case 3:
                    data = j5.b_2.d(parcel, readInt, f2_2.CREATOR);
                    break;
                case 4:
                    bundle = j5.b_2.a(parcel, readInt);
                    break;
                case 5:
                    firstText = j5.b_2.e(parcel, readInt);
                    break;
                case 6:
                    secondText = j5.b_2.e(parcel, readInt);
                    break;
                case 7:
                    thirdText = j5.b_2.e(parcel, readInt);
                    break;
                case '\b':
                    fourthText = j5.b_2.e(parcel, readInt);
                    break;
                // Any number other than 1 to 8 is passed to j5.b_2.q instead of being stored.
                default:
                    j5.b_2.q(parcel, readInt);
                    break;
            }
        }
        j5.b_2.j(parcel, end);
        // bundle is declared first among the locals but is passed fourth, matching the extras
        // position in the constructor.
        return new AdRequestParcel(id, time, data, bundle, firstText, secondText, thirdText, fourthText);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdRequestParcel[size];
    }
}
