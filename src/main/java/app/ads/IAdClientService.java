/*
 * Collects the operations an ad client exposes as a single IInterface: lifecycle control, ad
 * loading, state queries, and registration of listeners and options. ViewActionRunnable reaches an
 * instance through a delegate's i field and calls only pause on it.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;

import app.ads.b0_2;
import app.ads.c1_2;
import app.ads.c4_2;
import app.ads.d2_2;
import app.ads.h2_2;
import app.ads.h4_2;
import app.ads.n4_2;
import app.ads.v0_2;
import app.ads.v_2;
import app.ads.w1_2;
import app.ads.x3_2;
import app.ads.y;
import app.ads.z0_2;
import q5.bk;
import q5.e40;
import q5.op;

public interface IAdClientService extends IInterface {
    /**
     * canLoadAd takes only the c4_2 request, while loadAd takes the same request type plus a b0_2
     * callback.
     */
    boolean canLoadAd(c4_2 request);
    void cleanup();
    void clearCache();
    void destroy();
    y getAdInfo();
    h4_2 getAdSize();
    v0_2 getAdListener();
    Bundle getExtras();
    h2_2 getAdMetadata();
    o5.a_2 getAdView();
    String getAdUnitId();
    String getAdapterClassName();
    String getMediationVersion();
    boolean isLoaded();
    boolean isLoading();
    boolean isReady();
    void loadAd(c4_2 request, b0_2 callback);
    void pause();
    void release();
    void reset();
    void resume();
    void setAdListener(v0_2 adListener);
    void setAdLoadListener(bk adListener);
    void setAdSize(h4_2 size);
    void setAppEventListener(n4_2 adListener);
    void setCorrelator(w1_2 correlator);
    void setFullScreenCallback(v_2 fullScreenCallback);
    void setImmersive(boolean immersive);
    void setMuted(boolean muted);
    void setOnPaidEventListener(y adListener);
    void setVideoController(c1_2 videoController);
    void setVideoOptions(z0_2 videoOptions);
    void setViewContainer(o5.a_2 container);
    void showInterstitial();
    void stop();
    void setRewardedListener(e40 rewardedListener);
    void setAdSizes(x3_2 adSizes);
    void setAdInspector(op adInspector);
    d2_2 getResponseInfo();
    void prepare();
    void start();
}
