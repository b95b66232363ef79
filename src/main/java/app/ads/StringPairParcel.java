/*
 * Holds two strings and writes them as fields 1 and 2 between the header value and e.b_2.y.
 * Reading is done by the j1_2 instance stored in CREATOR, which has to use the same two numbers.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.j1_2;

public final class StringPairParcel extends j5.a_2 {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new j1_2();

    public final String first;

    public final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = e.b_2.x(parcel, 20293);
        String first = this.first;
        e.b_2.s(parcel, 1, first);
        String second = this.second;
        e.b_2.s(parcel, 2, second);
        e.b_2.y(parcel, header);
    }
}
