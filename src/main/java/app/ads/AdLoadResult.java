/*
 * Parcelable result of an ad load, carrying a name, a code, the request that caused it and flags.
 * It is written in a field-numbered layout that AdLoadResultCreator reads back. Equality checks
 * name, code and request sameness through isSameRequest; flags take no part in it.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import parcelio.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AdLoadResult extends ParcelableBase {
    public static final Parcelable.Creator<AdLoadResult> CREATOR = new AdLoadResultCreator();
    public final AdRequestParcel cause;
    public final int code;
    public final String name;
    public final int flags;

    public AdLoadResult(String name, int code, AdRequestParcel cause, int flags) {
        this.name = name;
        this.code = code;
        this.cause = cause;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AdLoadResult) {
            AdLoadResult adLoadResult = (AdLoadResult) obj;
            // name and cause are dereferenced here, so both must be non-null on this object.
            if (this.name.equals(adLoadResult.name) && this.code == adLoadResult.code && this.cause.isSameRequest(adLoadResult.cause)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, Integer.valueOf(this.code), this.cause);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String str = this.name;
        // Field ids 1 to 4 here must match the ids AdLoadResultCreator switches on; finishHeader
        // closes the block opened by beginHeader.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, str);
        ParcelWriter.writeInt(parcel, 2, this.code);
        ParcelWriter.writeParcelable(parcel, 3, this.cause, flags);
        ParcelWriter.writeInt(parcel, 4, this.flags);
        ParcelWriter.finishHeader(parcel, header);
    }
}
