/*
 * Binder interface for a mute reason's id and display text.
 */
package app.ads;

import android.os.IInterface;

public interface MuteThisAdReason extends IInterface {
    String getReasonId();

    String getReasonText();
}
