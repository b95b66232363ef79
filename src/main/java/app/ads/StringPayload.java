/*
 * Parcelable holding one string, written as field 15 inside an object header; StringPayloadCreator
 * reads it back.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.support.ParcelWriter;

public final class StringPayload extends ParcelableBase {
    public static final Parcelable.Creator<StringPayload> CREATOR = new StringPayloadCreator();
    public final String value;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObject returns the start position, and finishObject uses it to close the object
        // after the field has been written.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 15, this.value);
        ParcelWriter.finishObject(dest, start);
    }

    public StringPayload(String value) {
        this.value = value;
    }
}
