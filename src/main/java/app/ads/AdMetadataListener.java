/*
 * Binder interface with one callback fired when ad metadata changes.
 */
package app.ads;

import android.os.IInterface;

public interface AdMetadataListener extends IInterface {
    void onMetadataChanged();
}
