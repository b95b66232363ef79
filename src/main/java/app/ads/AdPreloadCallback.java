/*
 * Binder callback told whether an ad preload succeeded or failed.
 */
package app.ads;

import android.os.IInterface;

public interface AdPreloadCallback extends IInterface {
    void onPreloadSuccess(AdLoadResult adLoadResult);

    void onPreloadFailure(AdLoadResult adLoadResult);
}
