/*
 * Holds the creator objects passed in at construction and offers two entry points. One builds a
 * remote ad loader from a context and options provider. The other reports a no-ads fallback event
 * tagged with the current client version.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import adsinternal.AdOptionsProvider;
import adsinternal.CachedAdLoader;
import adsinternal.NativeAdsHelperCreator;
import adsinternal.PerformanceTrackerCreator;
import adsinternal.RemoteAdLoader;
import adsutil.ClientUtils;
import adsutil.ReportTask;

public final class AdsComponentsProvider {

    public CachedAdLoader cachedLoader;

    public AdsComponentsProvider(
            AdLoaderCreator adLoader,
            AdUpdaterCreator adUpdater,
            AdReloaderCreator adReloader,
            PerformanceTrackerCreator nativeAdsPerformanceTracker,
            NativeAdsHelperCreator nativeAdsHelper
    ) {
        this.config = adLoader;
        this.requestHelper = adUpdater;
        this.dispatcher = adReloader;
        this.mediaTemplate = nativeAdsPerformanceTracker;
        this.eventHandler = nativeAdsHelper;
    }

    public final AdLoaderCreator config;

    public final RemoteAdLoader createAdLoader(Context context, AdOptionsProvider nativeAdOptionsParcel) {
        AdLoaderRequest request = new AdLoaderRequest(context, nativeAdOptionsParcel);
        // The false flag is passed straight to resolve; the result is cast to RemoteAdLoader, so
        // resolve must yield one or the cast throws.
        return (RemoteAdLoader) request.resolve(context, false);
    }

    public static void reportNoAdsFallback(Context context, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", str);
        // Reads the shared client utilities and version from the global registry; requireNonNull
        // makes a missing ClientUtils fail here rather than inside reportEvent.
        AdsClientRegistry registry = AdsClientRegistry.instance;
        ClientUtils clientUtils = registry.clientUtils;
        String versionName = registry.versionInfo.versionName;
        Objects.requireNonNull(clientUtils);
        ClientUtils.reportEvent(context, versionName, bundle, new ReportTask(clientUtils, 0));
    }

    public final AdUpdaterCreator requestHelper;
    public final AdReloaderCreator dispatcher;
    public final PerformanceTrackerCreator mediaTemplate;
    public final NativeAdsHelperCreator eventHandler;
}
