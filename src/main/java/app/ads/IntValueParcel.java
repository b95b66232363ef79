/*
 * Wraps one int and writes it as field 2. IntValueParcelCreator reads it back by that number.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntValueParcel extends j5.a_2 {
    public static final Parcelable.Creator<IntValueParcel> CREATOR = new IntValueParcelCreator();

    public final int value;

    public IntValueParcel(int value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = e.b_2.x(parcel, 20293);
        // No field 1 is written; the number 2 has to match the one IntValueParcelCreator checks.
        e.b_2.o(parcel, 2, this.value);
        e.b_2.y(parcel, header);
    }
}
