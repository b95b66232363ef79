/*
 * Rebuilds an AdLoadResult from a parcel by walking field headers until the block's end, keeping
 * fields 1 to 4 and skipping any other id. Absent fields stay null or 0.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class AdLoadResultCreator implements Parcelable.Creator<AdLoadResult> {
    @Override
    public final AdLoadResult createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String name = null;
        AdRequestParcel request = null;
        int code = 0;
        int flags = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which the branches below use as the
            // field id; for example, a header whose low bits are 3 selects the request.
            char field = (char) header;
            if (field == 1) {
                name = ParcelReader.createString(parcel, header);
            } else if (field == 2) {
                code = ParcelReader.readInt(parcel, header);
            } else if (field != 3) {
                if (field != 4) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    flags = ParcelReader.readInt(parcel, header);
                }
            } else {
                request = ParcelReader.createParcelable(parcel, header, AdRequestParcel.CREATOR);
            }
        }
        // Verifies that reading stopped exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdLoadResult(name, code, request, flags);
    }

    @Override
    public final AdLoadResult[] newArray(int size) {
        return new AdLoadResult[size];
    }
}
