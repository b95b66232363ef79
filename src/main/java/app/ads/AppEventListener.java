/*
 * Binder listener interface that receives named app events with a string payload.
 */
package app.ads;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
    void onAppEvent(String name, String info);
}
