/*
 * Assembles one ad-serving object graph inside a single constructor pass: each collaborator is
 * created once, many are wrapped with CachedProvider.of, and the results are grouped into provider
 * sets and string-keyed maps that feed a few top-level objects. The constructor stores
 * appComponent and adContext, then calls initRendererProviders, which fills the non-final fields
 * that most later steps read, then builds the rest in dependency order. Data flows from
 * ApplicationGraph fields and constructor arguments through chains such as allRendererProviders,
 * adRenderCallbackHolder and adLoaderRegistry into rootRendererProvider and rendererProvider,
 * which the two getters unwrap. createAdEngine passes this container and the application graph to
 * a new AppComponent on every call.
 */
package app.core;

import banners.BannerRendererSource;
import consent.ConsentDefaults;
import datasource.DataSource;
import defaults.DefaultSources;
import flags.FlagDefaults;
import formats.FormatRendererSource;
import helpers.ArrayHelpersBase;
import provision.InspectorHandlerFactory;
import rendering.RendererOptionDefaults;
import rendering.TimeSources;
import signals.SignalSources;
import sizing.MapSizing;
import wiring.AdEventHubFactory;
import wiring.AdLifecycleTrackerFactory;
import wiring.MediaPlayerFactory;
import wiring.OverlayFactory;
import wiring.SignalsHolderFactory;
import wiring.UserAgentFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Wires the provider graph for ad loading, rendering and the JS bridge handlers.
 */
public final class AdServiceContainer extends ServiceContainerBase {

    /**
     * Refers to this same object. Java runs field initializers after the superclass constructor
     * and before the constructor body, so the field is already non-null when the body wraps it
     * with InstanceFactory.of and when createAdEngine passes it on.
     */
    public final AdServiceContainer selfReference = this;
    /**
     * The outer application graph. It must be assigned before initRendererProviders is called,
     * because that method reads it through its local comp. Most constructions below read its
     * fields, such as appContext, executor, featureFlags and clock.
     */
    public final ApplicationGraph appComponent;
    /**
     * The caller's request context. Many small factories near the end of the constructor take it
     * as their first argument, for example consentPrefs, webViewStore, tokenFactory, fileStore,
     * adFormatFlag and interstitialFlag.
     */
    public final AdRequestContext adContext;

    /**
     * Every field from here through fileStore is final. Java therefore requires the constructor to
     * assign each one exactly once. Assigning one of them inside initRendererProviders instead
     * would not compile, because a final field cannot be assigned from an ordinary method.
     */
    public final Provider deviceInfoProvider;
    public final UrlBuilderFactory urlBuilderHolder;
    public final Provider timeProvider;
    public final HttpHeaderFactory httpHeaderFactory;
    public final RequestFactory requestFactory;
    public final ResponseParser responseParser;
    public final AdResponseHandler adResponseHandler;
    public final Provider webViewProvider;
    public final ProviderSetFactory adFormatProviders;
    public final ProviderListHolder providerListHolder;
    public final Provider adLoaderProvider;
    public final Provider adRequestBuilderProvider;
    public final AdRequestCreator adRequestCreator;
    public final Provider adEventProvider;
    public final Provider adSessionProvider;
    public final AdRequestHelper adRequestHelper;
    public final AdPresenterFactory adPresenter;
    public final ProviderSetFactory rendererPriorityList;
    public final AdFormatFilter adFormatFilter;
    public final ViewabilityCheckerFactory viewabilityChecker;
    public final ImpressionTracker impressionTracker;
    public final ClickHandler clickHandler;
    public final ConsentChecker consentChecker;
    public final ConsentStateFactory consentState;
    public final AdSettingsFactory adSettingsHolder;
    public final VideoPlayerHolder videoPlayerHolder;
    public final MediaPlayerFactory mediaPlayerFactory;
    public final UserIdentityHolder userIdentityHolder;
    public final NetworkStatusFactory networkStatusChecker;
    public final AdConfigLoaderFactory adConfigLoader;
    public final DeepLinkHandler deepLinkHandler;
    public final PermissionCheckerFactory permissionChecker;
    public final LogBridgeFactory logBridge;
    public final OverlayFactory overlayCreator;
    public final ResourceLoader resourceLoader;
    public final AssetCacheFactory assetCache;
    public final StorageManagerFactory storageManager;
    public final TimerFactory timerFactory;
    public final DataLoaderFactory dataLoader;
    public final InstanceFactory debugProvider;
    public final ErrorReporter errorReporter;
    public final DataLoaderFactory bannerLoader;
    public final SessionManager sessionManager;
    public final FileLoader fileLoader;
    public final CookieStore cookieStore;
    public final CookieProviderFactory cookieProvider;
    public final ImageDecoder imageDecoder;
    public final AdPresenterFactory videoPresenter;
    public final JsonParser jsonParser;
    public final JsonSerializerFactory jsonSerializer;
    public final EventBusHolder eventBusHolder;
    public final SessionTracker sessionTracker;
    public final TimeoutPolicy timeoutPolicy;
    public final DateFormatter dateFormatter;
    public final UrlOpenerFactory urlOpener;
    public final MeasurementRecorder measurementRecorder;
    public final ClockHelper clockHelper;
    public final AdLoaderFactory viewLifecycle;
    public final AppStateMonitor appStateMonitor;
    public final DimensionProvider dimensionProvider;
    public final AssetCacheFactory layoutCache;
    public final Provider userAgentProvider;
    public final Provider sdkInfoProvider;
    public final ConnectionChecker connectionChecker;
    public final AdRenderingCoordinator adRenderingCoordinator;
    public final JsonSerializerFactory eventLogger;
    public final OverlayFactory renderingTrigger;
    public final StringEncoder stringEncoder;
    public final RequestHandlerFactory httpRequestFactory;
    public final BidderTracker bidderTracker;
    public final GestureHandlerFactory gestureHandler;
    public final ViewabilityCheckerFactory visibilityChecker;
    public final Provider sdkVersionProvider;
    public final DataLoaderFactory responseCacheLoader;
    public final Provider privacyProvider;
    public final RendererSelector rendererSelector;
    public final UrlBuilderFactory pageTokenHolder;
    public final AdLifecycleTrackerFactory adLifecycleTracker;
    public final MediaRecorder mediaRecorder;
    public final AdEventDispatcher adEventDispatcher;
    public final ProviderSetFactory allRendererProviders;
    public final Provider bidderProvider;
    public final AdRenderCallbackHolder adRenderCallbackHolder;
    public final Provider signalsCollectorProvider;
    public final Provider signalsCollectorHolder;
    public final ProviderSetFactory signalCollectorsList;
    public final Provider signalsSetProvider;
    public final AdLoaderRegistry adLoaderRegistry;
    public final WebViewClientFactory webViewClientFactory;
    public final Provider webViewCreator;
    public final Provider webViewSettingsProvider;
    public final ProviderSetFactory webViewProviderList;
    public final Provider rendererProvider;
    public final AdRequestLoader adRequestLoader;
    public final MeasurementProviderFactory appMeasurementProvider;
    public final InspectorDataFactory inspectorDataProvider;
    public final ProviderMapFactory measurementBridgeMap;
    public final SettingHandlerFactory setCookieHandler;
    public final RenderInBrowserFactory renderInBrowserHandler;
    public final Provider contentUrlOptOutProvider;
    public final SettingHandlerFactory contentVerticalOptOutProvider;
    public final ConsentConfigFactory consentConfigHandler;
    public final InspectorHandlerFactory inspectorGestureHandler;
    public final InspectorHandlerFactory testModeHandler;
    public final Provider privacyApiConsentProvider;
    public final RequestHandlerFactory topicsApiHandler;
    public final ProviderMapFactory bridgeMethodMap;
    public final BridgeMethodRouter bridgeMethodRouter;
    public final RenderOptionsHolder renderOptionsHolder;
    public final Provider webViewFactoryProvider;
    public final Provider adRendererProvider;
    public final CryptoHelper cryptoHelper;
    public final Provider randomProvider;
    public final Provider rendererBundleProvider;
    public final InstanceFactory bannerListenerProvider;
    public final AdListenerHolder adListenerHolder;
    public final AdImpressionHandler adImpressionHandler;
    public final RtbRenderer rtbRenderer;
    public final AdConfigLoaderFactory thirdPartyRenderer;
    public final CustomRenderer customRenderer;
    public final Provider appSignalProvider;
    public final GestureHandlerFactory rendererTimeout;
    public final Provider bidRequestProvider;
    public final FirstPartyRenderer firstPartyRenderer;
    public final FrameLayoutFactory frameLayoutFactory;
    public final ViewBinderFactory viewBinderFactory;
    public final AdSettingsFactory customRendererBridge;
    public final StorageManagerFactory customTabsRenderer;
    public final ScreenInfoHolder screenInfoHolder;
    public final ViewIdFactory viewIdFactory;
    public final WebViewCacheHolder webViewCacheHolder;
    public final RecursiveRenderer recursiveRenderer;
    public final ProviderMapFactory rendererMapProvider;
    public final Provider rendererRegistryProvider;
    public final RendererRegistry rendererRegistry;
    public final AdRenderService adRenderService;
    public final ViewTrackerFactory adRendererCreator;
    public final Provider adRequestConfigProvider;
    public final ProviderSetFactory configPanelProviders;
    public final Provider activityProvider;
    public final InstanceFactory signalSourceProvider;
    public final OutboundLinkHandler outboundLinkHandler;
    public final AdConfigStore adConfigStore;
    public final AdStorage adStorage;
    public final AdFetchService adFetchService;
    public final AdIdHolder adIdHolder;
    public final AdIdProvider adIdProvider;
    public final AdResourceLoader adResourceLoader;
    public final MultiSetFactory adResourceMap;
    public final RequestHandlerFactory adClickHandler;
    public final Provider tabBrowserProvider;
    public final Provider sdkConfigProvider;
    public final Provider adSignalsProvider;
    public final Provider deviceIdProvider;
    public final Provider adPresentationProvider;
    public final ViewTrackerFactory viewTrackerHolder;
    public final AdVisibilityTracker adVisibilityTracker;
    public final RequestHandlerFactory pageLoadHandler;
    public final AdPageRouter adPageRouter;
    public final Provider adPageProvider;
    public final Provider mediaProvider;
    public final Provider mediaLoadProvider;
    public final ProviderSetFactory eventListenerList;
    public final EventListenerHolder eventListenerHolder;
    public final AdEventBus adEventBus;
    public final LinkTrackerHolder linkTrackerHolder;
    public final LinkTrackerService linkTrackerService;
    public final EventRouter eventRouter;
    public final AdEventRecorder adEventRecorder;
    public final AdEventHubFactory adEventHub;
    public final AdEventSink adEventSink;
    public final AdLifecycleHandler adLifecycleHandler;
    public final Provider rootRendererProvider;
    public final ConsentHolderFactory cookieConsentHolder;
    public final ConsentPrefs consentPrefs;
    public final OverlayFactory mediaStoreFactory;
    public final OverlayFactory mediaStoreHolder;
    public final AppConfigFactory webViewStore;
    public final Provider deviceStateProvider;
    public final ViewTrackerFactory deviceStateHolder;
    public final NetworkInfoHolder networkInfoHolder;
    public final InspectorHandlerFactory adUnitSetter;
    public final Provider sessionIdProvider;
    public final GestureHandlerFactory sessionIdHolder;
    public final UserAgentFactory userAgentHolder;
    public final DeviceLocaleHolder deviceLocaleHolder;
    public final SettingHandlerFactory localeProvider;
    public final Provider sessionTokenProvider;
    public final TokenFactory tokenHolder;
    public final TokenFactory tokenFactory;
    public final LogBridgeFactory resourceUrlBuilder;
    public final EmptyConfig emptyConfig;
    public final FileStoreFactory fileHolder;
    public final Provider preferencesProvider;
    public final Provider viewProvider;
    public final Provider sdkTokenProvider;
    public final Provider rendererSettingsProvider;
    public final ScreenSizeHolder screenSizeHolder;
    public final RenderInBrowserFactory networkHandler;
    public final FileStoreFactory fileStore;

    /**
     * These thirteen public, non-final fields are assigned at the very end of the constructor,
     * after rootRendererProvider. No object built before them receives them, so they take no part
     * in the root renderer or the renderer set.
     */
    public Provider bannerRendererProvider;
    public InspectorDataFactory rendererFactory;
    public ConsentHolderFactory requestBuilder;
    public ProviderSetFactory visibilityProviders;
    public Provider visibilityProvider;
    public ViewTrackerFactory dataSourceHolder;
    public AdRequestTimer adRequestTimer;
    public SignalsHolderFactory signalsHolder;
    public ContextualRenderer contextualRenderer;
    public ProviderSetFactory contextualRenderers;
    public Provider contextualRendererProvider;
    public ContextFlagFactory adFormatFlag;
    public ContextFlagFactory interstitialFlag;

    /**
     * The fields from here to rendererMapHolder are assigned inside initRendererProviders rather
     * than directly in the constructor, which is why they cannot be final. The constructor reads
     * many of them, including contextHolder, sessionProvider, executorProvider, adRequestProvider
     * and storageProvider, so they stay null until that method has run.
     */
    public DispatcherFactory dispatcherFactory;
    public InstanceFactory configProvider;
    public Provider adCacheProvider;
    public AppConfigFactory appConfigHolder;
    public Provider storageProvider;
    public Provider sessionProvider;
    public Provider contextProvider;
    public Provider adRequestProvider;
    public Provider adSlotProvider;
    public ContextHolder contextHolder;
    public Provider jsBridgeProvider;
    public InspectorHandlerFactory rendererWrapper;
    public Provider timeSourceProvider;
    public Provider loggerProvider;
    public ProviderSetFactory rendererProviders;
    public Provider consentProvider;
    public Provider httpClientProvider;
    public Provider executorProvider;
    public InterstitialHelper interstitialHelper;
    public Provider clickTrackerProvider;
    public ViewTrackerFactory viewBinderHolder;
    public Provider signalsSourceProvider;
    public Provider rendererSourceProvider;
    public ProviderMapFactory signalProviderMap;
    public RendererMapHolder rendererMapHolder;

    /**
     * Each argument reaches the graph through specific consumers. taskHandler goes to
     * adClickHandler, mediaStoreFactory, adUnitSetter, localeProvider and preferencesProvider.
     * rendererKeys goes to adSignalsProvider and deviceIdProvider. transport goes to
     * adRendererProvider, adsBundle to frameLayoutFactory and viewIdFactory, sourceInfo to
     * errorReporter, and dataSource to screenSizeHolder. environment feeds contextHolder (inside
     * initRendererProviders), stringEncoder, cryptoHelper, screenInfoHolder, networkInfoHolder and
     * two provider factories.
     */
    public AdServiceContainer(ApplicationGraph appComponent,
                              TaskHandler taskHandler,
                              BidInfo bidInfo,
                              RendererKeys rendererKeys,
                              DataSource dataSource,
                              AdRequestContext adContext,
                              Environment environment,
                              Transport transport,
                              AdsBundle adsBundle,
                              TimeInfo timeInfo,
                              SourceInfo sourceInfo) {
        // This must come before the initRendererProviders call. That method copies appComponent
        // into comp and dereferences it at once, so if this field were still null, comp.appContext
        // would throw NullPointerException.
        this.appComponent = appComponent;
        this.adContext = adContext;

        // This call runs before every step that reads the fields it sets. For example,
        // deviceInfoProvider just below takes consentProvider, and adFormatProviders takes
        // jsBridgeProvider. Moving the call further down would pass null to those constructors.
        initRendererProviders(bidInfo, dataSource, adContext, environment, timeInfo);

        // initRendererProviders reads the same static constant into mainScheduler, so both halves
        // of the graph get their scheduler argument from one source.
        Scheduler defaultScheduler = ArrayHelpersBase.DEFAULT_SCHEDULER;

        // consentProvider was built in initRendererProviders from adRequestProvider and the two
        // renderer sources, so this provider depends on them indirectly. It becomes an entry of
        // adFormatProviders and is used nowhere else here.
        deviceInfoProvider = CachedProvider.of(
                new InspectorHandlerFactory(consentProvider, defaultScheduler, 12));

        // sessionProvider comes from initRendererProviders. The same provider also feeds
        // viewTrackerHolder, cookieConsentHolder, mediaStoreHolder, sessionIdHolder, tokenHolder,
        // rendererFactory and screenSizeHolder further down.
        urlBuilderHolder = new UrlBuilderFactory(sessionProvider);

        // One time source, shared by adResponseHandler, webViewClientFactory and adResourceLoader,
        // so all three read time through the same wrapper object.
        timeProvider = CachedProvider.of(DefaultSources.TIME);

        // This line starts a linear chain. Headers from appContext feed requestFactory, which
        // feeds responseParser, which together with timeProvider feeds adResponseHandler and then
        // webViewProvider. requestFactory is reused by webViewClientFactory, so the chain must
        // stay above that construction.
        httpHeaderFactory = new HttpHeaderFactory(appComponent.appContext);
        requestFactory = new RequestFactory(httpHeaderFactory, appComponent.headerSource);
        responseParser = new ResponseParser(requestFactory, appComponent.mainHandler);
        adResponseHandler = new AdResponseHandler(timeProvider, responseParser);

        webViewProvider = CachedProvider.of(
                new OverlayFactory(adResponseHandler, defaultScheduler, 12));

        {
            // Two lists go to ProviderSetFactory, and each keeps its own add order. Despite the
            // interleaved add calls, p ends as [deviceInfoProvider, webViewProvider] and s ends as
            // [jsBridgeProvider, urlBuilderHolder]. The capacity of 2 matches the number of
            // entries added to each list.
            List p = new ArrayList(2);
            List s = new ArrayList(2);
            s.add(jsBridgeProvider);
            p.add(deviceInfoProvider);
            s.add(urlBuilderHolder);
            p.add(webViewProvider);
            adFormatProviders = new ProviderSetFactory(p, s);
        }

        // The four providers above are used nowhere else here, so they reach adLoaderProvider only
        // through this holder.
        providerListHolder = new ProviderListHolder(adFormatProviders);

        // adLoaderProvider is one of the most shared nodes. adSessionProvider, adLoaderRegistry,
        // rtbRenderer, customRenderer, customRendererBridge, adRenderService, eventRouter,
        // adLifecycleHandler and rootRendererProvider all take it.
        adLoaderProvider = CachedProvider.of(
                new AdLoaderFactory(defaultScheduler, appComponent.executor, providerListHolder, 5));

        // This uses the MediaPlayerFactory constructor that takes environment and appContext. The
        // same class is built with other argument lists for adSessionProvider and
        // mediaPlayerFactory, so the argument types decide which constructor runs. This provider
        // is a widely shared input: it feeds adRequestCreator, adEventProvider, rendererSelector,
        // setCookieHandler, rendererBundleProvider, the renderers, bidRequestProvider and
        // adIdHolder.
        adRequestBuilderProvider = CachedProvider.of(
                new MediaPlayerFactory(environment, appComponent.appContext));

        // adEventProvider receives adRequestCreator directly and adRequestBuilderProvider
        // alongside it. bidderTracker and adLoaderRegistry get the same adRequestCreator reference
        // too, so all of them share one instance.
        adRequestCreator = new AdRequestCreator(adRequestBuilderProvider);

        adEventProvider = CachedProvider.of(
                new AdEventFactory(adRequestBuilderProvider, adRequestCreator, 3));

        adSessionProvider = CachedProvider.of(
                new MediaPlayerFactory(adLoaderProvider, adRequestBuilderProvider, 8));

        // contextHolder here is the one initRendererProviders built from environment. It appears
        // in many constructions below, including jsonParser, dateFormatter, rendererSelector,
        // adLoaderRegistry and rootRendererProvider.
        adRequestHelper = new AdRequestHelper(
                appComponent.requestQueue,
                contextHolder,
                appComponent.appContext,
                appComponent.sdkVersion);

        // adPresenter and videoPresenter are both AdPresenterFactory objects. They differ in their
        // first argument (adRequestHelper here, imageDecoder later) and in their trailing integer
        // (1 versus 2). Both end up in allRendererProviders.
        adPresenter = new AdPresenterFactory(adRequestHelper, appComponent.executor, 1);

        {
            // The first list holds only FlagDefaults.DEFAULT and the second is empty. This single
            // set object is shared by adFormatFilter and renderingTrigger.
            List p = new ArrayList(1);
            List s = Collections.emptyList();
            p.add(FlagDefaults.DEFAULT);
            rendererPriorityList = new ProviderSetFactory(p, s);
        }

        adFormatFilter = new AdFormatFilter(appComponent.appContext, rendererPriorityList);

        // viewabilityChecker and visibilityChecker are separate ViewabilityCheckerFactory objects
        // built through different constructors. Only this one wraps adFormatFilter.
        viewabilityChecker = new ViewabilityCheckerFactory(adFormatFilter, appComponent.executor, 3);

        // impressionTracker reads preferences, impressionStore and impressionConfig from the
        // application graph. Its only consumer is clickHandler.
        impressionTracker = new ImpressionTracker(
                appComponent.preferences,
                appComponent.impressionStore,
                appComponent.impressionConfig);

        clickHandler = new ClickHandler(impressionTracker, appComponent.executor, 3);

        consentChecker = new ConsentChecker(appComponent.appContext);

        consentState = new ConsentStateFactory(consentChecker, appComponent.executor, 3);

        // Several holders below follow the same argument pattern: a source, a store, featureFlags,
        // usually the executor, and sometimes a trailing integer. Examples are adSettingsHolder,
        // videoPlayerHolder, userIdentityHolder, adConfigLoader, storageManager,
        // measurementRecorder, appStateMonitor and timeoutPolicy. Each reads its own source and
        // store pair from appComponent.
        adSettingsHolder = new AdSettingsFactory(
                appComponent.adSettingsSource,
                appComponent.adSettingsStore,
                appComponent.featureFlags,
                appComponent.executor,
                1);

        videoPlayerHolder = new VideoPlayerHolder(
                appComponent.videoPlayerSource,
                appComponent.videoPlayerStore,
                appComponent.featureFlags,
                appComponent.executor,
                2);

        mediaPlayerFactory = new MediaPlayerFactory(
                appComponent.requestQueue,
                appComponent.executor,
                9);

        userIdentityHolder = new UserIdentityHolder(
                appComponent.userIdentitySource,
                appComponent.userIdentityStore,
                appComponent.featureFlags,
                appComponent.executor);

        networkStatusChecker = new NetworkStatusFactory(
                appComponent.networkStatus,
                appComponent.executor,
                4);

        adConfigLoader = new AdConfigLoaderFactory(
                appComponent.adConfigSource,
                appComponent.adConfigCache,
                appComponent.featureFlags,
                appComponent.executor,
                5);

        // deepLinkHandler is consumed only by permissionChecker, which is what enters
        // allRendererProviders.
        deepLinkHandler = new DeepLinkHandler(
                appComponent.deepLinkRegistry,
                appComponent.appContext);

        permissionChecker = new PermissionCheckerFactory(
                deepLinkHandler,
                appComponent.executor,
                4);

        // logBridge is not added to any set itself. It reaches allRendererProviders only through
        // overlayCreator.
        logBridge = new LogBridgeFactory(defaultScheduler, 6);

        // The casts to Object and InjectProvider select which OverlayFactory constructor Java
        // picks at compile time. Removing them can change or break overload resolution. The same
        // pattern appears in cookieProvider, jsBridgeProvider and other constructions that use
        // casts.
        overlayCreator = new OverlayFactory(
                (Object) logBridge,
                (InjectProvider) appComponent.executor,
                14);

        resourceLoader = new ResourceLoader(appComponent.resourceStore);

        assetCache = new AssetCacheFactory(resourceLoader, appComponent.executor, 2);

        storageManager = new StorageManagerFactory(
                appComponent.storageSource,
                appComponent.storageStore,
                appComponent.featureFlags,
                appComponent.executor,
                1);

        // timerFactory is used only through dataLoader.
        timerFactory = new TimerFactory(appComponent.appContext);

        dataLoader = new DataLoaderFactory(
                timerFactory,
                appComponent.executor,
                3);

        // sourceInfo may be null, which is why ofNullable is used. The single resulting factory
        // object is stored as debugProvider and also passed to errorReporter, so both hold the
        // same reference. The cast throws ClassCastException if ofNullable returns a Factory that
        // is not an InstanceFactory.
        Factory sourceFactory = InstanceFactory.ofNullable(sourceInfo);
        debugProvider = (InstanceFactory) sourceFactory;
        errorReporter = new ErrorReporter(sourceFactory);

        // This is the second of several DataLoaderFactory objects, along with dataLoader,
        // responseCacheLoader, webViewFactoryProvider and contextProvider. They are told apart by
        // their arguments, not their class.
        bannerLoader = new DataLoaderFactory(
                errorReporter,
                appComponent.executor,
                2);

        // sessionManager is consumed only by fileLoader. It takes the same FlagDefaults.DEFAULT
        // constant that rendererPriorityList, rendererSelector and adRequestLoader use.
        sessionManager = new SessionManager(
                appComponent.sessionStore,
                contextHolder,
                FlagDefaults.DEFAULT);

        fileLoader = new FileLoader(
                sessionManager,
                appComponent.executor,
                4);

        // A new CookieStore is created here and reached only through cookieProvider.
        // cookieProvider is added with addCollectionProvider at its position in the renderer set,
        // unlike its neighbours.
        cookieStore = new CookieStore();
        cookieProvider = new CookieProviderFactory(
                (Object) cookieStore,
                (InjectProvider) appComponent.executor,
                11);

        // imageDecoder takes the inspectorStore from the graph and is used only by videoPresenter.
        imageDecoder = new ImageDecoder(appComponent.inspectorStore);

        videoPresenter = new AdPresenterFactory(imageDecoder, appComponent.executor, 2);

        // jsonParser and eventBusHolder both depend on contextHolder, so they also rely on
        // initRendererProviders having run.
        jsonParser = new JsonParser(contextHolder);

        jsonSerializer = new JsonSerializerFactory(jsonParser, appComponent.executor, 5);

        eventBusHolder = new EventBusHolder(contextHolder, appComponent.eventBus);

        sessionTracker = new SessionTracker(eventBusHolder, appComponent.executor, 3);

        // timeoutPolicy is the one holder of this pattern that is built without the executor.
        timeoutPolicy = new TimeoutPolicy(
                appComponent.timeoutSource,
                appComponent.timeoutStore,
                appComponent.featureFlags,
                2);

        // dateFormatter combines appContext, contextHolder and the clock. It is used only by
        // urlOpener.
        dateFormatter = new DateFormatter(
                appComponent.appContext,
                contextHolder,
                appComponent.clock);

        urlOpener = new UrlOpenerFactory(dateFormatter, appComponent.executor, 3);

        measurementRecorder = new MeasurementRecorder(
                appComponent.measurementSource,
                appComponent.measurementStore,
                appComponent.featureFlags,
                appComponent.executor,
                1);

        // clockHelper feeds viewLifecycle, an AdLoaderFactory. viewLifecycle is added as a
        // collection provider, not a single provider.
        clockHelper = new ClockHelper(appComponent.appContext);

        viewLifecycle = new AdLoaderFactory(clockHelper, appComponent.appContext, 4);

        appStateMonitor = new AppStateMonitor(
                appComponent.appStateSource,
                appComponent.appStateStore,
                appComponent.featureFlags,
                appComponent.executor);

        dimensionProvider = new DimensionProvider(appComponent.appContext);

        layoutCache = new AssetCacheFactory(dimensionProvider, appComponent.executor, 1);

        // This starts a second chain. userAgentProvider feeds sdkInfoProvider, which feeds
        // connectionChecker. sdkInfoProvider is also given directly to adRenderingCoordinator,
        // adRendererCreator, adClickHandler, mediaStoreFactory, adUnitSetter, localeProvider and
        // preferencesProvider.
        userAgentProvider = CachedProvider.of(
                new AdConfigLoaderFactory(appComponent.scheduledExecutor, appComponent.versionInfo, contextHolder, 0));

        sdkInfoProvider = CachedProvider.of(
                new UrlOpenerFactory(appComponent.scheduledExecutor, userAgentProvider, 1));

        connectionChecker = new ConnectionChecker(sdkInfoProvider);

        // This is the first construction that takes contextProvider and adRequestProvider. Both
        // come from initRendererProviders.
        adRenderingCoordinator = new AdRenderingCoordinator(
                appComponent.appContext,
                connectionChecker,
                appComponent.connectivity,
                sdkInfoProvider,
                contextProvider,
                contextHolder,
                adRequestProvider,
                appComponent.renderingConfig,
                appComponent.renderingMonitor);

        eventLogger = new JsonSerializerFactory(appComponent.scheduledExecutor, contextHolder, 4);

        // renderingTrigger wraps the same rendererPriorityList that adFormatFilter uses.
        renderingTrigger = new OverlayFactory(rendererPriorityList, 13);

        stringEncoder = new StringEncoder(environment);

        httpRequestFactory = new RequestHandlerFactory(stringEncoder, 7);

        // bidderTracker shares adRequestCreator and adEventProvider with adLoaderRegistry and also
        // takes adRequestProvider from initRendererProviders.
        bidderTracker = new BidderTracker(
                adRequestCreator,
                adEventProvider,
                appComponent.appContext,
                adRequestProvider,
                1);

        // configProvider is the InstanceFactory that initRendererProviders made from timeInfo, so
        // this handler indirectly carries the timeInfo argument.
        gestureHandler = new GestureHandlerFactory(configProvider, 8);

        visibilityChecker = new ViewabilityCheckerFactory(contextHolder, appComponent.versionInfo);

        // The resulting sdkVersionProvider is used only through responseCacheLoader.
        sdkVersionProvider = CachedProvider.of(new AdEventHubFactory(
                appComponent.sdkVersionStore,
                appComponent.appContext,
                contextHolder,
                appComponent.renderingMonitor,
                defaultScheduler,
                3));

        responseCacheLoader = new DataLoaderFactory(
                sdkVersionProvider,
                appComponent.executor);

        // privacyProvider is shared by rendererSelector and adImpressionHandler.
        privacyProvider = CachedProvider.of(
                new SettingHandlerFactory(appComponent.preferences, 14));

        // rendererSelector is one of the widest constructions in the renderer set. It pulls
        // scheduler, executor, flags, settings, the request builder, contextHolder, privacy and
        // preferences together.
        rendererSelector = new RendererSelector(
                defaultScheduler,
                appComponent.executor,
                FlagDefaults.DEFAULT,
                appComponent.rendererSettings,
                adRequestBuilderProvider,
                contextHolder,
                privacyProvider,
                appComponent.preferences,
                appComponent.privacySettings,
                1);

        // pageTokenHolder takes executorProvider, which initRendererProviders built from
        // contextHolder.
        pageTokenHolder = new UrlBuilderFactory(executorProvider, 10);

        adLifecycleTracker = new AdLifecycleTrackerFactory(
                appComponent.appContext,
                appComponent.sdkVersion,
                appComponent.executor,
                defaultScheduler);

        // mediaRecorder is shared by adEventDispatcher and topicsApiHandler, so both see the same
        // instance.
        mediaRecorder = new MediaRecorder(appComponent.appContext);

        adEventDispatcher = new AdEventDispatcher(
                appComponent.mainHandler,
                appComponent.appContext,
                appComponent.executor,
                mediaRecorder,
                contextHolder,
                appComponent.clock);

        // The two arguments match the calls that follow: 38 addProvider calls and 2
        // addCollectionProvider calls (cookieProvider and viewLifecycle). Adding or removing an
        // entry should keep these counts in step.
        ProviderSetBuilder pRendererProviders = new ProviderSetBuilder(38, 2);

        pRendererProviders.addProvider(adPresenter);
        pRendererProviders.addProvider(viewabilityChecker);
        pRendererProviders.addProvider(clickHandler);
        pRendererProviders.addProvider(consentState);
        pRendererProviders.addProvider(adSettingsHolder);
        pRendererProviders.addProvider(videoPlayerHolder);
        pRendererProviders.addProvider(mediaPlayerFactory);
        pRendererProviders.addProvider(userIdentityHolder);
        pRendererProviders.addProvider(networkStatusChecker);
        pRendererProviders.addProvider(adConfigLoader);
        pRendererProviders.addProvider(permissionChecker);
        pRendererProviders.addProvider(overlayCreator);
        pRendererProviders.addProvider(assetCache);
        pRendererProviders.addProvider(storageManager);
        pRendererProviders.addProvider(dataLoader);
        pRendererProviders.addProvider(bannerLoader);
        pRendererProviders.addProvider(fileLoader);
        pRendererProviders.addCollectionProvider(cookieProvider);
        pRendererProviders.addProvider(videoPresenter);
        pRendererProviders.addProvider(jsonSerializer);
        pRendererProviders.addProvider(sessionTracker);
        pRendererProviders.addProvider(timeoutPolicy);
        pRendererProviders.addProvider(urlOpener);
        pRendererProviders.addProvider(measurementRecorder);
        pRendererProviders.addCollectionProvider(viewLifecycle);
        pRendererProviders.addProvider(appStateMonitor);
        pRendererProviders.addProvider(layoutCache);
        pRendererProviders.addProvider(adRenderingCoordinator);
        pRendererProviders.addProvider(eventLogger);
        pRendererProviders.addProvider(renderingTrigger);
        pRendererProviders.addProvider(httpRequestFactory);
        pRendererProviders.addProvider(bidderTracker);
        pRendererProviders.addProvider(gestureHandler);
        pRendererProviders.addProvider(visibilityChecker);
        pRendererProviders.addProvider(responseCacheLoader);
        // This is the only entry in the set that comes from the application graph instead of being
        // built in this constructor.
        pRendererProviders.addProvider(this.appComponent.extraRendererProvider);
        pRendererProviders.addProvider(rendererSelector);
        pRendererProviders.addProvider(pageTokenHolder);
        pRendererProviders.addProvider(adLifecycleTracker);
        pRendererProviders.addProvider(adEventDispatcher);

        // allRendererProviders is used only by adRenderCallbackHolder. From there it reaches
        // adLoaderRegistry, and through adLoaderRegistry it reaches both webViewClientFactory and
        // rootRendererProvider.
        allRendererProviders = pRendererProviders.build();

        // bidderProvider is shared by adRenderCallbackHolder, adRequestLoader, appSignalProvider,
        // adRenderService, adResourceLoader and adLifecycleHandler.
        bidderProvider = CachedProvider.of(
                new SettingHandlerFactory(appComponent.bidderStore, 18));

        adRenderCallbackHolder = new AdRenderCallbackHolder(
                appComponent.appContext,
                allRendererProviders,
                bidderProvider,
                appComponent.callbackStore);

        // This starts the signals chain. signalsCollectorProvider feeds signalsCollectorHolder,
        // then signalCollectorsList, then signalsSetProvider, and finally adLoaderRegistry.
        // signalsCollectorProvider also feeds viewProvider near the end.
        signalsCollectorProvider = CachedProvider.of(
                new SignalsCollectorFactory(
                        appComponent.scheduledExecutor,
                        appComponent.renderingConfig,
                        contextHolder,
                        executorProvider));

        signalsCollectorHolder = CachedProvider.of(
                new GestureHandlerFactory(signalsCollectorProvider, 0));

        {
            // Here the list roles are the reverse of rendererPriorityList: the first list is empty
            // and the second holds signalsCollectorHolder.
            List emptyA = Collections.emptyList();
            List listB = new ArrayList(1);
            listB.add(signalsCollectorHolder);
            signalCollectorsList = new ProviderSetFactory(emptyA, listB);
        }

        signalsSetProvider = CachedProvider.of(
                new CookieProviderFactory(signalCollectorsList, 6));

        // Three of these inputs come from initRendererProviders: dispatcherFactory,
        // timeSourceProvider and contextHolder. adLoaderRegistry itself feeds webViewClientFactory
        // and rootRendererProvider.
        adLoaderRegistry = new AdLoaderRegistry(
                adLoaderProvider,
                appComponent.clock,
                adRequestCreator,
                dispatcherFactory,
                adEventProvider,
                adSessionProvider,
                appComponent.mainHandler,
                timeSourceProvider,
                adRenderCallbackHolder,
                contextHolder,
                signalsSetProvider);

        // This starts the web view chain. webViewClientFactory feeds webViewCreator, then
        // webViewSettingsProvider, then webViewProviderList. webViewCreator is also reused by
        // bannerRendererProvider at the end of the constructor.
        webViewClientFactory = new WebViewClientFactory(
                appComponent.appContext,
                adLoaderRegistry,
                timeProvider,
                requestFactory,
                appComponent.mainHandler);

        webViewCreator = CachedProvider.of(
                new JsonSerializerFactory(webViewClientFactory, appComponent.mainHandler, 3));

        webViewSettingsProvider = CachedProvider.of(
                new MeasurementProviderFactory(webViewCreator, defaultScheduler, 6));

        {
            // p ends as [appConfigHolder, loggerProvider, adSlotProvider, viewBinderHolder,
            // webViewSettingsProvider], which matches its capacity of 5. s ends as
            // [rendererWrapper, interstitialHelper]. Only webViewSettingsProvider is built in the
            // constructor; the other six come from initRendererProviders.
            List p = new ArrayList(5);
            List s = new ArrayList(2);
            p.add(appConfigHolder);
            p.add(loggerProvider);
            p.add(adSlotProvider);
            s.add(rendererWrapper);
            s.add(interstitialHelper);
            p.add(viewBinderHolder);
            p.add(webViewSettingsProvider);
            webViewProviderList = new ProviderSetFactory(p, s);
        }

        // This is the provider that getRendererSet unwraps.
        rendererProvider = CachedProvider.of(
                new AdLoaderFactory(adContext, webViewProviderList));

        // adRequestLoader is passed only to rootRendererProvider.
        adRequestLoader = new AdRequestLoader(
                appComponent.appInstance,
                appComponent.appContext,
                appComponent.clock,
                contextHolder,
                FlagDefaults.DEFAULT,
                bidderProvider,
                adRequestProvider);

        appMeasurementProvider = new MeasurementProviderFactory(appComponent.measurementSettings, 0);

        inspectorDataProvider = new InspectorDataFactory((Object) appComponent.inspectorStore, 0);

        // LinkedHashMap keeps insertion order. requireNonNull throws NullPointerException with the
        // message "provider" on a null value, but both values were just created with new, so these
        // checks cannot fail here.
        AbstractMap bridgeMap = new LinkedHashMap<>(MapSizing.capacityFor(2));
        Objects.requireNonNull(appMeasurementProvider, "provider");
        bridgeMap.put("setAppMeasurementNPA", appMeasurementProvider);
        Objects.requireNonNull(inspectorDataProvider, "provider");
        bridgeMap.put("setInspectorServerData", inspectorDataProvider);
        measurementBridgeMap = new ProviderMapFactory(bridgeMap);

        setCookieHandler = new SettingHandlerFactory(adRequestBuilderProvider, 3);

        renderInBrowserHandler = new RenderInBrowserFactory((Object) appComponent.resourceStore, 0);

        contentUrlOptOutProvider = CachedProvider.of(
                new CookieProviderFactory(appComponent.mainHandler, 0));

        contentVerticalOptOutProvider = new SettingHandlerFactory(appComponent.mainHandler, 2);

        consentConfigHandler = new ConsentConfigFactory(appComponent.appContext, 1);

        inspectorGestureHandler = new InspectorHandlerFactory(appComponent.inspectorStore, 2);

        testModeHandler = new InspectorHandlerFactory(appComponent.inspectorStore, 3);

        // This is the only entry built with LazyProvider.of rather than CachedProvider.of.
        privacyApiConsentProvider = LazyProvider.of(ConsentDefaults.PRIVACY_PRESERVING);

        topicsApiHandler = new RequestHandlerFactory(mediaRecorder, 0);

        {
            // The size hint 9 matches the nine put calls. The string keys are the lookup names, so
            // renaming a key changes which name reaches its handler, while renaming the field does
            // not.
            ProviderMapBuilder builder = new ProviderMapBuilder(9);
            builder.put("setCookie", setCookieHandler);
            builder.put("setRenderInBrowser", renderInBrowserHandler);
            builder.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
            builder.put("contentVerticalOptedOutSetting", contentVerticalOptOutProvider);
            builder.put("setAppMeasurementConsentConfig", consentConfigHandler);
            builder.put("setInspectorGesture", inspectorGestureHandler);
            builder.put("setTestMode", testModeHandler);
            builder.put("setPrivacyPreservingApiConsent", privacyApiConsentProvider);
            builder.put("invokeGetTopicsApiWithRecordObservation", topicsApiHandler);
            bridgeMethodMap = builder.build();
        }

        // The router receives both maps, with 2 and 9 names respectively. The two maps share no
        // key.
        bridgeMethodRouter = new BridgeMethodRouter(measurementBridgeMap, bridgeMethodMap);

        // renderOptionsHolder is consumed only by adRendererProvider.
        renderOptionsHolder = new RenderOptionsHolder(
                appComponent.renderOptionsStore,
                appComponent.renderOptions,
                appComponent.callbackStore);

        // webViewFactoryProvider is shared by adRendererProvider, recursiveRenderer,
        // adRenderService and rootRendererProvider.
        webViewFactoryProvider = CachedProvider.of(
                new DataLoaderFactory(environment, executorProvider));

        // adRendererProvider feeds rendererBundleProvider, recursiveRenderer, rendererRegistry and
        // adRenderService.
        adRendererProvider = CachedProvider.of(
                new AdRendererFactory(
                        transport,
                        appComponent.scheduledExecutor,
                        renderOptionsHolder,
                        webViewFactoryProvider,
                        appComponent.webViewSettings,
                        1));

        cryptoHelper = new CryptoHelper(environment);

        // randomProvider is used only by rendererBundleProvider.
        randomProvider = CachedProvider.of(DefaultSources.RANDOM);

        rendererBundleProvider = CachedProvider.of(
                new RendererBundleFactory(adRendererProvider,
                        appComponent.clock,
                        connectionChecker,
                        appComponent.connectivity,
                        adRequestBuilderProvider,
                        cryptoHelper,
                        randomProvider,
                        appComponent.scheduledExecutor,
                        appComponent.sdkVersionStore));

        // This wraps the container itself. It is passed to adListenerHolder, thirdPartyRenderer,
        // firstPartyRenderer, viewBinderFactory and customTabsRenderer. Fields assigned after this
        // point are still null while construction continues, so anything that reads the container
        // before the constructor returns sees them unset.
        Factory selfFactory = InstanceFactory.of(selfReference);
        bannerListenerProvider = (InstanceFactory) selfFactory;

        adListenerHolder = new AdListenerHolder(adRequestBuilderProvider, selfFactory);

        adImpressionHandler = new AdImpressionHandler(
                privacyProvider,
                appComponent.preferences);

        rtbRenderer = new RtbRenderer(
                adLoaderProvider,
                appComponent.rendererConfig,
                adListenerHolder,
                adImpressionHandler);

        // thirdPartyRenderer is not a map entry itself. It is wrapped by customRenderer, which is
        // registered under "ThirdPartyRenderer".
        thirdPartyRenderer = new AdConfigLoaderFactory(
                adRequestBuilderProvider,
                appComponent.clock,
                selfFactory,
                defaultScheduler,
                2);

        customRenderer = new CustomRenderer(
                adLoaderProvider,
                appComponent.rendererConfig,
                appComponent.customRendererConfig,
                thirdPartyRenderer);

        // appSignalProvider feeds bidRequestProvider, which feeds firstPartyRenderer.
        appSignalProvider = CachedProvider.of(
                new AppSignalFactory(
                        appComponent.appContext,
                        appComponent.executor,
                        appComponent.signalSettings,
                        bidderProvider,
                        0));

        // rendererTimeout is used only inside bidRequestProvider.
        rendererTimeout = new GestureHandlerFactory(appComponent.timeoutSettings, 1);

        bidRequestProvider = CachedProvider.of(
                new BidRequestFactory(
                        adRequestBuilderProvider,
                        appComponent.sdkVersionStore,
                        appSignalProvider,
                        appComponent.clock,
                        appComponent.bidSettings,
                        httpClientProvider,
                        rendererTimeout,
                        appComponent.bidRequestConfig,
                        appComponent.bidRequestExtras));

        firstPartyRenderer = new FirstPartyRenderer(
                adRequestBuilderProvider,
                appComponent.clock,
                contextHolder,
                appComponent.customTabsConfig,
                selfFactory,
                bidRequestProvider,
                RendererOptionDefaults.DEFAULT,
                appComponent.bidRequestConfig,
                adRequestProvider);

        // frameLayoutFactory and viewIdFactory both read adsBundle. frameLayoutFactory is used
        // only by customRendererBridge.
        frameLayoutFactory = new FrameLayoutFactory(adsBundle);

        viewBinderFactory = new ViewBinderFactory(selfFactory);

        customRendererBridge = new AdSettingsFactory(
                adLoaderProvider,
                appComponent.rendererConfig,
                frameLayoutFactory,
                viewBinderFactory,
                0);

        customTabsRenderer = new StorageManagerFactory(
                adRequestBuilderProvider,
                appComponent.customTabsConfig,
                selfFactory,
                appComponent.resourceStore,
                0);

        // screenInfoHolder, viewIdFactory and webViewCacheHolder exist only to feed
        // recursiveRenderer.
        screenInfoHolder = new ScreenInfoHolder(environment);

        viewIdFactory = new ViewIdFactory(adsBundle);

        webViewCacheHolder = new WebViewCacheHolder(adContext);

        recursiveRenderer = new RecursiveRenderer(
                appComponent.appInstance,
                screenInfoHolder,
                viewIdFactory,
                webViewCacheHolder,
                adRendererProvider,
                webViewFactoryProvider);

        {
            // The keys are the lookup names and do not all match field names. "ThirdPartyRenderer"
            // maps to customRenderer, and "CustomRenderer" maps to customRendererBridge. The size
            // hint 6 matches the six put calls.
            ProviderMapBuilder builder = new ProviderMapBuilder(6);
            builder.put("RtbRendererInterstitial", rtbRenderer);
            builder.put("ThirdPartyRenderer", customRenderer);
            builder.put("FirstPartyRenderer", firstPartyRenderer);
            builder.put("CustomRenderer", customRendererBridge);
            builder.put("CustomTabsRenderer", customTabsRenderer);
            builder.put("RecursiveRenderer", recursiveRenderer);
            rendererMapProvider = builder.build();
        }

        // This wraps the renderer map. It is shared by rendererRegistry and adRenderService.
        rendererRegistryProvider = CachedProvider.of(
                new RequestHandlerFactory(rendererMapProvider, 1));

        rendererRegistry = new RendererRegistry(
                appComponent.executor,
                rendererRegistryProvider,
                adRendererProvider,
                rendererBundleProvider);

        // adRenderService brings together both renderer providers, the bundle provider, the
        // registry and its provider, and the web view factory. It is passed only to
        // rootRendererProvider.
        adRenderService = new AdRenderService(
                appComponent.appContext,
                adLoaderProvider,
                adRendererProvider,
                rendererProvider,
                rendererBundleProvider,
                appComponent.webViewSettings,
                rendererRegistryProvider,
                appComponent.executor,
                webViewFactoryProvider,
                bidderProvider,
                rendererRegistry,
                adRequestProvider);

        // configPanelProviders has two entries in its first list, adRendererCreator and
        // adRequestConfigProvider, and an empty second list. The set reaches the root renderer
        // only through activityProvider.
        adRendererCreator = new ViewTrackerFactory(sdkInfoProvider, 1);

        adRequestConfigProvider = CachedProvider.of(
                new GestureHandlerFactory(storageProvider, defaultScheduler, 5));

        {
            List p = new ArrayList(2);
            List s = Collections.emptyList();
            p.add(adRendererCreator);
            p.add(adRequestConfigProvider);
            configPanelProviders = new ProviderSetFactory(p, s);
        }

        activityProvider = CachedProvider.of(
                new AppConfigFactory((Object) this.configPanelProviders, 4));

        // This is built from a literal null, unlike debugProvider, which comes from the sourceInfo
        // argument.
        signalSourceProvider = (InstanceFactory) InstanceFactory.ofNullable(null);

        outboundLinkHandler = new OutboundLinkHandler(appComponent.appContext);

        // adConfigStore is shared by adStorage and adEventHub.
        adConfigStore = new AdConfigStore(appComponent.adConfigStoreSource);

        // adStorage feeds both adFetchService and adIdProvider. adFetchService goes to the root
        // renderer, and adIdProvider leads to adResourceLoader.
        adStorage = new AdStorage(
                appComponent.appContext,
                appComponent.adStorageSource,
                adConfigStore,
                appComponent.adStorageConfig,
                appComponent.bidderStore);

        adFetchService = new AdFetchService(
                outboundLinkHandler,
                adStorage,
                appComponent.bidderStore,
                appComponent.appContext,
                appComponent.clock);

        adIdHolder = new AdIdHolder(adRequestBuilderProvider);

        adIdProvider = new AdIdProvider(adIdHolder, adStorage);

        adResourceLoader = new AdResourceLoader(
                appComponent.appContext,
                contextHolder,
                adIdProvider,
                appComponent.executor,
                timeProvider,
                bidderProvider);

        // The set built here has exactly one element, adResourceLoader. It is consumed by
        // adEventBus.
        MultiSetBuilder resourceSetBuilder = MultiSetFactory.builder();
        resourceSetBuilder.add(adResourceLoader);
        adResourceMap = resourceSetBuilder.build();

        adClickHandler = new RequestHandlerFactory(taskHandler, sdkInfoProvider, 2);

        tabBrowserProvider = CachedProvider.of(
                new ConsentConfigFactory(storageProvider, defaultScheduler, 5));

        sdkConfigProvider = CachedProvider.of(
                new SdkConfigFactory(appComponent.appContext,
                        contextHolder,
                        ApplicationGraph.sdkConfigSourceOf(appComponent),
                        ApplicationGraph.sdkConfigStoreOf(appComponent),
                        ApplicationGraph.sdkConfigFlagsOf(appComponent),
                        ApplicationGraph.sdkConfigExtrasOf(appComponent)));

        adSignalsProvider = CachedProvider.of(
                new SettingHandlerFactory(rendererKeys, sdkConfigProvider, 6));

        deviceIdProvider = CachedProvider.of(
                new CookieProviderFactory(rendererKeys,
                        ApplicationGraph.deviceIdSourceOf(appComponent),
                        3));

        adPresentationProvider = CachedProvider.of(
                new CookieProviderFactory(adCacheProvider, defaultScheduler, 10));

        viewTrackerHolder = new ViewTrackerFactory(sessionProvider);

        adVisibilityTracker = new AdVisibilityTracker(adContext, 0);

        pageLoadHandler = new RequestHandlerFactory(clickTrackerProvider, defaultScheduler, 6);

        adPageRouter = new AdPageRouter(
                ApplicationGraph.contextSourceOf(appComponent),
                ApplicationGraph.adPageSourceOf(appComponent));

        adPageProvider = CachedProvider.of(
                new MeasurementProviderFactory(adPageRouter, defaultScheduler, 5));

        mediaProvider = CachedProvider.of(
                new ConsentStateFactory(
                        ApplicationGraph.contextSourceOf(appComponent),
                        ApplicationGraph.mediaSourceOf(appComponent),
                        2));

        mediaLoadProvider = CachedProvider.of(
                new ConsentConfigFactory(mediaProvider, 7));

        {
            // The arguments match the calls below: 8 addProvider calls and 2 addCollectionProvider
            // calls (viewTrackerHolder and adVisibilityTracker).
            ProviderSetBuilder p = ProviderSetFactory.builder(8, 2);

            p.addProvider(adClickHandler);
            p.addProvider(tabBrowserProvider);
            p.addProvider(adSignalsProvider);
            p.addProvider(deviceIdProvider);
            p.addProvider(adPresentationProvider);
            p.addCollectionProvider(viewTrackerHolder);
            p.addCollectionProvider(adVisibilityTracker);
            p.addProvider(pageLoadHandler);
            p.addProvider(adPageProvider);
            p.addProvider(mediaLoadProvider);

            eventListenerList = p.build();
        }

        // eventListenerHolder is shared by adEventBus and adLifecycleHandler.
        eventListenerHolder = new EventListenerHolder(eventListenerList);

        adEventBus = new AdEventBus(adResourceMap, eventListenerHolder);

        // linkTrackerHolder feeds linkTrackerService, which feeds eventRouter. adEventRecorder
        // reads the same context and link tracker sources separately.
        linkTrackerHolder = new LinkTrackerHolder(
                ApplicationGraph.contextSourceOf(appComponent),
                ApplicationGraph.linkTrackerSourceOf(appComponent));

        linkTrackerService = new LinkTrackerService(linkTrackerHolder);

        eventRouter = new EventRouter(linkTrackerService, adLoaderProvider);

        adEventRecorder = new AdEventRecorder(
                ApplicationGraph.contextSourceOf(appComponent),
                ApplicationGraph.linkTrackerSourceOf(appComponent));

        adEventHub = new AdEventHubFactory(
                ApplicationGraph.contextSourceOf(appComponent),
                ApplicationGraph.adEventHubSourceOf(appComponent),
                ApplicationGraph.adEventHubConfigOf(appComponent),
                adConfigStore);

        // adEventSink joins adEventRecorder and adEventHub. It is consumed only by
        // adLifecycleHandler.
        adEventSink = new AdEventSink(adEventRecorder, adEventHub);

        adLifecycleHandler = new AdLifecycleHandler(
                eventListenerHolder,
                adEventSink,
                adLoaderProvider,
                contextHolder,
                ApplicationGraph.sdkConfigSourceOf(appComponent),
                ApplicationGraph.sdkConfigExtrasOf(appComponent),
                bidderProvider,
                ApplicationGraph.contextSourceOf(appComponent));

        // This is where the main chains meet. It takes thirteen objects, including the bridge
        // router, render service, activity provider, fetch service, loader registry, event bus,
        // event router and lifecycle handler. getRootRenderer unwraps it.
        rootRendererProvider = CachedProvider.of(
                new RootRendererFactory(
                        adRequestLoader,
                        contextHolder,
                        adLoaderProvider,
                        bridgeMethodRouter,
                        adRenderService,
                        activityProvider,
                        signalSourceProvider,
                        adFetchService,
                        adLoaderRegistry,
                        adEventBus,
                        webViewFactoryProvider,
                        eventRouter,
                        adLifecycleHandler));

        // None of the objects built from here to the end is passed into rootRendererProvider or
        // rendererProvider. They are exposed only through their public fields.
        cookieConsentHolder = new ConsentHolderFactory(sessionProvider);

        consentPrefs = new ConsentPrefs(adContext, 3);

        mediaStoreFactory = new OverlayFactory(
                taskHandler,
                sdkInfoProvider,
                4);

        mediaStoreHolder = new OverlayFactory(sessionProvider);

        webViewStore = new AppConfigFactory(adContext, 12);

        // deviceStateProvider is reached by later code only through deviceStateHolder or its own
        // field.
        deviceStateProvider = CachedProvider.of(DefaultSources.DEVICE_STATE);

        deviceStateHolder = new ViewTrackerFactory((Object) deviceStateProvider, 3);

        networkInfoHolder = new NetworkInfoHolder(environment);

        adUnitSetter = new InspectorHandlerFactory(
                taskHandler,
                sdkInfoProvider,
                6);

        sessionIdProvider = CachedProvider.of(
                new TokenFactory(storageProvider, defaultScheduler, 7));

        sessionIdHolder = new GestureHandlerFactory(sessionProvider);

        userAgentHolder = new UserAgentFactory(adContext, 1);

        deviceLocaleHolder = new DeviceLocaleHolder(adContext, 1);

        localeProvider = new SettingHandlerFactory(
                taskHandler,
                sdkInfoProvider,
                4);

        sessionTokenProvider = CachedProvider.of(
                new ViewTrackerFactory(storageProvider, defaultScheduler, 5));

        tokenHolder = new TokenFactory(sessionProvider);

        tokenFactory = new TokenFactory(adContext, 9);

        resourceUrlBuilder = new LogBridgeFactory(adContext, 4);

        emptyConfig = new EmptyConfig();

        fileHolder = new FileStoreFactory(adContext, 1);

        preferencesProvider = CachedProvider.of(
                new ConsentHolderFactory(
                        taskHandler,
                        sdkInfoProvider,
                        1));

        viewProvider = CachedProvider.of(
                new TokenFactory(
                        (Object) signalsCollectorProvider,
                        1));

        sdkTokenProvider = CachedProvider.of(
                new UrlBuilderFactory(
                        storageProvider,
                        defaultScheduler,
                        8));

        rendererSettingsProvider = CachedProvider.of(
                new SettingHandlerFactory(
                        adCacheProvider,
                        defaultScheduler,
                        10));

        // This is the only use of the constructor's dataSource argument.
        screenSizeHolder = new ScreenSizeHolder(dataSource, sessionProvider);

        networkHandler = new RenderInBrowserFactory(adContext, 6);

        fileStore = new FileStoreFactory(adContext, 0);

        bannerRendererProvider = CachedProvider.of(
                new SettingHandlerFactory(webViewCreator, defaultScheduler, 13));

        rendererFactory = new InspectorDataFactory(sessionProvider);

        requestBuilder = new ConsentHolderFactory(adContext, 8);

        {
            // The arguments are 0 single providers and 2 collection providers, matching
            // rendererFactory and requestBuilder below.
            ProviderSetBuilder p = ProviderSetFactory.builder(0, 2);

            p.addCollectionProvider(rendererFactory);
            p.addCollectionProvider(requestBuilder);

            visibilityProviders = p.build();
        }

        // visibilityProvider wraps the two-entry set just built.
        visibilityProvider = CachedProvider.of(
                new ConsentHolderFactory((Object) visibilityProviders, 2));

        dataSourceHolder = new ViewTrackerFactory(adContext, 8);

        adRequestTimer = new AdRequestTimer();

        signalsHolder = new SignalsHolderFactory(adContext, 1);

        contextualRenderer = new ContextualRenderer(adContext, 1);

        {
            // The arguments are 0 single providers and 1 collection provider, matching the single
            // contextualRenderer entry.
            ProviderSetBuilder p = ProviderSetFactory.builder(0, 1);

            p.addCollectionProvider(contextualRenderer);

            contextualRenderers = p.build();
        }

        contextualRendererProvider = CachedProvider.of(
                new SettingHandlerFactory(contextualRenderers, 7));

        adFormatFlag = new ContextFlagFactory(adContext, 3);

        interstitialFlag = new ContextFlagFactory(adContext, 2);
    }

    /**
     * This method builds the base providers the constructor depends on and stores them in the
     * non-final fields. It reads this.appComponent rather than taking it as a parameter, so
     * appComponent must be assigned first. Calling it again would replace these fields with new
     * objects, while objects built earlier in the constructor keep the references they already
     * received.
     */
    public final void initRendererProviders(BidInfo bidInfo,
                                            DataSource dataSource,
                                            AdRequestContext adContext,
                                            Environment environment,
                                            TimeInfo timeInfo) {

        Scheduler mainScheduler = ArrayHelpersBase.DEFAULT_SCHEDULER;

        ApplicationGraph comp = appComponent;

        // contextProvider must come first because appConfigHolder wraps it on the next statement.
        contextProvider = CachedProvider.of(
                new DataLoaderFactory(comp.appContext, comp.versionInfo, 4));

        appConfigHolder = new AppConfigFactory(contextProvider, 11);

        dispatcherFactory = new DispatcherFactory(comp.appContext);

        // dispatcherFactory and timeSourceProvider must both exist before httpClientProvider,
        // which takes them.
        timeSourceProvider = CachedProvider.of(TimeSources.DEFAULT);

        httpClientProvider = CachedProvider.of(
                new HttpClientFactory(comp.appContext,
                        dispatcherFactory,
                        comp.clock,
                        ArrayHelpersBase.BACKGROUND_EXECUTOR,
                        timeSourceProvider));

        // timeInfo may be null. The same factory object is stored as configProvider and passed to
        // storageProvider.
        Factory timeInfoFactory = InstanceFactory.ofNullable(timeInfo);
        configProvider = (InstanceFactory) timeInfoFactory;

        // storageProvider needs httpClientProvider, and loggerProvider needs storageProvider, so
        // these three must keep this order. The constructor also reads storageProvider for
        // adRequestConfigProvider, tabBrowserProvider, sessionIdProvider, sessionTokenProvider and
        // sdkTokenProvider.
        storageProvider = CachedProvider.of(
                new JsonSerializerFactory(httpClientProvider, timeInfoFactory, 2));

        loggerProvider = CachedProvider.of(
                new InspectorDataFactory(storageProvider, mainScheduler, 6));

        // contextHolder must precede executorProvider, adRequestProvider and clickTrackerProvider,
        // which all take it.
        contextHolder = new ContextHolder(environment);

        executorProvider = CachedProvider.of(
                new SettingHandlerFactory(contextHolder, 12));

        // adRequestProvider feeds adCacheProvider, which feeds adSlotProvider, so the three stay
        // in this order. adRequestProvider is also used later by consentProvider.
        adRequestProvider = CachedProvider.of(
                new AdRequestFactory(
                        comp.appContext,
                        comp.adRequestConfig,
                        comp.versionInfo,
                        contextHolder,
                        executorProvider,
                        FlagDefaults.DEFAULT,
                        comp.adRequestExtras));

        adCacheProvider = CachedProvider.of(
                new NetworkStatusFactory(
                        adRequestProvider,
                        comp.adRequestConfig,
                        2));

        adSlotProvider = CachedProvider.of(
                new MeasurementProviderFactory(adCacheProvider, mainScheduler, 3));

        // sessionProvider is built from sessionConfig and appInstance, not from contextHolder. It
        // must precede rendererWrapper.
        sessionProvider = CachedProvider.of(
                new PermissionCheckerFactory(comp.sessionConfig, comp.appInstance, 3));

        rendererWrapper = new InspectorHandlerFactory(sessionProvider);

        interstitialHelper = new InterstitialHelper(adContext, 0);

        // clickTrackerProvider must precede viewBinderHolder, which wraps it.
        clickTrackerProvider = CachedProvider.of(
                new AdConfigLoaderFactory(comp.inspectorStore, contextHolder, executorProvider, 1));

        viewBinderHolder = new ViewTrackerFactory(clickTrackerProvider, mainScheduler, 7);

        signalsSourceProvider = CachedProvider.of(SignalSources.DEFAULT);

        rendererSourceProvider = CachedProvider.of(RendererSources.DEFAULT);

        int mapSizeHint = ProviderMapFactory.SIZE_HINT;
        // The keys are SignalKind values, not strings. LinkedHashMap keeps SIGNALS before
        // RENDERER. Both providers are assigned just above, so the requireNonNull checks depend
        // only on what CachedProvider.of returns.
        AbstractMap signalMap = new LinkedHashMap<>(MapSizing.capacityFor(2));
        Objects.requireNonNull(signalsSourceProvider, "provider");
        signalMap.put(SignalKind.SIGNALS, signalsSourceProvider);
        Objects.requireNonNull(rendererSourceProvider, "provider");
        signalMap.put(SignalKind.RENDERER, rendererSourceProvider);
        signalProviderMap = new ProviderMapFactory(signalMap);

        // rendererMapHolder needs both httpClientProvider and signalProviderMap. It is then
        // wrapped into jsBridgeProvider, which the constructor places in adFormatProviders.
        rendererMapHolder = new RendererMapHolder(httpClientProvider, signalProviderMap);

        jsBridgeProvider = CachedProvider.of(
                new CookieProviderFactory((Object) mainScheduler, (InjectProvider) rendererMapHolder, 9));

        {
            int setSizeHint = ProviderSetFactory.SIZE_HINT;
            // The first list holds the two static renderer sources in order, and the second list
            // is empty.
            List renderers = new ArrayList(2);
            List ctx = Collections.emptyList();

            renderers.add(BannerRendererSource.INSTANCE);
            renderers.add(FormatRendererSource.INSTANCE);

            rendererProviders = new ProviderSetFactory(renderers, ctx);
        }

        // This is built last because it needs both adRequestProvider and rendererProviders. The
        // constructor reads it right after this method returns, when building deviceInfoProvider.
        consentProvider = CachedProvider.of(
                new ConsentFactory(
                        adRequestProvider,
                        rendererProviders,
                        comp.scheduledExecutor,
                        0));
    }

    @Override
    public final RootRenderer getRootRenderer() {
        // Each call invokes get on rootRendererProvider and casts the result. A ClassCastException
        // is thrown if the returned object is not a RootRenderer.
        return (RootRenderer) rootRendererProvider.get();
    }

    @Override
    public final RendererSet getRendererSet() {
        // Each call invokes get on rendererProvider, which was built from adContext and
        // webViewProviderList, and casts the result to RendererSet.
        return (RendererSet) rendererProvider.get();
    }

    @Override
    public final AdEngine createAdEngine(AdRequestInfo request, AdLifecycle lifecycle) {
        // Every call creates a new AppComponent. It receives the application graph, this
        // container, and the request and lifecycle of that call, so no per-request state is stored
        // in the container.
        return new AppComponent(appComponent, selfReference, request, lifecycle);
    }
}
