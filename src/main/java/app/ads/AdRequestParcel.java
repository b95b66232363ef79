/*
 * Holds one ad request: an id, a timestamp, a nested f2_2 record, an extras Bundle and four
 * strings. writeToParcel writes them as numbered fields 1 to 8 between the header call and the
 * closing e.b_2.y call. AdRequestParcelCreator matches values by these numbers, not by their
 * position, so renumbering a field on one side breaks the other.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.f2_2;

public final class AdRequestParcel extends j5.a_2 {
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

    public final String id;

    /**
     * Not final, unlike id, so it can be replaced after construction; writeToParcel writes
     * whatever value it holds at that moment.
     */
    public long time;

    /**
     * Also reassignable after construction; it is written as field 3 with the caller's flags
     * passed through.
     */
    public f2_2 data;

    public final Bundle extras;

    public final String firstText;

    public final String secondText;

    public final String thirdText;

    public final String fourthText;

    public AdRequestParcel(String id, long time, f2_2 data, Bundle extras, String firstText, String secondText, String thirdText, String fourthText) {
        this.id = id;
        this.time = time;
        this.data = data;
        this.extras = extras;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // header keeps the value returned here, and it must be handed to e.b_2.y after the last
        // field is written.
        int header = e.b_2.x(parcel, 20293);
        String id = this.id;
        e.b_2.s(parcel, 1, id);
        long time = this.time;
        e.b_2.q(parcel, 2, time);
        f2_2 data = this.data;
        e.b_2.r(parcel, 3, data, flags);
        Bundle extras = this.extras;
        e.b_2.k(parcel, 4, extras);
        String firstText = this.firstText;
        e.b_2.s(parcel, 5, firstText);
        String secondText = this.secondText;
        e.b_2.s(parcel, 6, secondText);
        String thirdText = this.thirdText;
        e.b_2.s(parcel, 7, thirdText);
        String fourthText = this.fourthText;
        e.b_2.s(parcel, 8, fourthText);
        e.b_2.y(parcel, header);
    }
}
