/*
 * Builds, once per instance, a fixed graph of over two hundred providers and factories for
 * app-open interstitial ads, and hands parts of it out through a few accessors. The constructor
 * stores three of its inputs, calls initCore to fill the twenty-five non-final fields, then
 * assigns every final field in an order where each step reads only what is already built. Along
 * the way, related providers are gathered into string-keyed maps and provider sets (setters,
 * command handlers, message providers, tokens, renderers, consent and network steps) that feed
 * dispatchers and aggregators. The accessors either resolve one provider with get() and cast the
 * result or return a module field, and createAdSession wraps this container in a new
 * ServiceComponent.
 */
package app.core;

import adapters.DefaultAdapters;
import buffers.CircularBufferHelper;
import checks.NullChecks;
import collections.CollectionsBase;
import collections.NullGuards;
import collections.SharedValues;
import defaults.PrivacyDefaults;
import helpers.ArrayHelpersBase;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import keys.SignalsSuppliers;
import modules.AppModule;
import platform.GestureFactory;
import rendering.DefaultRenderers;
import signals.DefaultSignals;
import wiring.ContextFactory;
import wiring.CookieStore;
import wiring.DataRouterFactory;
import wiring.HashRouterFactory;
import wiring.OrientationFactory;
import wiring.WatcherFactory;

// Wires the providers of the app-open interstitial ad graph.
public final class AdServiceContainer2 extends BaseAdComponent {

    /**
     * These twenty-five fields are non-final because initCore assigns them, each exactly once,
     * rather than the constructor body. The constructor then reads many of them through this.
     * (sdkBridge, bridgeProvider, settingsProvider, adStateProvider, storageProvider,
     * clockProvider, timeSource, requestTimeProvider, clockFactory, configProvider,
     * requestProviderSet). That only works because initCore has already run.
     */
    public RendererFactory rendererFactory;
    public ComponentProvider adRequestFactory;
    public SetProvider requestProviderSet;
    public SdkBridge sdkBridge;
    public ComponentProvider appStateProvider;
    public ComponentProvider bridgeProvider;
    public ComponentProvider settingsProvider;
    public ConfigProvider configProvider;
    public ClockProvider clockProvider;
    public ComponentProvider timeSource;
    public ComponentProvider storageProvider;
    public ComponentProvider signalsSupplier;
    public ComponentProvider rendererSupplier;
    public MapProvider signalSuppliers;
    public SignalSupplierFactory signalSupplierFactory;
    public ComponentProvider loaderProvider;
    public SetProvider rendererProviders;
    public ComponentProvider pingProvider;
    public ComponentProvider adLoaderProvider;
    public ComponentProvider adStateProvider;
    public CookieRouterFactory adSignalsSink;
    public ComponentProvider requestTimeProvider;
    public TimeFactory timeFactory;
    public ClockFactory clockFactory;
    public ContextComponentFactory contextFactory;
    /**
     * Java runs field initializers before the constructor body, so self already refers to this
     * container when InstanceProvider.of(this.self) reads it during construction. createAdSession
     * reads the same reference.
     */
    public final AdServiceContainer2 self = this;
    /**
     * Each final field from here down is assigned once in the constructor. If one is read by
     * simple name before its assignment, the code does not compile. A this.-qualified read of an
     * initCore field gets no such check and would pass null if moved above the initCore call.
     */
    public final AppComponent appComponent;
    public final PlatformModule platformModule;
    public final CoreModule coreModule;
    public final RequestAggregator requestAggregator;
    public final ComponentProvider requestExecutor;
    public final SettingFactory appMeasurementNpaSetter;
    public final SetterFactory inspectorServerDataSetter;
    public final MapProvider settingsSetters;
    public final ComponentProvider platformContextProvider;
    public final ConfigFactory cookieSetter;
    public final RenderFactory renderInBrowserSetter;
    public final ComponentProvider contentUrlOptOutSetting;
    public final ConfigFactory contentVerticalOptOutSetting;
    public final ConsentFactory consentConfigSetter;
    public final GestureFactory inspectorGestureSetter;
    public final GestureFactory testModeSetter;
    public final ComponentProvider privacyApiConsentSetter;
    public final TopicsApiClient topicsApiClient;
    public final InvokerFactory topicsApiInvoker;
    public final MapProvider commandHandlers;
    public final CommandDispatcher commandDispatcher;
    public final MediationConfig mediationConfigProvider;
    public final ComponentProvider platformBridgeProvider;
    public final ComponentProvider mediationProvider;
    public final ComponentProvider contextConfigProvider;
    public final ListenerFactory contextConfigListener;
    public final InstanceProvider signalsModuleInstance;
    public final ComponentProvider loaderSupplier;
    public final ComponentProvider loaderRouter;
    public final ComponentProvider renderSupplier;
    public final ComponentProvider renderRouter;
    public final GestureFactory loadListenerSet;
    public final BrokerFactory openListenerBroker;
    public final ComponentProvider bannerProvider;
    public final RouterFactory bannerRouter;
    public final EventLoop eventLoopProvider;
    public final ComponentProvider fullscreenProvider;
    public final ComponentProvider interstitialProvider;
    public final OverlayFactory overlayProvider;
    public final OverlayRouterFactory overlayRouter;
    public final SetProvider rendererFactoryList;
    public final DisplayFactory displayProvider;
    public final DisplayRouterFactory displayRouter;
    public final ViewabilityFactory viewabilityProvider;
    public final ViewabilityRouterFactory viewabilityRouter;
    public final TouchFactory touchProvider;
    public final TouchRouterFactory touchRouter;
    public final LayoutFactory layoutProvider;
    public final LayoutRouterFactory layoutRouter;
    public final ContextFactory sizeProvider;
    public final SizeRouterFactory sizeRouter;
    public final RenderSupplierFactory timingProvider;
    public final BannerFactory timingRouter;
    public final GeoFactory geoProvider;
    public final GeoRouterFactory geoRouter;
    public final DataFactory dataProvider;
    public final DataRouterFactory dataRouter;
    public final StorageRouterFactory storageRouter;
    public final CacheRouterFactory cacheRouter;
    public final CacheFactory cacheProvider;
    public final NetworkStatusFactory networkStatusProvider;
    public final BridgeFactory networkStatusRouter;
    public final InstanceProvider signalHolder;
    public final ErrorFactory errorProvider;
    public final BridgeFactory errorRouter;
    public final EventFactory eventProvider;
    public final EventRouterFactory eventRouter;
    public final EventBuffer eventBuffer;
    public final BufferRouterFactory eventBufferRouter;
    public final LifecycleFactory lifecycleProvider;
    public final OverlayRouterFactory lifecycleRouter;
    public final PermissionFactory permissionProvider;
    public final LoaderFactory permissionRouter;
    public final ConsentProviderFactory consentProvider;
    public final ConsentRouterFactory consentRouter;
    public final SessionFactory sessionProvider;
    public final ScheduleFactory scheduleProvider;
    public final ScheduleRouterFactory scheduleRouter;
    public final RetryFactory retryProvider;
    public final ThrottleFactory throttleProvider;
    public final ExecutorFactory throttleRouter;
    public final BatchFactory batchProvider;
    public final BatchScheduler batchScheduler;
    public final CacheRouterFactory batchRouter;
    public final ComponentProvider uploadProvider;
    public final ComponentProvider uploadRouter;
    public final UploadHolder uploadHolder;
    public final ReporterFactory reporterProvider;
    public final LoaderFactory reporterRouter;
    public final DataRouterFactory reporterFactory;
    public final ListenerProviderFactory listenerProvider;
    public final InvokerFactory listenerRouter;
    public final ScanFactory scanProvider;
    public final ScanRouterFactory scanRouter;
    public final DisplayRouterFactory hashProvider;
    public final ComponentProvider hashRouter;
    public final BridgeFactory cryptoProvider;
    public final ComponentProvider cryptoRouter;
    public final CookieFactory cookieProvider;
    public final CookieRouterFactory cookieRouter;
    public final CookieStore cookieStore;
    public final MessageFactory messageProvider;
    public final SetProvider messageRouter;
    public final SignalsFactory signalsProvider;
    public final ComponentProvider handshakeProvider;
    public final ComponentProvider handshakeRouter;
    public final SetProvider handshakeList;
    public final ComponentProvider handshakeSupplier;
    public final SessionComponentFactory sessionFactory;
    public final TokenFactory tokenFactory;
    public final ComponentProvider tokenProvider;
    public final ComponentProvider tokenRouter;
    public final SetProvider tokenList;
    public final ComponentProvider rendererSource;
    public final ClockBridge clockBridge;
    public final ComponentProvider uuidProvider;
    public final ComponentProvider reportProvider;
    public final InstanceProvider selfHolder;
    public final FrameFactory frameProvider;
    public final FrameRouterFactory frameRouter;
    public final HashRouterFactory dispatchProvider;
    public final ComponentProvider dispatchRouter;
    public final ScanRouterFactory dispatchHolder;
    public final ComponentProvider dispatchFactory;
    public final CookieFactory firstPartyRenderer;
    public final FirstPartyBridge firstPartyBridge;
    public final RecursiveRenderer recursiveRenderer;
    public final RecursiveRouterFactory recursiveRouter;
    public final OverlayRouterFactory thirdPartyRenderer;
    public final ThirdPartyRouterFactory thirdPartyRouter;
    public final MapProvider rendererMap;
    public final ComponentProvider rendererRouter2;
    public final AdEventDispatcher adEventDispatcher;
    public final AdController adController;
    public final RouterFactory resultHandler;
    public final ComponentProvider resultRouter;
    public final SetProvider resultList;
    public final ComponentProvider resultCollector;
    public final InstanceProvider resultHolder;
    public final TrackingFactory trackingProvider;
    public final TrackingStore trackingStore;
    public final TrackingComponentFactory trackingFactory;
    public final TrackingRouter trackingRouter;
    public final CacheComponentFactory cacheFactory;
    public final CacheStore cacheStore;
    public final NetworkRouter networkRouter;
    public final MapValueProvider networkMap;
    public final InvokerFactory networkBridge;
    public final ComponentProvider networkPinger;
    public final ComponentProvider networkClient;
    public final ComponentProvider networkSender;
    public final ComponentProvider networkReceiver;
    public final ComponentProvider networkRelay;
    public final RouterFactory networkHandler;
    public final NetworkAcker networkAcker;
    public final InvokerFactory networkPoller;
    public final ConsentComponentFactory consentFactory;
    public final ComponentProvider consentSink;
    public final ComponentProvider consentSource;
    public final ComponentProvider consentHolder;
    public final SetProvider consentList;
    public final ConsentManager consentManager;
    public final PrivacyController privacyController;
    public final PrivacyFactory privacyFactory;
    public final PrivacyHolder privacyHolder;
    public final PrivacyRouter privacyRouter;
    public final PrivacyStore privacyStore;
    public final HashRouterFactory privacyService;
    public final PrivacyDispatcher privacyDispatcher;
    public final PrivacyCoordinator privacyCoordinator;
    public final ComponentProvider adRequestProvider;
    public final UserIdFactory userIdProvider;
    public final UserIdStore userIdStore;
    public final DataRouterFactory userIdFactory;
    public final DataRouterFactory userIdRouter;
    public final ListenerFactory deviceIdProvider;
    public final DeviceIdBridge deviceIdBridge;
    public final GestureFactory deviceIdRouter;
    public final ComponentProvider screenProvider;
    public final ScanRouterFactory screenRouter;
    public final OrientationFactory orientationProvider;
    public final OrientationRouter orientationRouter;
    public final ConfigFactory languageProvider;
    public final ComponentProvider localeProvider;
    public final ScreenFactory adStateMonitor;
    public final ScreenFactory coreStateMonitor;
    public final DataFactory coreDataProvider;
    public final DefaultHandler defaultHandler;
    public final ClickHandlerFactory coreClickHandler;
    public final ComponentProvider sessionUploadProvider;
    public final ComponentProvider handshakeMonitor;
    public final ComponentProvider loaderPoller;
    public final ComponentProvider renderPoller;
    public final AppStateBinder appStateBinder;
    public final RenderFactory coreRenderHandler;
    public final ClickHandlerFactory coreImpressionHandler;
    public final ComponentProvider tokenPoller;
    public final SetterFactory adStateObserver;
    public final UserIdFactory coreObserver;
    public final SetProvider observerSet;
    public final ComponentProvider observerDispatcher;
    public final RouterFactory coreEventHandler;
    public final EmptyEventSource emptyEventSource;
    public final WatcherFactory coreWatcher;
    public final CloseHandlerFactory coreCloseHandler;
    public final SetProvider closeHandlerSet;
    public final ComponentProvider closeDispatcher;
    public final VisibilityHandlerFactory coreVisibilityHandler;
    public final VisibilityHandlerFactory coreLayoutHandler;

    /**
     * appModule, platformModule and coreModule reach initCore or later steps directly.
     * adSessionModule and adSessionState reach only the network, user-id and upload groups near
     * the end. signalsModule and adRequestModule are wrapped as instances, and mediationModule
     * feeds mediationProvider alone.
     */
    public AdServiceContainer2(
            AppComponent appComponent,
            AdSessionModule adSessionModule,
            SdkConfig sdkConfig,
            AdSessionState adSessionState,
            AppModule appModule,
            CoreModule coreModule,
            PlatformModule platformModule,
            MediationModule mediationModule,
            SignalsModule signalsModule,
            AdRequestModule adRequestModule) {
        // These three assignments must come before initCore. From its second statement on,
        // initCore reads appComponent fields, and with appComponent still null that first read
        // would throw NullPointerException.
        this.appComponent = appComponent;
        this.platformModule = platformModule;
        this.coreModule = coreModule;
        // initCore fills the non-final fields listed at the top. Everything below that passes
        // this.sdkBridge, this.settingsProvider, this.adStateProvider or requestProviderSet
        // depends on it having run first, and moving the call down would quietly pass nulls
        // instead of failing to compile.
        initCore(appModule, platformModule);
        // requestProviderSet is the last field initCore assigns. It combines two single providers
        // (adLoaderProvider, adRequestFactory) and two collection providers (loaderProvider,
        // adSignalsSink), and the aggregator built from it becomes the third argument of
        // requestExecutor.
        requestAggregator = new RequestAggregator(requestProviderSet);
        // requestExecutor is widely shared. interstitialProvider, sessionFactory,
        // dispatchProvider, thirdPartyRouter, adController, privacyRouter, privacyCoordinator and
        // adRequestProvider all receive this one reference, so changing it changes request
        // execution for every renderer and for the privacy path together.
        requestExecutor =
                CachedProvider.of(
                        new ExecutorFactory(
                                ArrayHelpersBase.SHARED_EXECUTOR, appComponent.executorProvider, requestAggregator, 5));
        // These two setters go into their own map, apart from the nine command handlers built
        // below. commandDispatcher later receives that map first and commandHandlers second.
        appMeasurementNpaSetter = new SettingFactory(appComponent.npaSettingSource, 0);
        // The (Object) cast fixes which SetterFactory constructor overload Java picks at compile
        // time. Dropping it could bind a different overload or stop compiling. The same holds for
        // the casts on renderInBrowserSetter, dataRouter and eventBufferRouter.
        inspectorServerDataSetter = new SetterFactory((Object) appComponent.inspectorSettings, 0);
        // LinkedHashMap keeps insertion order, so settingsSetters iterates setAppMeasurementNPA
        // before setInspectorServerData, and mapCapacity receives the entry count, 2. Each
        // requireNonNull throws NullPointerException with the message provider before a null value
        // could be stored.
        AbstractMap settersMap = new LinkedHashMap<>(NullChecks.mapCapacity(2));
        Objects.requireNonNull(appMeasurementNpaSetter, "provider");
        settersMap.put("setAppMeasurementNPA", appMeasurementNpaSetter);
        Objects.requireNonNull(inspectorServerDataSetter, "provider");
        settersMap.put("setInspectorServerData", inspectorServerDataSetter);
        settingsSetters = new MapProvider(settersMap);
        // platformContextProvider must exist before any of the steps that read it. Those are
        // cookieSetter, eventLoopProvider, fullscreenProvider, interstitialProvider,
        // cookieProvider, reportProvider, frameProvider, dispatchFactory, firstPartyRenderer,
        // thirdPartyRenderer and cacheFactory, eleven consumers of the same reference.
        platformContextProvider = CachedProvider.of(new ContextFactory(platformModule, appComponent.context));
        cookieSetter = new ConfigFactory(platformContextProvider, 3);
        renderInBrowserSetter = new RenderFactory((Object) appComponent.browserSettings, 0);
        // Both opt-out settings read appComponent.contentSettings, but only the URL one is wrapped
        // in CachedProvider.of. The vertical one is registered as a plain ConfigFactory.
        contentUrlOptOutSetting = CachedProvider.of(new BufferRouterFactory(appComponent.contentSettings, 0));
        contentVerticalOptOutSetting = new ConfigFactory(appComponent.contentSettings, 2);
        consentConfigSetter = new ConsentFactory(appComponent.context, 1);
        inspectorGestureSetter = new GestureFactory(appComponent.inspectorSettings, 2);
        testModeSetter = new GestureFactory(appComponent.inspectorSettings, 3);
        // Unlike its neighbours, this setter reads no appComponent state. It wraps the fixed value
        // PrivacyDefaults.API_CONSENT through SingleCheckProvider.of.
        privacyApiConsentSetter = SingleCheckProvider.of(PrivacyDefaults.API_CONSENT);
        // The client is kept in a field because two consumers share this one instance:
        // topicsApiInvoker right below and messageProvider further down.
        topicsApiClient = new TopicsApiClient(appComponent.context);
        topicsApiInvoker = new InvokerFactory(topicsApiClient, 0);
        // The builder is given 9, matching the nine put calls that follow. The string keys are the
        // only link between a name and its handler in commandHandlers, so renaming a key changes
        // the name under which that handler is stored.
        MapProviderBuilder handlersBuilder = new MapProviderBuilder(9);
        handlersBuilder.put("setCookie", cookieSetter);
        handlersBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        handlersBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetting);
        handlersBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetting);
        handlersBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        handlersBuilder.put("setInspectorGesture", inspectorGestureSetter);
        handlersBuilder.put("setTestMode", testModeSetter);
        handlersBuilder.put("setPrivacyPreservingApiConsent", privacyApiConsentSetter);
        handlersBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApiInvoker);
        commandHandlers = handlersBuilder.build();
        // The dispatcher sees eleven names in all: two from settingsSetters and nine from
        // commandHandlers. In this class it is passed only to adRequestProvider.
        commandDispatcher = new CommandDispatcher(settingsSetters, commandHandlers);
        // The mediation config combines the config source, adapter registry and analytics sink
        // from appComponent. Only mediationProvider, right below, reads it.
        mediationConfigProvider =
                new MediationConfig(
                        appComponent.mediationConfigSource, appComponent.adapterRegistry, appComponent.analyticsSink);
        // This reads this.bridgeProvider, which initCore built from sdkBridge. The result is
        // shared by mediationProvider, recursiveRouter, adController and adRequestProvider.
        platformBridgeProvider = CachedProvider.of(new BridgeFactory(platformModule, this.bridgeProvider));
        // mediationProvider goes to recursiveRouter, adEventDispatcher, adController and
        // reportProvider. All four are built later in the constructor, so it must stay above them.
        mediationProvider =
                CachedProvider.of(
                        new MediationFactory(
                                mediationModule,
                                appComponent.adapterSettings,
                                mediationConfigProvider,
                                platformBridgeProvider,
                                appComponent.adapterStatus,
                                1));
        // contextConfigProvider feeds contextConfigListener, which joins the token providers, and
        // also reporterProvider in the message group.
        contextConfigProvider = CachedProvider.of(new BridgeFactory(appComponent.context, appComponent.deviceInfo, 4));
        contextConfigListener = new ListenerFactory(contextConfigProvider, 11);
        // ofNullable yields one object seen two ways: loaderSupplier receives the local
        // ProviderFactory, and scanRouter later reads the field. The cast to InstanceProvider
        // succeeds only if ofNullable returns that type; otherwise construction stops with
        // ClassCastException.
        ProviderFactory signalsModuleFactory = InstanceProvider.ofNullable(signalsModule);
        signalsModuleInstance = (InstanceProvider) signalsModuleFactory;
        // loaderSupplier reads this.storageProvider from initCore. It is shared by six later
        // steps: loaderRouter, resultRouter, networkPinger, screenProvider, localeProvider and
        // loaderPoller.
        loaderSupplier =
                CachedProvider.of(new LoaderFactory(this.storageProvider,
                        signalsModuleFactory, 2));
        loaderRouter =
                CachedProvider.of(new SetterFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 6));
        // renderSupplier reads this.settingsProvider from initCore. renderRouter, networkRelay and
        // renderPoller each wrap this same instance.
        renderSupplier =
                CachedProvider.of(new RenderSupplierFactory(this.settingsProvider,
                        appComponent.userSettings, 2));
        renderRouter =
                CachedProvider.of(new SettingFactory(renderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 3));
        // These two objects go on the collection side of tokenList, not among its single
        // providers. Both are built here so they exist when tokenList is assembled.
        loadListenerSet = new GestureFactory(this.adStateProvider);
        openListenerBroker = new BrokerFactory(coreModule, 0);
        // bannerProvider reads sdkBridge and bridgeProvider from initCore. It is wrapped twice, by
        // bannerRouter for the token set and by networkPoller for the consent set.
        bannerProvider =
                CachedProvider.of(new BannerFactory(appComponent.inspectorSettings, this.sdkBridge, this.bridgeProvider, 1));
        bannerRouter = new RouterFactory(bannerProvider, ArrayHelpersBase.SHARED_EXECUTOR, 7);
        // eventLoopProvider is passed to fullscreenProvider right below, to scanProvider and to
        // sessionFactory. All three therefore share one event loop object.
        eventLoopProvider = new EventLoop(platformContextProvider);
        fullscreenProvider = CachedProvider.of(new FullscreenFactory(platformContextProvider, eventLoopProvider, 3));
        interstitialProvider = CachedProvider.of(new ContextFactory(requestExecutor, platformContextProvider, 8));
        overlayProvider =
                new OverlayFactory(
                        appComponent.overlaySource,
                        this.sdkBridge,
                        appComponent.context,
                        appComponent.overlayConfig);
        overlayRouter = new OverlayRouterFactory(overlayProvider, appComponent.executorProvider, 1);
        // rendererFactoryList holds exactly one single provider, DefaultRenderers.PROVIDER, and an
        // empty collection list. displayProvider and reporterFactory both read this same set.
        List rendererFactories = new ArrayList<>(1);
        List noRendererCollections = Collections.emptyList();
        rendererFactories.add(DefaultRenderers.PROVIDER);
        rendererFactoryList = new SetProvider(rendererFactories, noRendererCollections);
        displayProvider = new DisplayFactory(appComponent.context, rendererFactoryList);
        // Most entries from here to the message builder pair a factory with
        // appComponent.executorProvider. A new one reaches messageRouter only if it is also added
        // to messageProviders.
        displayRouter =
                new DisplayRouterFactory(displayProvider, appComponent.executorProvider, 3);
        viewabilityProvider =
                new ViewabilityFactory(
                        appComponent.storage, appComponent.viewabilitySource, appComponent.viewabilityConfig);
        viewabilityRouter = new ViewabilityRouterFactory(viewabilityProvider, appComponent.executorProvider, 3);
        touchProvider = new TouchFactory(appComponent.context);
        touchRouter = new TouchRouterFactory(touchProvider, appComponent.executorProvider, 3);
        layoutProvider =
                new LayoutFactory(
                        appComponent.layoutSignals,
                        appComponent.layoutSource,
                        appComponent.signalTimeout, appComponent.executorProvider, 1);
        layoutRouter =
                new LayoutRouterFactory(
                        appComponent.layoutConfig,
                        appComponent.layoutDefaults,
                        appComponent.signalTimeout, appComponent.executorProvider, 2);
        sizeProvider = new ContextFactory(appComponent.overlaySource, appComponent.executorProvider, 9);
        sizeRouter =
                new SizeRouterFactory(
                        appComponent.sizeSignals,
                        appComponent.sizeSource,
                        appComponent.signalTimeout, appComponent.executorProvider);
        timingProvider = new RenderSupplierFactory(appComponent.timingSource, appComponent.executorProvider, 4);
        timingRouter =
                new BannerFactory(
                        appComponent.timingSignals,
                        appComponent.timingConfig,
                        appComponent.signalTimeout, appComponent.executorProvider, 5);
        geoProvider = new GeoFactory(appComponent.geoSource, appComponent.context);
        geoRouter = new GeoRouterFactory(geoProvider, appComponent.executorProvider, 4);
        // dataProvider runs on ArrayHelpersBase.SHARED_EXECUTOR. dataRouter then wraps it together
        // with appComponent.executorProvider, so it is tied to both executors.
        dataProvider = new DataFactory(ArrayHelpersBase.SHARED_EXECUTOR, 6);
        dataRouter = new DataRouterFactory((Object) dataProvider, (InjectProvider) appComponent.executorProvider, 14);
        storageRouter = new StorageRouterFactory(appComponent.browserSettings);
        cacheRouter = new CacheRouterFactory(storageRouter, appComponent.executorProvider, 2);
        cacheProvider =
                new CacheFactory(
                        appComponent.cacheSignals,
                        appComponent.cacheSource,
                        appComponent.signalTimeout, appComponent.executorProvider, 1);
        networkStatusProvider = new NetworkStatusFactory(appComponent.context);
        networkStatusRouter =
                new BridgeFactory(networkStatusProvider, appComponent.executorProvider, 3);
        // As with signalsModule, one ofNullable result is kept twice: errorProvider receives the
        // local view, and signalHolder stores the cast field.
        ProviderFactory adRequestModuleFactory = InstanceProvider.ofNullable(adRequestModule);
        signalHolder = (InstanceProvider) adRequestModuleFactory;
        errorProvider = new ErrorFactory(adRequestModuleFactory);
        errorRouter = new BridgeFactory(errorProvider, appComponent.executorProvider, 2);
        eventProvider =
                new EventFactory(appComponent.eventSource, this.sdkBridge, DefaultRenderers.PROVIDER);
        eventRouter =
                new EventRouterFactory(eventProvider,
                        appComponent.executorProvider, 4);
        // The buffer is created here rather than taken from appComponent. Its router goes in
        // through addCollectionProvider, one of only two collection entries in the message set;
        // throttleRouter is the other.
        eventBuffer = new EventBuffer();
        eventBufferRouter = new BufferRouterFactory((Object) eventBuffer, (InjectProvider) appComponent.executorProvider, 11);
        lifecycleProvider = new LifecycleFactory(appComponent.inspectorSettings);
        lifecycleRouter =
                new OverlayRouterFactory(lifecycleProvider,
                        appComponent.executorProvider, 2);
        permissionProvider = new PermissionFactory(this.sdkBridge);
        permissionRouter =
                new LoaderFactory(permissionProvider,
                        appComponent.executorProvider, 5);
        consentProvider = new ConsentProviderFactory(this.sdkBridge, appComponent.consentSource);
        consentRouter =
                new ConsentRouterFactory(consentProvider,
                        appComponent.executorProvider, 3);
        sessionProvider =
                new SessionFactory(
                        appComponent.sessionSignals, appComponent.sessionSource, appComponent.signalTimeout, 2);
        scheduleProvider =
                new ScheduleFactory(appComponent.context, this.sdkBridge, appComponent.scheduleConfig);
        scheduleRouter =
                new ScheduleRouterFactory(scheduleProvider,
                        appComponent.executorProvider, 3);
        retryProvider =
                new RetryFactory(appComponent.retrySignals, appComponent.retrySource, appComponent.signalTimeout, appComponent.executorProvider, 1);
        throttleProvider = new ThrottleFactory(appComponent.context);
        throttleRouter =
                new ExecutorFactory(
                        throttleProvider,
                        appComponent.context, 4);
        batchProvider =
                new BatchFactory(appComponent.batchSignals, appComponent.batchSource, appComponent.signalTimeout, appComponent.executorProvider);
        batchScheduler = new BatchScheduler(appComponent.context);
        batchRouter =
                new CacheRouterFactory(batchScheduler,
                        appComponent.executorProvider, 1);
        // This chain runs uploadProvider into uploadRouter into uploadHolder. uploadRouter is also
        // handed to reporterProvider, resultHandler, networkBridge, userIdFactory, deviceIdRouter,
        // languageProvider and sessionUploadProvider, eight consumers in all.
        uploadProvider =
                CachedProvider.of(
                        new BannerFactory(appComponent.adapterSettings, appComponent.deviceInfo, this.sdkBridge, 0));
        uploadRouter = CachedProvider.of(new ScheduleRouterFactory(appComponent.adapterSettings, uploadProvider, 1));
        uploadHolder = new UploadHolder(uploadRouter);
        // reporterProvider receives uploadRouter both directly and inside uploadHolder. It also
        // takes contextConfigProvider and the initCore settingsProvider, so it must follow all of
        // them.
        reporterProvider =
                new ReporterFactory(
                        appComponent.context, uploadHolder, appComponent.uploadConfig, uploadRouter, contextConfigProvider, this.sdkBridge, this.settingsProvider,
                        appComponent.reporterConfig, appComponent.reporterSink);
        reporterRouter =
                new LoaderFactory(appComponent.adapterSettings, this.sdkBridge, 4);
        reporterFactory = new DataRouterFactory(rendererFactoryList, 13);
        listenerProvider = new ListenerProviderFactory(platformModule);
        listenerRouter = new InvokerFactory(listenerProvider, 7);
        scanProvider =
                new ScanFactory(
                        eventLoopProvider, fullscreenProvider, appComponent.context, this.settingsProvider, 1);
        // scanRouter reads the signalsModuleInstance field, while loaderSupplier above used the
        // local view of the same object.
        scanRouter = new ScanRouterFactory(signalsModuleInstance, 8);
        hashProvider =
                new DisplayRouterFactory(this.sdkBridge, appComponent.deviceInfo);
        // hashRouter feeds cryptoProvider right below. cryptoRouter, built from
        // appComponent.storage, is shared by cookieProvider and frameRouter.
        hashRouter =
                CachedProvider.of(
                        new HashRouterFactory(
                                appComponent.hashSource, appComponent.context, this.sdkBridge, appComponent.reporterSink, ArrayHelpersBase.SHARED_EXECUTOR, 3));
        cryptoProvider = new BridgeFactory(hashRouter, appComponent.executorProvider);
        cryptoRouter = CachedProvider.of(new ConfigFactory(appComponent.storage, 14));
        cookieProvider =
                new CookieFactory(
                        ArrayHelpersBase.SHARED_EXECUTOR, appComponent.executorProvider, DefaultRenderers.PROVIDER, appComponent.cookieSource,
                        platformContextProvider,
                        this.sdkBridge, cryptoRouter,
                        appComponent.storage, appComponent.cookieConfig, 1);
        cookieRouter = new CookieRouterFactory(this.bridgeProvider, 10);
        cookieStore =
                new CookieStore(
                        appComponent.context,
                        appComponent.overlayConfig,
                        appComponent.executorProvider, ArrayHelpersBase.SHARED_EXECUTOR);
        // messageProvider takes the same topicsApiClient instance as topicsApiInvoker. Both paths
        // therefore reach one client.
        messageProvider =
                new MessageFactory(
                        appComponent.contentSettings, appComponent.context, appComponent.executorProvider, topicsApiClient,
                        this.sdkBridge, appComponent.scheduleConfig);
        // The builder is given 38 and 2, matching the calls below: 38 addProvider calls from
        // overlayRouter to messageProvider, and 2 addCollectionProvider calls, for
        // eventBufferRouter and throttleRouter. Adding or removing an entry means updating these
        // numbers to keep them in step.
        SetProviderBuilder messageProviders = new SetProviderBuilder(38, 2);
        messageProviders.addProvider(overlayRouter);
        messageProviders.addProvider(displayRouter);
        messageProviders.addProvider(viewabilityRouter);
        messageProviders.addProvider(touchRouter);
        messageProviders.addProvider(layoutProvider);
        messageProviders.addProvider(layoutRouter);
        messageProviders.addProvider(sizeProvider);
        messageProviders.addProvider(sizeRouter);
        messageProviders.addProvider(timingProvider);
        messageProviders.addProvider(timingRouter);
        messageProviders.addProvider(geoRouter);
        messageProviders.addProvider(dataRouter);
        messageProviders.addProvider(cacheRouter);
        messageProviders.addProvider(cacheProvider);
        messageProviders.addProvider(networkStatusRouter);
        messageProviders.addProvider(errorRouter);
        messageProviders.addProvider(eventRouter);
        messageProviders.addCollectionProvider(eventBufferRouter);
        messageProviders.addProvider(lifecycleRouter);
        messageProviders.addProvider(permissionRouter);
        messageProviders.addProvider(consentRouter);
        messageProviders.addProvider(sessionProvider);
        messageProviders.addProvider(scheduleRouter);
        messageProviders.addProvider(retryProvider);
        messageProviders.addCollectionProvider(throttleRouter);
        messageProviders.addProvider(batchProvider);
        messageProviders.addProvider(batchRouter);
        messageProviders.addProvider(reporterProvider);
        messageProviders.addProvider(reporterRouter);
        messageProviders.addProvider(reporterFactory);
        messageProviders.addProvider(listenerRouter);
        messageProviders.addProvider(scanProvider);
        messageProviders.addProvider(scanRouter);
        messageProviders.addProvider(hashProvider);
        messageProviders.addProvider(cryptoProvider);
        // appComponent.sharedMessageProvider is the only member of this set not built in this
        // class. Every other entry is a field assigned above.
        messageProviders.addProvider(this.appComponent.sharedMessageProvider);
        messageProviders.addProvider(cookieProvider);
        messageProviders.addProvider(cookieRouter);
        messageProviders.addProvider(cookieStore);
        messageProviders.addProvider(messageProvider);
        // messageRouter feeds signalsProvider, which in turn is one input to sessionFactory.
        // Changes to the message set therefore reach the session graph through that chain.
        messageRouter = messageProviders.build();
        signalsProvider =
                new SignalsFactory(
                        appComponent.context, messageRouter, this.appStateProvider,
                        appComponent.analyticsSink);
        // handshakeProvider is shared by handshakeRouter right below and, near the end, by
        // handshakeMonitor.
        handshakeProvider =
                CachedProvider.of(
                        new HandshakeFactory(appComponent.adapterSettings, appComponent.reporterConfig, this.sdkBridge, this.bridgeProvider));
        handshakeRouter = CachedProvider.of(new ScanRouterFactory(handshakeProvider, 0));
        // handshakeList has no single providers and exactly one collection provider,
        // handshakeRouter. handshakeSupplier then wraps that set.
        List noHandshakeProviders = Collections.emptyList();
        List handshakeCollections = new ArrayList<>(1);
        handshakeCollections.add(handshakeRouter);
        handshakeList = new SetProvider(noHandshakeProviders, handshakeCollections);
        handshakeSupplier = CachedProvider.of(new BufferRouterFactory(handshakeList, 6));
        // sessionFactory reads this.clockProvider and this.timeSource from initCore, next to
        // eleven constructor-built inputs. It is shared by tokenFactory and adRequestProvider.
        sessionFactory =
                new SessionComponentFactory(
                        requestExecutor, appComponent.scheduleConfig, eventLoopProvider, this.clockProvider,
                        fullscreenProvider,
                        interstitialProvider,
                        appComponent.contentSettings, this.timeSource,
                        signalsProvider,
                        this.sdkBridge, handshakeSupplier);
        // tokenFactory reads this.requestTimeProvider and this.clockFactory, both from initCore.
        // Its result flows into tokenProvider, then into tokenRouter and tokenPoller.
        tokenFactory =
                new TokenFactory(appComponent.context, sessionFactory, this.requestTimeProvider,
                        this.clockFactory,
                        appComponent.contentSettings);
        tokenProvider =
                CachedProvider.of(new LoaderFactory(tokenFactory, appComponent.contentSettings, 3));
        tokenRouter = CachedProvider.of(new SettingFactory(tokenProvider, ArrayHelpersBase.SHARED_EXECUTOR, 6));
        // The add calls interleave, but each list keeps its own order. Single providers end up as
        // contextConfigListener, loaderRouter, renderRouter, bannerRouter, tokenRouter (five,
        // matching capacity 5). Collections end up as loadListenerSet, openListenerBroker (two,
        // matching capacity 2).
        List tokenProviders = new ArrayList<>(5);
        List tokenCollections = new ArrayList<>(2);
        tokenProviders.add(contextConfigListener);
        tokenProviders.add(loaderRouter);
        tokenProviders.add(renderRouter);
        tokenCollections.add(loadListenerSet);
        tokenCollections.add(openListenerBroker);
        tokenProviders.add(bannerRouter);
        tokenProviders.add(tokenRouter);
        tokenList = new SetProvider(tokenProviders, tokenCollections);
        // rendererSource combines coreModule with tokenList, and getRendererProvider resolves it.
        rendererSource = CachedProvider.of(new ExecutorFactory(coreModule, tokenList));
        clockBridge = new ClockBridge(platformModule);
        // uuidProvider wraps a shared constant from CircularBufferHelper. In this class it is read
        // only by reportProvider.
        uuidProvider = CachedProvider.of(CircularBufferHelper.UUID_SOURCE);
        // reportProvider gathers mediation, upload, clock, uuid and hash inputs. It must precede
        // adEventDispatcher and adController, which both take it.
        reportProvider =
                CachedProvider.of(
                        new ReportFactory(mediationProvider, appComponent.scheduleConfig,
                                uploadHolder, appComponent.uploadConfig, platformContextProvider,
                                clockBridge, uuidProvider, appComponent.adapterSettings,
                                appComponent.hashSource));
        // selfFactory carries this container to frameProvider, firstPartyRenderer and
        // thirdPartyRenderer, while selfHolder keeps the cast view of the same object.
        ProviderFactory selfFactory = InstanceProvider.of(this.self);
        selfHolder = (InstanceProvider) selfFactory;
        frameProvider = new FrameFactory(platformContextProvider, selfFactory);
        frameRouter = new FrameRouterFactory(cryptoRouter, appComponent.storage);
        // dispatchProvider joins requestExecutor, frameProvider and frameRouter. It becomes the
        // RTB entry of the renderer map.
        dispatchProvider =
                new HashRouterFactory(
                        requestExecutor, appComponent.frameSource, frameProvider, frameRouter, 1);
        dispatchRouter =
                CachedProvider.of(
                        new DispatchRouterFactory(
                                appComponent.context, appComponent.executorProvider, appComponent.dispatchSettings, this.appStateProvider, 0));
        // dispatchHolder and dispatchRouter both feed dispatchFactory. dispatchFactory also reads
        // this.storageProvider, and firstPartyRenderer then takes it.
        dispatchHolder = new ScanRouterFactory(appComponent.dispatchSource, 1);
        dispatchFactory =
                CachedProvider.of(
                        new DispatchFactory(
                                platformContextProvider, appComponent.hashSource, dispatchRouter,
                                appComponent.scheduleConfig, appComponent.dispatchConfig,
                                this.storageProvider, dispatchHolder, appComponent.dispatchDefaults,
                                appComponent.dispatchLimits));
        firstPartyRenderer =
                new CookieFactory(
                        selfFactory, platformContextProvider, appComponent.renderSource, dispatchFactory,
                        this.sdkBridge, appComponent.scheduleConfig, SharedValues.DEFAULT,
                        appComponent.dispatchDefaults, this.settingsProvider, 0);
        firstPartyBridge = new FirstPartyBridge(platformModule);
        recursiveRenderer = new RecursiveRenderer(coreModule);
        recursiveRouter =
                new RecursiveRouterFactory(appComponent.sdkInstance, firstPartyBridge,
                        recursiveRenderer, mediationProvider, platformBridgeProvider, 2);
        thirdPartyRenderer = new OverlayRouterFactory(platformContextProvider, selfFactory);
        thirdPartyRouter =
                new ThirdPartyRouterFactory(
                        requestExecutor, appComponent.frameSource, appComponent.thirdPartySource,
                        thirdPartyRenderer);
        // The renderer map holds four entries in insertion order: RTB, first party, recursive,
        // third party; mapCapacity receives 4. Each key ends in AppOpenInterstitial, and a lookup
        // must match the string exactly.
        AbstractMap renderers = new LinkedHashMap<>(NullChecks.mapCapacity(4));
        Objects.requireNonNull(dispatchProvider, "provider");
        renderers.put("RtbRendererAppOpenInterstitial", dispatchProvider);
        Objects.requireNonNull(firstPartyRenderer, "provider");
        renderers.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        Objects.requireNonNull(recursiveRouter, "provider");
        renderers.put("RecursiveRendererAppOpenInterstitial", recursiveRouter);
        Objects.requireNonNull(thirdPartyRouter, "provider");
        renderers.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRouter);
        rendererMap = new MapProvider(renderers);
        // rendererRouter2 wraps rendererMap. It is shared by adEventDispatcher and adController,
        // so both see the same four renderers.
        rendererRouter2 = CachedProvider.of(new InvokerFactory(rendererMap, 1));
        // adEventDispatcher is built before adController because the controller takes it as an
        // argument.
        adEventDispatcher =
                new AdEventDispatcher(
                        appComponent.executorProvider, rendererRouter2, mediationProvider,
                        reportProvider);
        adController =
                new AdController(
                        appComponent.context, requestExecutor, mediationProvider, rendererSource,
                        reportProvider,
                        appComponent.adapterStatus, rendererRouter2,
                        appComponent.executorProvider, platformBridgeProvider, this.appStateProvider, adEventDispatcher, this.settingsProvider);
        // resultList holds two single providers and no collections: resultHandler on uploadRouter,
        // then resultRouter on loaderSupplier. resultCollector wraps the whole set.
        resultHandler = new RouterFactory(uploadRouter, 1);
        resultRouter = CachedProvider.of(new ScanRouterFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 5));
        List resultProviders = new ArrayList<>(2);
        List noResultCollections = Collections.emptyList();
        resultProviders.add(resultHandler);
        resultProviders.add(resultRouter);
        resultList = new SetProvider(resultProviders, noResultCollections);
        resultCollector = CachedProvider.of(new ListenerFactory((Object) resultList, 4));
        // Unlike signalsModuleInstance and signalHolder, this holder is built from a literal null
        // rather than a constructor argument. adRequestProvider receives it next to
        // resultCollector.
        resultHolder = (InstanceProvider) InstanceProvider.ofNullable(null);
        trackingProvider = new TrackingFactory(appComponent.context);
        // trackingStore is shared by trackingFactory and privacyService. trackingFactory in turn
        // feeds both trackingRouter and cacheStore.
        trackingStore = new TrackingStore(appComponent.trackingSource);
        trackingFactory =
                new TrackingComponentFactory(appComponent.context, appComponent.trackingConfig, trackingStore,
                        appComponent.trackingSink, appComponent.appStateSource);
        trackingRouter =
                new TrackingRouter(
                        trackingProvider,
                        trackingFactory,
                        appComponent.appStateSource,
                        appComponent.context,
                        appComponent.scheduleConfig);
        cacheFactory = new CacheComponentFactory(platformContextProvider);
        cacheStore = new CacheStore(cacheFactory, trackingFactory);
        networkRouter =
                new NetworkRouter(
                        appComponent.context, this.sdkBridge, cacheStore,
                        appComponent.executorProvider, this.requestTimeProvider, this.appStateProvider);
        // networkMap has one entry, keyed Network, for networkRouter. privacyController reads it
        // together with consentManager.
        AbstractMap networkProviders = new LinkedHashMap<>(NullChecks.mapCapacity(1));
        networkProviders.put("Network", networkRouter);
        networkMap = new MapValueProvider(networkProviders);
        networkBridge = new InvokerFactory(adSessionModule, uploadRouter, 2);
        networkPinger = CachedProvider.of(new ConsentFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 5));
        networkClient =
                CachedProvider.of(
                        new NetworkClientFactory(
                                appComponent.context, this.sdkBridge, appComponent.scheduleConfig,
                                appComponent.contentSettings, appComponent.viewabilitySource,
                                appComponent.appStateSource));
        networkSender =
                CachedProvider.of(new ConfigFactory(adSessionState, networkClient, 6));
        networkReceiver =
                CachedProvider.of(new BufferRouterFactory(adSessionState, appComponent.receiverConfig, 3));
        networkRelay =
                CachedProvider.of(new BufferRouterFactory(renderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 10));
        networkHandler = new RouterFactory(this.adStateProvider);
        networkAcker = new NetworkAcker(coreModule, 0);
        networkPoller = new InvokerFactory(bannerProvider, ArrayHelpersBase.SHARED_EXECUTOR, 6);
        consentFactory = new ConsentComponentFactory(appComponent.context, appComponent.geoSource);
        consentSink = CachedProvider.of(new SettingFactory(consentFactory, ArrayHelpersBase.SHARED_EXECUTOR, 5));
        consentSource = CachedProvider.of(new TouchRouterFactory(appComponent.context, appComponent.analyticsSink, 2));
        consentHolder = CachedProvider.of(new ConsentFactory(consentSource, 7));
        // Single providers end up as networkBridge, networkPinger, networkSender, networkReceiver,
        // networkRelay, networkPoller, consentSink, consentHolder (eight, matching capacity 8).
        // Collections are networkHandler and networkAcker (two).
        List consentProviders = new ArrayList<>(8);
        List consentCollections = new ArrayList<>(2);
        consentProviders.add(networkBridge);
        consentProviders.add(networkPinger);
        consentProviders.add(networkSender);
        consentProviders.add(networkReceiver);
        consentProviders.add(networkRelay);
        consentCollections.add(networkHandler);
        consentCollections.add(networkAcker);
        consentProviders.add(networkPoller);
        consentProviders.add(consentSink);
        consentProviders.add(consentHolder);
        consentList = new SetProvider(consentProviders, consentCollections);
        // consentManager is shared by privacyController and privacyCoordinator. Both therefore act
        // on the same consent set.
        consentManager = new ConsentManager(consentList);
        privacyController = new PrivacyController(networkMap, consentManager);
        // Two chains meet in this group. privacyFactory feeds privacyHolder, which feeds
        // privacyRouter with requestExecutor. privacyStore and privacyService feed
        // privacyDispatcher, which privacyCoordinator then takes.
        privacyFactory = new PrivacyFactory(appComponent.context, appComponent.executorProvider);
        privacyHolder = new PrivacyHolder(privacyFactory);
        privacyRouter = new PrivacyRouter(privacyHolder, requestExecutor);
        privacyStore = new PrivacyStore(appComponent.context, appComponent.executorProvider);
        privacyService =
                new HashRouterFactory(
                        appComponent.context, appComponent.privacySource,
                        appComponent.privacyConfig, trackingStore);
        privacyDispatcher = new PrivacyDispatcher(privacyStore, privacyService);
        privacyCoordinator =
                new PrivacyCoordinator(
                        consentManager, privacyDispatcher, requestExecutor,
                        this.sdkBridge, appComponent.scheduleConfig,
                        appComponent.appStateSource,
                        this.appStateProvider, appComponent.context);
        // adRequestProvider reads this.configProvider from initCore and ten fields built above. It
        // has to come after all of them, and getRequestHandler resolves it.
        adRequestProvider =
                CachedProvider.of(
                        new RequestHandlerFactory(this.configProvider, this.sdkBridge, requestExecutor,
                                commandDispatcher,
                                adController,
                                resultCollector,
                                resultHolder,
                                trackingRouter,
                                sessionFactory,
                                privacyController,
                                platformBridgeProvider,
                                privacyRouter,
                                privacyCoordinator));
        // The remaining steps draw on a few shared inputs: coreModule, adSessionModule with
        // uploadRouter, this.adStateProvider, or loaderSupplier, renderSupplier and tokenProvider
        // paired with SHARED_EXECUTOR.
        userIdProvider = new UserIdFactory(this.adStateProvider);
        userIdStore = new UserIdStore(coreModule, 3);
        userIdFactory = new DataRouterFactory(adSessionModule, uploadRouter, 4);
        userIdRouter = new DataRouterFactory(this.adStateProvider);
        deviceIdProvider = new ListenerFactory(coreModule, 12);
        deviceIdBridge = new DeviceIdBridge(platformModule);
        deviceIdRouter = new GestureFactory(adSessionModule, uploadRouter, 6);
        screenProvider =
                CachedProvider.of(
                        new ScreenFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 7));
        screenRouter = new ScanRouterFactory(this.adStateProvider);
        orientationProvider = new OrientationFactory(coreModule, 1);
        orientationRouter = new OrientationRouter(coreModule, 1);
        languageProvider = new ConfigFactory(adSessionModule, uploadRouter, 4);
        localeProvider = CachedProvider.of(new RouterFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 5));
        adStateMonitor = new ScreenFactory(this.adStateProvider);
        coreStateMonitor = new ScreenFactory(coreModule, 9);
        coreDataProvider = new DataFactory(coreModule, 4);
        defaultHandler = new DefaultHandler();
        coreClickHandler = new ClickHandlerFactory(coreModule, 1);
        sessionUploadProvider =
                CachedProvider.of(
                        new UserIdFactory(
                                adSessionModule, uploadRouter, 1));
        handshakeMonitor = CachedProvider.of(new ScreenFactory((Object) handshakeProvider, 1));
        loaderPoller =
                CachedProvider.of(
                        new CookieRouterFactory(loaderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 8));
        renderPoller =
                CachedProvider.of(
                        new ConfigFactory(renderSupplier, ArrayHelpersBase.SHARED_EXECUTOR, 10));
        // appStateBinder is the one constructor step that receives appModule directly.
        appStateBinder = new AppStateBinder(appModule, this.adStateProvider);
        coreRenderHandler = new RenderFactory(coreModule, 6);
        coreImpressionHandler = new ClickHandlerFactory(coreModule, 0);
        tokenPoller = CachedProvider.of(new ConfigFactory(tokenProvider, ArrayHelpersBase.SHARED_EXECUTOR, 13));
        adStateObserver = new SetterFactory(this.adStateProvider);
        coreObserver = new UserIdFactory(coreModule, 8);
        // observerSet has no single providers and two collection providers, adStateObserver then
        // coreObserver. observerDispatcher wraps that set.
        List noObserverProviders = Collections.emptyList();
        List observerCollections = new ArrayList<>(2);
        observerCollections.add(adStateObserver);
        observerCollections.add(coreObserver);
        observerSet = new SetProvider(noObserverProviders, observerCollections);
        observerDispatcher =
                CachedProvider.of(
                        new UserIdFactory(
                                (Object) observerSet, 2));
        coreEventHandler = new RouterFactory(coreModule, 8);
        emptyEventSource = new EmptyEventSource();
        coreWatcher = new WatcherFactory(coreModule, 1);
        coreCloseHandler = new CloseHandlerFactory(coreModule, 1);
        // closeHandlerSet holds a single collection provider, coreCloseHandler, and
        // closeDispatcher wraps it.
        List noCloseProviders = Collections.emptyList();
        List closeCollections = new ArrayList<>(1);
        closeCollections.add(coreCloseHandler);
        closeHandlerSet = new SetProvider(noCloseProviders, closeCollections);
        closeDispatcher = CachedProvider.of(new ConfigFactory(closeHandlerSet, 7));
        coreVisibilityHandler = new VisibilityHandlerFactory(coreModule, 3);
        coreLayoutHandler = new VisibilityHandlerFactory(coreModule, 2);
    }

    // Sets up the providers that the constructor's graph depends on.
    public final void initCore(AppModule appModule, PlatformModule platformModule) {
        // sdkBridge comes first because the next three steps read it. Many constructor steps also
        // pass this.sdkBridge.
        sdkBridge = new SdkBridge(platformModule);
        // getSignalsProvider resolves appStateProvider. configProvider reads it here, and in the
        // constructor signalsProvider, dispatchRouter, adController, networkRouter and
        // privacyCoordinator receive it.
        appStateProvider = CachedProvider.of(new ConfigFactory(appComponent.appStateSource, 18));
        bridgeProvider = CachedProvider.of(new ConfigFactory(this.sdkBridge, 12));
        // settingsProvider reads bridgeProvider, so it must follow it. configProvider and
        // pingProvider below both read settingsProvider.
        settingsProvider =
                CachedProvider.of(
                        new AdapterSettingsFactory(
                                appComponent.context, appComponent.userSettings, appComponent.deviceInfo, this.sdkBridge,
                                this.bridgeProvider, DefaultRenderers.PROVIDER, appComponent.settingsSource));
        configProvider =
                new ConfigProvider(
                        appComponent.sdkInstance, appComponent.context, appComponent.scheduleConfig, this.sdkBridge,
                        DefaultRenderers.PROVIDER, this.appStateProvider, this.settingsProvider);
        // clockProvider and timeSource must precede storageProvider, which takes both with the
        // shared scheduler.
        clockProvider = new ClockProvider(appComponent.context);
        timeSource = CachedProvider.of(CollectionsBase.TIME_SOURCE);
        storageProvider =
                CachedProvider.of(
                        new StorageFactory(
                                appComponent.context, this.clockProvider, appComponent.scheduleConfig,
                                ArrayHelpersBase.SHARED_SCHEDULER, this.timeSource));
        signalsSupplier = CachedProvider.of(SignalsSuppliers.INSTANCE);
        rendererSupplier = CachedProvider.of(RendererSuppliers.INSTANCE);
        int mapCapacityHint = MapProvider.DEFAULT_CAPACITY;
        // The suppliers map holds SIGNALS before RENDERER, in insertion order. Each requireNonNull
        // throws NullPointerException, message provider, if a supplier were null.
        AbstractMap suppliers = new LinkedHashMap<>(NullChecks.mapCapacity(2));
        Objects.requireNonNull(this.signalsSupplier, "provider");
        suppliers.put(SignalKind.SIGNALS, this.signalsSupplier);
        Objects.requireNonNull(this.rendererSupplier, "provider");
        suppliers.put(SignalKind.RENDERER, this.rendererSupplier);
        signalSuppliers = new MapProvider(suppliers);
        // signalSupplierFactory needs storageProvider and signalSuppliers, both assigned above.
        // The casts on the next line fix which BufferRouterFactory overload loaderProvider uses.
        signalSupplierFactory = new SignalSupplierFactory(this.storageProvider, this.signalSuppliers);
        loaderProvider = CachedProvider.of(
                new BufferRouterFactory(
                        (Object) ArrayHelpersBase.SHARED_EXECUTOR,
                        (InjectProvider) this.signalSupplierFactory, 9));
        int setCapacityHint = SetProvider.DEFAULT_CAPACITY;
        // rendererProviders holds two single defaults, DefaultSignals then DefaultAdapters, and no
        // collections. pingProvider reads it, and adLoaderProvider wraps pingProvider.
        List defaultProviders = new ArrayList<>(2);
        List noDefaultCollections = Collections.emptyList();
        defaultProviders.add(DefaultSignals.PROVIDER);
        defaultProviders.add(DefaultAdapters.PROVIDER);
        rendererProviders = new SetProvider(defaultProviders, noDefaultCollections);
        pingProvider = CachedProvider.of(new PingFactory(settingsProvider, rendererProviders, appComponent.adapterSettings, 0));
        adLoaderProvider =
                CachedProvider.of(
                        new GestureFactory(
                                pingProvider, ArrayHelpersBase.SHARED_EXECUTOR, 12));
        // adStateProvider is assigned just before adSignalsSink, the only initCore step that reads
        // it. Many constructor steps use it as well, such as loadListenerSet, networkHandler and
        // the user-id group.
        adStateProvider = CachedProvider.of(new GeoRouterFactory(appComponent.adStateSource, appComponent.sdkInstance, 3));
        adSignalsSink = new CookieRouterFactory(adStateProvider);
        // This starts a chain of five steps, each reading the one before: requestTimeProvider and
        // timeFactory, then clockFactory, contextFactory, rendererFactory and adRequestFactory.
        requestTimeProvider = CachedProvider.of(CircularBufferHelper.REQUEST_TIME);
        timeFactory = new TimeFactory(appComponent.context);
        clockFactory = new ClockFactory(timeFactory, appComponent.clockSource);
        contextFactory = new ContextComponentFactory(clockFactory, appComponent.contentSettings);
        rendererFactory = new RendererFactory(requestTimeProvider, contextFactory);
        adRequestFactory =
                CachedProvider.of(
                        new DataRouterFactory(
                                rendererFactory, ArrayHelpersBase.SHARED_EXECUTOR, 12));
        // Single providers end up as adLoaderProvider then adRequestFactory. Collections end up as
        // loaderProvider then adSignalsSink. All four must be assigned before this set is built.
        List requestProviders = new ArrayList<>(2);
        List requestCollections = new ArrayList<>(2);
        requestCollections.add(this.loaderProvider);
        requestProviders.add(this.adLoaderProvider);
        requestCollections.add(this.adSignalsSink);
        requestProviders.add(this.adRequestFactory);
        requestProviderSet = new SetProvider(requestProviders, requestCollections);
    }

    /**
     * Each call resolves adRequestProvider through get(). The cast throws ClassCastException if
     * that provider yields anything other than a RequestHandler.
     */
    @Override
    public final RequestHandler getRequestHandler() {
        return (RequestHandler) adRequestProvider.get();
    }

    /**
     * Resolves rendererSource, which combines coreModule with the five-plus-two token set, and
     * casts the result to AdRenderer.
     */
    @Override
    public final AdRenderer getRendererProvider() {
        return (AdRenderer) rendererSource.get();
    }

    /**
     * Reads coreModule.settings at call time, with no provider in between. A later change to that
     * field shows up here.
     */
    @Override
    public final AdSettings getSettings() {
        return coreModule.settings;
    }

    /**
     * The object comes from the same appStateProvider that configProvider, adController and the
     * privacy coordinator were given. It is cast to SignalsSource.
     */
    @Override
    public final SignalsSource getSignalsProvider() {
        return (SignalsSource) this.appStateProvider.get();
    }

    /**
     * Reads platformModule.configurator at call time and passes it through
     * NullGuards.ensureNonNull before returning it.
     */
    @Override
    public final AdConfigurator getConfigurator() {
        AdConfigurator configurator = platformModule.configurator;
        NullGuards.ensureNonNull(configurator);
        return configurator;
    }

    /**
     * Each call builds a new ServiceComponent from appComponent, self and the three given modules.
     * This container keeps no reference to the result.
     */
    @Override
    public final AdSessionComponent createAdSession(SessionModule sessionModule, RequestModule requestModule, EventModule eventModule) {
        return new ServiceComponent(appComponent, this.self, sessionModule, requestModule, eventModule);
    }
}
