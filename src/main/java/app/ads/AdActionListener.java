/*
 * Binder-capable listener interface with a single argument-free event notification.
 */
package app.ads;

import android.os.IInterface;

public interface AdActionListener extends IInterface {
    public void notifyEvent();
}
