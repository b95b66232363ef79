/*
 * Rebuilds a StringPayload from a header-delimited parcel object: only field 15 is read, every
 * other field is skipped, and if the field is absent the value stays null. If field 15 repeats,
 * the last copy wins.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class StringPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 15) {
                ParcelReader.skipField(parcel, header);
            } else {
                value = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new StringPayload(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPayload[i];
    }
}
