/*
 * Builds the application-level object graph for ad loading: the constructor and
 * initializeProviders create the signal sources, setting handlers, renderers and listeners, and
 * link them by passing objects built earlier into those built later. initializeProviders must run
 * first, and only after appModule is stored, because it fills the non-final request, consent,
 * routing, parser and timer fields that the rest of the constructor reads; the constructor's
 * statements are ordered the same way, so each object exists before anything that takes it. Signal
 * sources feed a SignalCollector, which feeds AdLoaderCore and the load listener set behind
 * getSignalLoader. Renderers keyed by name, the render pipeline, the setting handlers and the
 * native ad mappers all meet in the provider behind getAdLoadManager. The accessor methods only
 * return these providers' results or read the stored modules, and createChildComponent passes this
 * component and the same AppModule to a new ChildComponentImpl.
 */
package app.core;

import bindings.AdIdFactory;
import bindings.BridgeModuleFactory;
import bindings.OverlayFactory;
import bindings.PaidEventFactory;
import bindings.TimedProviderFactory;
import bindings.VideoControllerFactory;
import collect.Capacities;
import common.Checks;
import common.CommonFactories;
import dispatch.DispatchFactories;
import events.EventFactories;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import listeners.ListenerFactories;
import privacy.PrivacyFactories;
import settings.GestureSettingFactory;
import signals.SignalFactories;
import time.Clocks;
import views.AdViewContainer;

public final class AppComponent2 extends ComponentBase {
    /**
     * This field and the other non-final fields down to eventClock are assigned inside
     * initializeProviders, not in the constructor body, so they cannot be final. They hold null
     * until that method has run.
     */
    public EventTimer eventTimer;
    public EventTimerFactory eventTimerFactory;
    public TimedEventFactory timedEventFactory;
    public RequestParamsFactory requestParamsFactory;
    public ConsentConfigFactory consentConfigFactory;
    public Lazy appInfoProvider;
    public Lazy requestParamsProvider;
    public Lazy requestConfigProvider;
    public AdRequestBuilderFactory adRequestBuilderFactory;
    public DeviceStateFactory deviceStateFactory;
    public RequestInfoFactory requestInfoFactory;
    public Lazy defaultsProvider;
    public Lazy adResponseProvider;
    public Lazy signalsProvider;
    public Lazy rendererProvider;
    /**
     * Keyed by SignalType: the SIGNALS type maps to signalsProvider and the RENDERER type maps to
     * rendererProvider. signalRouter reads it together with adResponseProvider.
     */
    public MapProvider signalTypeMap;
    public SignalRouter signalRouter;
    public Lazy routedSignalProvider;
    public ListProvider listenerSet;
    public Lazy thirdPartyParserProvider;
    public Lazy timedParserProvider;
    public Lazy adLoaderSettingsProvider;
    public AdLoaderFactory adLoaderFactory;
    public Lazy timeoutHandlerProvider;
    public EventClock eventClock;
    /**
     * The field initializer sets this before the constructor body starts, so it already refers to
     * this component when the constructor wraps it in componentInstance and when
     * createChildComponent passes it on.
     */
    public final AppComponent2 self = this;
    public final AppModule appModule;
    public final AppBridge appBridge;
    public final ActivityModule activityModule;
    public final Lazy timedEventProvider;
    public final ListProvider eventSet;
    public final EventListenerSet eventListeners;
    public final Lazy eventListenerProvider;
    public final MeasurementSettingFactory measurementNpaSetter;
    public final InspectorSettingFactory inspectorServerDataSetter;
    /**
     * Holds the two setting actions registered first. settingHandlerRegistry receives it
     * separately from secondarySettingHandlers, and the registry then goes to the ad load manager
     * provider.
     */
    public final MapProvider primarySettingHandlers;
    public final Lazy bridgeProvider;
    public final CookieFactory cookieSetter;
    public final BrowserSettingFactory renderInBrowserSetter;
    public final Lazy contentUrlOptOutProvider;
    public final CookieFactory contentVerticalOptOutSetter;
    public final ConsentConfigFactory consentConfigSetter;
    public final GestureSettingFactory inspectorGestureSetter;
    public final GestureSettingFactory testModeSetter;
    public final Lazy privacyApiConsentProvider;
    public final TopicsApiClient topicsApiClient;
    public final TopicsFactory topicsObserver;
    public final MapProvider secondarySettingHandlers;
    /**
     * This registry is the only place both setting maps are joined, and the only reader of the
     * registry in this class is adLoadManagerProvider.
     */
    public final SettingHandlerRegistry settingHandlerRegistry;
    public final RequestStatsFactory requestStatsFactory;
    public final Lazy adConfigProvider;
    public final Lazy requestPipelineProvider;
    public final Lazy packageSignalProvider;
    public final RendererListFactory packageRendererList;
    public final InstanceProvider requestParamsInstance;
    public final Lazy trackerProvider;
    public final Lazy inspectorTrackerProvider;
    public final Lazy preferenceSignalProvider;
    public final Lazy timedPreferenceProvider;
    public final GestureSettingFactory adLoaderGesture;
    public final FormatFactory formatFactory;
    public final Lazy webViewProvider;
    public final ListenerFactory webViewListenerFactory;
    public final ClickTracker clickTracker;
    public final Lazy clickHandlerProvider;
    public final Lazy bridgeEventProvider;
    public final AdIdSignal adIdSignal;
    public final SignalSourceFactory adIdSignalSource;
    public final ListProvider consentSet;
    public final ExtrasSignal extrasSignal;
    public final ExtrasSignalFactory extrasSignalSource;
    public final NetworkSignal networkSignal;
    public final NetworkSignalFactory networkSignalSource;
    public final ContextSignal contextSignal;
    public final ContextSignalFactory contextSignalSource;
    public final LocationSignalFactory locationSignalSource;
    public final CompositeFactory storageSignalSource;
    public final BridgeModuleFactory adIdSignalFactory;
    public final MemorySignalFactory memorySignalSource;
    public final PreferenceSignalFactory preferenceSignalSource;
    public final WebViewFactory batterySignalSource;
    public final DeviceSignal deviceSignal;
    public final DeviceSignalFactory deviceSignalSource;
    public final AppSetFactory appSetFactory;
    public final TimedProviderFactory appSetSignalSource;
    public final BrowserSignal browserSignal;
    public final BrowserSignalFactory browserSignalSource;
    public final AudioSignalFactory audioSignalSource;
    public final CameraSignal cameraSignal;
    public final SignalTaskFactory cameraSignalSource;
    public final InstanceProvider adSizeInstance;
    public final RequestParamsSignal requestParamsSignal;
    public final SignalTaskFactory requestParamsSignalSource;
    public final DeviceStateSignal deviceStateSignal;
    public final DeviceStateSignalFactory deviceStateSignalSource;
    public final EmptySignal emptySignal;
    public final ContentSettingFactory emptySignalSource;
    public final InspectorSignal inspectorSignal;
    public final SignalSourceFactory inspectorSignalSource;
    public final RequestSignal requestSignal;
    public final TrackerFactory requestSignalSource;
    public final DisplaySignal displaySignal;
    public final DisplaySignalFactory displaySignalSource;
    public final AppSetSignalFactory appSetConfigSignalSource;
    public final VersionSignal versionSignal;
    public final VersionSignalFactory versionSignalSource;
    public final ScreenSignalFactory screenSignalSource;
    public final ParentalSignal parentalSignal;
    public final LoaderTaskFactory parentalSignalSource;
    public final TelephonySignalFactory telephonySignalSource;
    public final LocaleSignal localeSignal;
    public final BrowserSignalFactory localeSignalSource;
    public final Lazy webViewDataProvider;
    public final Lazy webViewCacheProvider;
    public final WebViewCacheSource webViewCache;
    public final WebViewSignal webViewSignal;
    public final TrackerFactory trackerSignalSource;
    public final TimedProviderFactory consentSignalSource;
    public final AdConfigFactory adConfigFactory;
    public final TopicsFactory adConfigSignalSource;
    public final ClickSignal clickSignal;
    public final RequestContextFactory requestContextSignalSource;
    public final ExtrasSignalFactory packageSignalSource;
    public final Lazy videoControllerProvider;
    public final SignalTaskFactory videoSignalSource;
    public final Lazy networkStateProvider;
    public final AdapterSignal adapterSignal;
    public final AdLoaderFactory requestParamsLoader;
    public final AdIdFactory adIdFactory;
    public final ContentSignal contentSignal;
    /**
     * Holds every signal source added in the constructor. Its only reader here is signalCollector,
     * which in turn feeds AdLoaderCore.
     */
    public final ListProvider signalSet;
    public final SignalCollector signalCollector;
    public final Lazy preloaderProvider;
    public final Lazy preloadContextProvider;
    public final ListProvider preloadSet;
    public final Lazy preloadSettingProvider;
    public final AdLoaderCore adLoaderCore;
    public final AdLoadTask adLoadTask;
    public final Lazy adLoadTaskProvider;
    public final Lazy timedAdLoadProvider;
    public final ListProvider loadListenerSet;
    public final Lazy signalLoaderProvider;
    public final FormatValidator formatValidator;
    public final Lazy requestQueueProvider;
    public final Lazy responseHandlerProvider;
    public final InstanceProvider componentInstance;
    public final ThirdPartyParserFactory thirdPartyParserFactory;
    public final RendererFactory thirdPartyRendererFactory;
    public final RtbParserFactory rtbParserFactory;
    public final RendererFactory rtbRendererFactory;
    public final ThirdPartyRenderer thirdPartyRenderer;
    public final FirstPartyParser firstPartyParser;
    public final FirstPartyConfig firstPartyConfig;
    public final CompositeFactory rewardedRtbRenderer;
    public final Lazy webViewFactoryProvider;
    public final RequestContextFactory webViewClientContext;
    public final Lazy webViewRendererProvider;
    public final FirstPartyRenderer firstPartyRenderer;
    public final RecursiveConfig recursiveConfig;
    public final FormatHandler formatHandler;
    public final RecursiveRenderer recursiveRenderer;
    /**
     * Maps the four renderer type names to their renderer objects. The retry policy and the render
     * pipeline read it through rendererMapProvider, not directly.
     */
    public final MapProvider rendererMap;
    public final Lazy rendererMapProvider;
    public final RenderRetryPolicy renderRetryPolicy;
    public final RenderPipeline renderPipeline;
    public final ListenerFactory webViewListenerSource;
    public final Lazy trackerContextProvider;
    public final ListProvider webViewListenerSet;
    public final Lazy rendererListProvider;
    public final InstanceProvider emptyInstance;
    public final NativeRequestContext nativeRequestContext;
    public final OmidSettingsFactory omidSettingsFactory;
    public final NativeAssetLoader nativeAssetLoader;
    public final NativeResponseParser nativeResponseParser;
    public final NativeClickTracker nativeClickTracker;
    public final NativeClickHandler nativeClickHandler;
    public final NativeAdMapper nativeAdMapper;
    public final SetProvider nativeMapperProviders;
    public final TopicsFactory nativeWebViewListener;
    public final Lazy nativeConsentProvider;
    public final Lazy nativeOverlayProvider;
    public final Lazy nativeCookieProvider;
    public final Lazy nativeContentProvider;
    public final Lazy preferenceContentProvider;
    public final ListenerFactory adLoaderListenerFactory;
    public final ImpressionListenerFactory impressionListenerFactory;
    public final TopicsFactory webViewTopicsFactory;
    public final CustomTemplateLoader customTemplateLoader;
    public final Lazy customTemplateProvider;
    public final Lazy nativeContextProvider;
    public final Lazy nativeConsentConfigProvider;
    public final ListProvider nativeListenerSet;
    public final NativeListenerSet nativeListeners;
    public final NativeMapperSet nativeMappers;
    public final NativeImageLoader nativeImageLoader;
    public final NativeImageSource nativeImageSource;
    public final NativeImageFactory nativeImageFactory;
    public final NativeVideoLoader nativeVideoLoader;
    public final VideoControllerFactory videoControllerFactory;
    public final NativeVideoSource nativeVideoSource;
    public final NativeAssetFactory nativeAssetFactory;
    public final Lazy adLoadManagerProvider;
    public final AppEventFactory appEventFactory;
    public final AdClickFactory adClickFactory;
    public final TimedProviderFactory webViewTimedFactory;
    public final TimedProviderFactory adLoaderTimedFactory;
    public final RendererListFactory formatRendererList;
    public final Lazy adEventsProvider;
    public final AdLoaderFactory adEventsLoader;
    public final AdUnitFactory adUnitFactory;
    public final GestureSettingFactory webViewGesture;
    public final Lazy trackerEventProvider;
    public final RequestContextFactory adLoaderContext;
    public final PaidEventFactory paidEventFactory;
    public final AdMetadataFactory adMetadataFactory;
    public final CookieFactory webViewCookieFactory;
    public final Lazy trackerListenerProvider;
    public final LoaderEventFactory adLoaderEventFactory;
    public final LoaderEventFactory formatEventFactory;
    public final AppSetFactory formatAppSetFactory;
    public final NoOpListener noOpListener;
    public final AdLifecycleFactory adLifecycleFactory;
    public final Lazy webViewAppEventProvider;
    public final Lazy preloaderEventProvider;
    public final Lazy trackerLoaderProvider;
    public final Lazy preferenceCookieProvider;
    public final AdViewListener adViewListener;
    public final BrowserSettingFactory formatBrowserSetting;
    public final AdLifecycleFactory adLifecycleListener;
    /**
     * This field and those after it are non-final, yet each one is assigned exactly once, in the
     * last statements of the constructor. No accessor method of this class reads them.
     */
    public Lazy adLoadTaskCookieProvider;
    public InspectorSettingFactory adLoaderInspector;
    public AppEventFactory formatAppEventFactory;
    public ListProvider appEventSet;
    public Lazy appEventSetProvider;
    public ListenerFactory formatListenerFactory;
    public EmptyListener emptyListener;
    public OverlayFactory overlayFactory;
    public RewardFactory rewardFactory;
    public ListProvider rewardSet;
    public Lazy rewardSetProvider;
    public AdListenerFactory adListenerFactory;
    public AdListenerFactory secondaryAdListenerFactory;

    /**
     * Stores the three modules that later calls read, then runs initializeProviders, then builds
     * the remaining objects in dependency order. Of the parameters, adRequestParams and
     * adSizeParams are wrapped with InstanceProvider.ofNullable, and adManagerContext is given to
     * the webview-related factories near the end.
     */
    public AppComponent2(AppModule appModule, AdManagerContext adManagerContext, ServiceModule serviceModule, NativeModule nativeModule, AdViewContainer adViewContainer, ActivityModule activityModule, AppBridge appBridge, RequestPipelineModule requestPipelineModule, AdRequestParams adRequestParams, AdSizeParams adSizeParams) {
        // appModule must be assigned before initializeProviders, because that method dereferences
        // this.appModule for the context, executors and settings. Calling the method first would
        // throw a NullPointerException.
        this.appModule = appModule;
        this.appBridge = appBridge;
        this.activityModule = activityModule;
        // Fills requestParamsFactory, consentConfigFactory, the request and config providers, the
        // signal router, the parser providers, adLoaderFactory and the timer fields that the
        // statements below read. Non-final fields get no definite-assignment check, so moving this
        // call lower would silently pass nulls into the constructors that follow.
        initializeProviders(adViewContainer, appBridge);
        // A single Clocks.SYSTEM reference is shared by every clock-taking provider built in this
        // constructor. initializeProviders reads the same constant separately into its own local.
        Clock clock = Clocks.SYSTEM;
        // Wraps the TimedEventFactory from initializeProviders together with the clock. The result
        // becomes the second entry of eventSet's provider list.
        timedEventProvider = LazyFactory.cached(new TimedProviderFactory(timedEventFactory, clock, 12));
        // eventSet is built from two lists. The provider list receives timedParserProvider and
        // timedEventProvider, and the collection list receives routedSignalProvider and
        // adLoaderFactory. The add calls alternate between the lists, but each call targets only
        // its own list, and both lists are sized for their two entries.
        List eventProviders = new ArrayList<>(2);
        List eventCollections = new ArrayList<>(2);
        eventCollections.add(routedSignalProvider);
        eventProviders.add(timedParserProvider);
        eventCollections.add(adLoaderFactory);
        eventProviders.add(timedEventProvider);
        eventSet = new ListProvider(eventProviders, eventCollections);
        eventListeners = new EventListenerSet(eventSet);
        // eventListenerProvider is reused by the bridge event provider, AdLoaderCore, all three
        // renderer factories, the render pipeline, the native image and asset factories and the ad
        // load manager. Changing eventSet therefore changes what all of them receive.
        eventListenerProvider = LazyFactory.cached(new LoaderTaskFactory(clock, appModule.backgroundExecutor, eventListeners, 5));
        measurementNpaSetter = new MeasurementSettingFactory(appModule.measurementNpaSettings, 0);
        // The (Object) cast decides which constructor overload of InspectorSettingFactory is
        // chosen. The same class is also built with other argument shapes later in this
        // constructor, so the casts must stay as written.
        inspectorServerDataSetter = new InspectorSettingFactory((Object) appModule.inspectorSettings, 0);
        // Setting handlers keyed by action name.
        AbstractMap primaryHandlers = new LinkedHashMap<>(Capacities.forExpectedSize(2));
        // requireNonNull throws with the message "provider" before the put, so a missing handler
        // fails during construction instead of at lookup. The LinkedHashMap is presized through
        // Capacities.forExpectedSize for exactly its two entries.
        Objects.requireNonNull(measurementNpaSetter, "provider");
        primaryHandlers.put("setAppMeasurementNPA", measurementNpaSetter);
        Objects.requireNonNull(inspectorServerDataSetter, "provider");
        primaryHandlers.put("setInspectorServerData", inspectorServerDataSetter);
        // The map is wrapped as a MapProvider here and held in a final field for the registry
        // built after the secondary map.
        primarySettingHandlers = new MapProvider(primaryHandlers);
        // bridgeProvider wraps the app bridge and context. It is shared by the cookie setter,
        // click tracking, bridge events, adapter signal, response handler, all parser factories,
        // both first-party webview renderers and the native click tracker.
        bridgeProvider = LazyFactory.cached(new BridgeModuleFactory(appBridge, appModule.context));
        cookieSetter = new CookieFactory(bridgeProvider, 3);
        renderInBrowserSetter = new BrowserSettingFactory((Object) appModule.browserSettings, 0);
        // This opt-out setting is wrapped as a lazy provider, while the vertical opt-out below is
        // stored unwrapped. Both read appModule.contentSettings, and both end up in the secondary
        // handler map.
        contentUrlOptOutProvider = LazyFactory.cached(new ContentSettingFactory(appModule.contentSettings, 0));
        contentVerticalOptOutSetter = new CookieFactory(appModule.contentSettings, 2);
        consentConfigSetter = new ConsentConfigFactory(appModule.context, 1);
        inspectorGestureSetter = new GestureSettingFactory(appModule.inspectorSettings, 2);
        testModeSetter = new GestureSettingFactory(appModule.inspectorSettings, 3);
        // Uses OnceProvider.of over a shared static factory from PrivacyFactories, rather than the
        // LazyFactory.cached wrapping used elsewhere.
        privacyApiConsentProvider = OnceProvider.of(PrivacyFactories.API_CONSENT);
        // The same TopicsApiClient instance goes to topicsObserver and, much later, to
        // contentSignal.
        topicsApiClient = new TopicsApiClient(appModule.context);
        topicsObserver = new TopicsFactory(topicsApiClient, 0);
        // The 9 equals the number of put calls that follow. Each put pairs an action name with its
        // handler, so adding a handler means adding a put and raising this count together.
        MapBuilder handlerBuilder = new MapBuilder(9);
        handlerBuilder.put("setCookie", cookieSetter);
        handlerBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        handlerBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        handlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetter);
        handlerBuilder.put("setAppMeasurementConsentConfig", consentConfigSetter);
        handlerBuilder.put("setInspectorGesture", inspectorGestureSetter);
        handlerBuilder.put("setTestMode", testModeSetter);
        handlerBuilder.put("setPrivacyPreservingApiConsent", privacyApiConsentProvider);
        handlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObserver);
        secondarySettingHandlers = handlerBuilder.build();
        // The registry gets the primary and secondary maps as separate arguments. It is later
        // passed to adLoadManagerProvider, which is how these handlers are reached.
        settingHandlerRegistry = new SettingHandlerRegistry(primarySettingHandlers, secondarySettingHandlers);
        requestStatsFactory = new RequestStatsFactory(appModule.requestStatsStore, appModule.timeSource, appModule.configStore);
        // Depends on requestParamsProvider from initializeProviders. The result is shared by the
        // request pipeline, the recursive renderer, the render pipeline and the ad load manager.
        adConfigProvider = LazyFactory.cached(new SignalTaskFactory(appBridge, this.requestParamsProvider));
        // The request pipeline combines the module's pipeline settings, main executor, request
        // statistics and ad config. It is reused by the recursive renderer, the response handler,
        // the retry policy and the render pipeline.
        requestPipelineProvider = LazyFactory.cached(new RequestPipelineFactory(requestPipelineModule, appModule.mainExecutor, requestStatsFactory, adConfigProvider, appModule.eventLogger, 1));
        packageSignalProvider = LazyFactory.cached(new SignalTaskFactory(appModule.context, appModule.packageInfo, 4));
        packageRendererList = new RendererListFactory(packageSignalProvider, 11);
        // Wrapped with ofNullable, the same call that builds emptyInstance from a literal null.
        // The returned Factory is kept both in the cast field and in a local that is passed to the
        // tracker provider.
        Factory requestParamsSource = InstanceProvider.ofNullable(adRequestParams);
        requestParamsInstance = (InstanceProvider) requestParamsSource;
        // trackerProvider combines the ad response provider with the request params. It underlies
        // several clock-taking providers: the inspector tracker, tracker context, native consent,
        // tracker events, tracker listeners and tracker loader.
        this.trackerProvider = LazyFactory.cached(new TrackerFactory(this.adResponseProvider, requestParamsSource, 2));
        inspectorTrackerProvider = LazyFactory.cached(new InspectorSettingFactory(this.trackerProvider, clock, 6));
        // preferenceSignalProvider joins the request config with app preferences. It is wrapped
        // three more times with the clock: for the load listener set, for native content and for a
        // cookie provider.
        preferenceSignalProvider = LazyFactory.cached(new PreferenceSignalFactory(this.requestConfigProvider, appModule.preferences, 2));
        timedPreferenceProvider = LazyFactory.cached(new MeasurementSettingFactory(preferenceSignalProvider, clock, 3));
        // adLoaderSettingsProvider from initializeProviders is the only argument of this gesture
        // setting. It is also the only argument of several factories built later, as well as an
        // input of the ad view listener.
        adLoaderGesture = new GestureSettingFactory(adLoaderSettingsProvider);
        this.formatFactory = new FormatFactory(activityModule, 0);
        // webViewProvider feeds both the clock-taking listener factory below and
        // webViewTopicsFactory in the native listener set.
        webViewProvider = LazyFactory.cached(new WebViewFactory(appModule.inspectorSettings, this.requestParamsFactory, this.requestParamsProvider, 1));
        this.webViewListenerFactory = new ListenerFactory(webViewProvider, clock, 7);
        // This single ClickTracker instance is passed to the click handler provider, clickSignal
        // and AdLoaderCore.
        this.clickTracker = new ClickTracker(bridgeProvider);
        clickHandlerProvider = LazyFactory.cached(new ClickHandlerFactory(bridgeProvider, this.clickTracker, 3));
        // Needs eventListenerProvider and bridgeProvider to exist already. AdLoaderCore is the
        // only reader of the result.
        this.bridgeEventProvider = LazyFactory.cached(new BridgeModuleFactory(eventListenerProvider, bridgeProvider, 8));
        // Most signals from here on are built as a signal object and then wrapped, together with
        // backgroundExecutor, in a source factory, and that wrapper is what joins signalBuilder.
        // webViewSignal, clickSignal, adapterSignal and contentSignal join the list directly.
        adIdSignal = new AdIdSignal(appModule.adIdProvider, this.requestParamsFactory, appModule.context, appModule.adIdInfo);
        this.adIdSignalSource = new SignalSourceFactory(adIdSignal, appModule.backgroundExecutor, 1);
        // consentSet has one provider, the consentConfigFactory from initializeProviders, and an
        // immutable empty collection list. It feeds extrasSignal and consentSignalSource.
        List consentProviders = new ArrayList<>(1);
        List consentCollections = Collections.emptyList();
        consentProviders.add(this.consentConfigFactory);
        this.consentSet = new ListProvider(consentProviders, consentCollections);
        this.extrasSignal = new ExtrasSignal(appModule.context, this.consentSet);
        this.extrasSignalSource = new ExtrasSignalFactory(this.extrasSignal, appModule.backgroundExecutor, 3);
        this.networkSignal = new NetworkSignal(appModule.networkState, appModule.signalCache, appModule.signalTimeout);
        this.networkSignalSource = new NetworkSignalFactory(this.networkSignal, appModule.backgroundExecutor, 3);
        this.contextSignal = new ContextSignal(appModule.context);
        contextSignalSource = new ContextSignalFactory(this.contextSignal, appModule.backgroundExecutor, 3);
        // The location, storage, memory, battery, audio, screen and telephony sources are each
        // built from a config, a provider, the shared signalClock and backgroundExecutor, with no
        // separate signal object.
        this.locationSignalSource = new LocationSignalFactory(appModule.locationConfig, appModule.locationProvider, appModule.signalClock, appModule.backgroundExecutor, 1);
        storageSignalSource = new CompositeFactory(appModule.storageConfig, appModule.storageProvider, appModule.signalClock, appModule.backgroundExecutor, 2);
        this.adIdSignalFactory = new BridgeModuleFactory(appModule.adIdProvider, appModule.backgroundExecutor, 9);
        memorySignalSource = new MemorySignalFactory(appModule.memoryConfig, appModule.memoryProvider, appModule.signalClock, appModule.backgroundExecutor);
        preferenceSignalSource = new PreferenceSignalFactory(appModule.preferenceSource, appModule.backgroundExecutor, 4);
        batterySignalSource = new WebViewFactory(appModule.batteryConfig, appModule.batteryProvider, appModule.signalClock, appModule.backgroundExecutor, 5);
        deviceSignal = new DeviceSignal(appModule.deviceProperties, appModule.context);
        deviceSignalSource = new DeviceSignalFactory(deviceSignal, appModule.backgroundExecutor, 4);
        appSetFactory = new AppSetFactory(clock, 6);
        // The (Object) and (ValueSource) casts select a particular TimedProviderFactory
        // constructor among the several argument shapes this class is built with in this file.
        appSetSignalSource = new TimedProviderFactory((Object) appSetFactory, (ValueSource) appModule.backgroundExecutor, 14);
        browserSignal = new BrowserSignal(appModule.browserSettings);
        browserSignalSource = new BrowserSignalFactory(browserSignal, appModule.backgroundExecutor, 2);
        audioSignalSource = new AudioSignalFactory(appModule.audioConfig, appModule.audioProvider, appModule.signalClock, appModule.backgroundExecutor, 1);
        cameraSignal = new CameraSignal(appModule.context);
        cameraSignalSource = new SignalTaskFactory(cameraSignal, appModule.backgroundExecutor, 3);
        // adSizeParams is wrapped the same way as adRequestParams. Only requestParamsSignal reads
        // the wrapper.
        Factory adSizeSource = InstanceProvider.ofNullable(adSizeParams);
        adSizeInstance = (InstanceProvider) adSizeSource;
        requestParamsSignal = new RequestParamsSignal(adSizeSource);
        requestParamsSignalSource = new SignalTaskFactory(requestParamsSignal, appModule.backgroundExecutor, 2);
        deviceStateSignal = new DeviceStateSignal(appModule.deviceState, this.requestParamsFactory, this.consentConfigFactory);
        deviceStateSignalSource = new DeviceStateSignalFactory(deviceStateSignal, appModule.backgroundExecutor, 4);
        emptySignal = new EmptySignal();
        // The casts select the ContentSettingFactory overload. This source is one of the two
        // entries that join signalBuilder through addCollection rather than addProvider.
        emptySignalSource = new ContentSettingFactory((Object) emptySignal, (ValueSource) appModule.backgroundExecutor, 11);
        inspectorSignal = new InspectorSignal(appModule.inspectorSettings);
        inspectorSignalSource = new SignalSourceFactory(inspectorSignal, appModule.backgroundExecutor, 2);
        requestSignal = new RequestSignal(this.requestParamsFactory);
        requestSignalSource = new TrackerFactory(requestSignal, appModule.backgroundExecutor, 5);
        displaySignal = new DisplaySignal(this.requestParamsFactory, appModule.displayMetrics);
        displaySignalSource = new DisplaySignalFactory(displaySignal, appModule.backgroundExecutor, 3);
        appSetConfigSignalSource = new AppSetSignalFactory(appModule.appSetConfig, appModule.appSetProvider, appModule.signalClock, 2);
        versionSignal = new VersionSignal(appModule.context, this.requestParamsFactory, appModule.versionInfo);
        versionSignalSource = new VersionSignalFactory(versionSignal, appModule.backgroundExecutor, 3);
        this.screenSignalSource = new ScreenSignalFactory(appModule.screenConfig, appModule.screenProvider, appModule.signalClock, appModule.backgroundExecutor, 1);
        this.parentalSignal = new ParentalSignal(appModule.context);
        // Unlike its neighbours, this source takes the app context instead of backgroundExecutor.
        // It is the second addCollection entry of the signal list.
        parentalSignalSource = new LoaderTaskFactory(this.parentalSignal, appModule.context, 4);
        this.telephonySignalSource = new TelephonySignalFactory(appModule.telephonyConfig, appModule.telephonyProvider, appModule.signalClock, appModule.backgroundExecutor);
        this.localeSignal = new LocaleSignal(appModule.context);
        this.localeSignalSource = new BrowserSignalFactory(this.localeSignal, appModule.backgroundExecutor, 1);
        // Chain for webview data: webViewDataProvider feeds webViewCacheProvider, which is both
        // wrapped in webViewCache and passed directly to webViewSignal. webViewCacheProvider is
        // reused later by webview listener, gesture, cookie, timed and app-event factories.
        this.webViewDataProvider = LazyFactory.cached(new WebViewFactory(appModule.mainExecutor, appModule.packageInfo, this.requestParamsFactory, 0));
        this.webViewCacheProvider = LazyFactory.cached(new VersionSignalFactory(appModule.mainExecutor, this.webViewDataProvider, 1));
        this.webViewCache = new WebViewCacheSource(this.webViewCacheProvider);
        this.webViewSignal = new WebViewSignal(appModule.context, this.webViewCache, appModule.userAgent, this.webViewCacheProvider, packageSignalProvider, this.requestParamsFactory, this.requestConfigProvider, appModule.webViewCache, appModule.webViewConfig);
        this.trackerSignalSource = new TrackerFactory(appModule.mainExecutor, this.requestParamsFactory, 4);
        // Reuses consentSet, so the consent factory reaches the signal list both through
        // extrasSignal and through this source.
        this.consentSignalSource = new TimedProviderFactory(this.consentSet, 13);
        this.adConfigFactory = new AdConfigFactory(appBridge);
        this.adConfigSignalSource = new TopicsFactory(this.adConfigFactory, 7);
        this.clickSignal = new ClickSignal(this.clickTracker, clickHandlerProvider, appModule.context, this.requestConfigProvider, 1);
        this.requestContextSignalSource = new RequestContextFactory(requestParamsInstance, 8);
        this.packageSignalSource = new ExtrasSignalFactory(this.requestParamsFactory, appModule.packageInfo);
        videoControllerProvider = LazyFactory.cached(new VideoControllerFactory(appModule.clientContext, appModule.context, this.requestParamsFactory, appModule.webViewConfig, clock, 3));
        this.videoSignalSource = new SignalTaskFactory(videoControllerProvider, appModule.backgroundExecutor);
        // networkStateProvider is shared by adapterSignal and firstPartyConfig, and both of them
        // also receive appModule.networkState directly.
        networkStateProvider = LazyFactory.cached(new CookieFactory(appModule.networkState, 14));
        this.adapterSignal = new AdapterSignal(clock, appModule.backgroundExecutor, this.consentConfigFactory, appModule.requestOptions, bridgeProvider, this.requestParamsFactory, networkStateProvider, appModule.networkState, appModule.adLoaderOptions, 1);
        requestParamsLoader = new AdLoaderFactory(this.requestParamsProvider, 10);
        this.adIdFactory = new AdIdFactory(appModule.context, appModule.adIdInfo, appModule.backgroundExecutor, clock);
        contentSignal = new ContentSignal(appModule.contentSettings, appModule.context, appModule.backgroundExecutor, topicsApiClient, this.requestParamsFactory, appModule.versionInfo);
        // The 38 and 2 match the number of addProvider and addCollection calls below.
        // appModule.sharedSignalSource is the only entry taken from the module rather than built
        // in this constructor.
        ListBuilder signalBuilder = new ListBuilder(38, 2);
        signalBuilder.addProvider(this.adIdSignalSource);
        signalBuilder.addProvider(this.extrasSignalSource);
        signalBuilder.addProvider(this.networkSignalSource);
        signalBuilder.addProvider(contextSignalSource);
        signalBuilder.addProvider(this.locationSignalSource);
        signalBuilder.addProvider(storageSignalSource);
        signalBuilder.addProvider(this.adIdSignalFactory);
        signalBuilder.addProvider(memorySignalSource);
        signalBuilder.addProvider(preferenceSignalSource);
        signalBuilder.addProvider(batterySignalSource);
        signalBuilder.addProvider(deviceSignalSource);
        signalBuilder.addProvider(appSetSignalSource);
        signalBuilder.addProvider(browserSignalSource);
        signalBuilder.addProvider(audioSignalSource);
        signalBuilder.addProvider(cameraSignalSource);
        signalBuilder.addProvider(requestParamsSignalSource);
        signalBuilder.addProvider(deviceStateSignalSource);
        signalBuilder.addCollection(emptySignalSource);
        signalBuilder.addProvider(inspectorSignalSource);
        signalBuilder.addProvider(requestSignalSource);
        signalBuilder.addProvider(displaySignalSource);
        signalBuilder.addProvider(appSetConfigSignalSource);
        signalBuilder.addProvider(versionSignalSource);
        signalBuilder.addProvider(this.screenSignalSource);
        signalBuilder.addCollection(parentalSignalSource);
        signalBuilder.addProvider(this.telephonySignalSource);
        signalBuilder.addProvider(this.localeSignalSource);
        signalBuilder.addProvider(this.webViewSignal);
        signalBuilder.addProvider(this.trackerSignalSource);
        signalBuilder.addProvider(this.consentSignalSource);
        signalBuilder.addProvider(adConfigSignalSource);
        signalBuilder.addProvider(this.clickSignal);
        signalBuilder.addProvider(requestContextSignalSource);
        signalBuilder.addProvider(packageSignalSource);
        signalBuilder.addProvider(videoSignalSource);
        signalBuilder.addProvider(this.appModule.sharedSignalSource);
        signalBuilder.addProvider(this.adapterSignal);
        signalBuilder.addProvider(requestParamsLoader);
        signalBuilder.addProvider(this.adIdFactory);
        signalBuilder.addProvider(contentSignal);
        signalSet = signalBuilder.build();
        // SignalCollector combines the app context, the full signal list, appInfoProvider and the
        // config store. AdLoaderCore is its only reader here.
        signalCollector = new SignalCollector(appModule.context, signalSet, this.appInfoProvider, appModule.configStore);
        // Preload chain: preloaderProvider feeds preloadContextProvider, which becomes the single
        // collection of preloadSet, which is wrapped by preloadSettingProvider and handed to
        // AdLoaderCore. preloaderProvider is also reused by preloaderEventProvider.
        preloaderProvider = LazyFactory.cached(new PreloaderFactory(appModule.mainExecutor, appModule.webViewCache, this.requestParamsFactory, this.requestParamsProvider));
        preloadContextProvider = LazyFactory.cached(new RequestContextFactory(preloaderProvider, 0));
        // preloadSet has an immutable empty provider list and a collection list sized for its
        // single entry.
        List preloadProviders = Collections.emptyList();
        List preloadCollections = new ArrayList<>(1);
        preloadCollections.add(preloadContextProvider);
        preloadSet = new ListProvider(preloadProviders, preloadCollections);
        preloadSettingProvider = LazyFactory.cached(new ContentSettingFactory(preloadSet, 6));
        // AdLoaderCore gathers event listeners, click tracking, bridge events, defaults, the
        // signal collector and preload settings. Both adLoadTask and the ad load manager receive
        // this same instance.
        adLoaderCore = new AdLoaderCore(eventListenerProvider, appModule.versionInfo, this.clickTracker, this.deviceStateFactory, clickHandlerProvider, this.bridgeEventProvider, appModule.contentSettings, this.defaultsProvider, signalCollector, this.requestParamsFactory, preloadSettingProvider);
        // Reads eventTimer and timeoutHandlerProvider, both set in initializeProviders, so this
        // line depends on that call having run.
        adLoadTask = new AdLoadTask(appModule.context, adLoaderCore, this.timeoutHandlerProvider, this.eventTimer, appModule.contentSettings);
        // adLoadTaskProvider is wrapped twice with the clock: into timedAdLoadProvider for the
        // load listener set, and into adLoadTaskCookieProvider at the end of the constructor.
        adLoadTaskProvider = LazyFactory.cached(new TrackerFactory(adLoadTask, appModule.contentSettings, 3));
        timedAdLoadProvider = LazyFactory.cached(new MeasurementSettingFactory(adLoadTaskProvider, clock, 6));
        // The load listener set takes 5 providers and 2 collections, matching the list capacities.
        // The add calls interleave, but each call targets only its own list.
        List loadProviders = new ArrayList<>(5);
        List loadCollections = new ArrayList<>(2);
        loadProviders.add(packageRendererList);
        loadProviders.add(inspectorTrackerProvider);
        loadProviders.add(timedPreferenceProvider);
        loadCollections.add(adLoaderGesture);
        loadCollections.add(this.formatFactory);
        loadProviders.add(this.webViewListenerFactory);
        loadProviders.add(timedAdLoadProvider);
        loadListenerSet = new ListProvider(loadProviders, loadCollections);
        // getSignalLoader returns the result of this provider, and renderPipeline also receives
        // it. Its inputs reach back through loadListenerSet to timedAdLoadProvider, adLoadTask,
        // AdLoaderCore, signalCollector and finally signalSet.
        signalLoaderProvider = LazyFactory.cached(new LoaderTaskFactory(activityModule, loadListenerSet));
        // formatValidator is shared by the response handler provider and the recursive renderer.
        formatValidator = new FormatValidator(appBridge);
        requestQueueProvider = LazyFactory.cached(DispatchFactories.REQUEST_QUEUE);
        // The response handler joins the request pipeline, webview cache, user agent, bridge,
        // validator and request queue. It is used by the retry policy and the render pipeline.
        responseHandlerProvider = LazyFactory.cached(new ResponseHandlerFactory(requestPipelineProvider, appModule.versionInfo, this.webViewCache, appModule.userAgent, bridgeProvider, formatValidator, requestQueueProvider, appModule.mainExecutor, appModule.clientContext));
        // Wraps self with InstanceProvider.of, not ofNullable. The third-party, RTB and
        // first-party parsers and the first-party renderer receive this wrapper.
        Factory componentSource = InstanceProvider.of(this.self);
        componentInstance = (InstanceProvider) componentSource;
        thirdPartyParserFactory = new ThirdPartyParserFactory(bridgeProvider, appModule.jsonParser, componentSource, 1);
        thirdPartyRendererFactory = new RendererFactory(eventListenerProvider, appModule.rendererConfig, appModule.responseParser, thirdPartyParserFactory);
        rtbParserFactory = new RtbParserFactory(bridgeProvider, appModule.jsonParser, componentSource, 2);
        rtbRendererFactory = new RendererFactory(eventListenerProvider, appModule.rendererConfig, appModule.rtbAdapterRegistry, rtbParserFactory);
        // Combines two RendererFactory instances that differ in their inputs: one uses the
        // response parser with the third-party parser factory, the other uses the RTB adapter
        // registry with the RTB parser factory. The result is registered under
        // "ThirdPartyRenderer".
        thirdPartyRenderer = new ThirdPartyRenderer(thirdPartyRendererFactory, rtbRendererFactory, this.requestParamsFactory, 3);
        firstPartyParser = new FirstPartyParser(bridgeProvider, componentSource);
        firstPartyConfig = new FirstPartyConfig(networkStateProvider, appModule.networkState);
        // Built from the first-party parser and config, and registered under "RtbRendererRewarded"
        // in the renderer map.
        rewardedRtbRenderer = new CompositeFactory(eventListenerProvider, appModule.rendererConfig, firstPartyParser, firstPartyConfig, 1);
        webViewFactoryProvider = LazyFactory.cached(new WebViewProviderFactory(appModule.context, appModule.backgroundExecutor, appModule.webViewCreator, this.appInfoProvider, 0));
        webViewClientContext = new RequestContextFactory(appModule.webViewClientCreator, 1);
        // The webview renderer combines the webview factory provider, the ad response, the client
        // context factory, orientation and the activity tracker. firstPartyRenderer is its only
        // reader.
        webViewRendererProvider = LazyFactory.cached(new WebViewRendererFactory(bridgeProvider, appModule.clientContext, webViewFactoryProvider, appModule.versionInfo, appModule.adListenerManager, this.adResponseProvider, webViewClientContext, appModule.orientation, appModule.activityTracker));
        firstPartyRenderer = new FirstPartyRenderer(bridgeProvider, appModule.versionInfo, this.requestParamsFactory, appModule.jsonParser, componentSource, webViewRendererProvider, appModule.orientation, this.requestConfigProvider);
        this.recursiveConfig = new RecursiveConfig(appBridge);
        this.formatHandler = new FormatHandler(activityModule);
        // The recursive renderer reuses the adapter registry, formatValidator, request pipeline
        // and ad config that other parts of the graph also use.
        recursiveRenderer = new RecursiveRenderer(appModule.adapterRegistry, this.recursiveConfig, this.formatHandler, formatValidator, requestPipelineProvider, adConfigProvider);
        // Renderers keyed by renderer type name.
        AbstractMap renderersByName = new LinkedHashMap<>(Capacities.forExpectedSize(4));
        // Each renderer is checked before insertion, so a null fails here with the message
        // "provider". The map ends up with four entries in insertion order.
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        renderersByName.put("ThirdPartyRenderer", thirdPartyRenderer);
        Objects.requireNonNull(rewardedRtbRenderer, "provider");
        renderersByName.put("RtbRendererRewarded", rewardedRtbRenderer);
        Objects.requireNonNull(firstPartyRenderer, "provider");
        renderersByName.put("FirstPartyRenderer", firstPartyRenderer);
        Objects.requireNonNull(recursiveRenderer, "provider");
        renderersByName.put("RecursiveRenderer", recursiveRenderer);
        this.rendererMap = new MapProvider(renderersByName);
        // The render pipeline and the retry policy read the renderer map only through this
        // wrapper.
        this.rendererMapProvider = LazyFactory.cached(new TopicsFactory(this.rendererMap, 1));
        this.renderRetryPolicy = new RenderRetryPolicy(appModule.backgroundExecutor, this.rendererMapProvider, requestPipelineProvider, responseHandlerProvider);
        // The render pipeline joins the signal loader, request pipeline, response handler,
        // renderer map and retry policy. It is passed to adLoadManagerProvider.
        this.renderPipeline = new RenderPipeline(appModule.context, eventListenerProvider, requestPipelineProvider, signalLoaderProvider, responseHandlerProvider, appModule.eventLogger, this.rendererMapProvider, appModule.backgroundExecutor, adConfigProvider, this.appInfoProvider, this.renderRetryPolicy, this.requestConfigProvider);
        // webViewListenerSet has two providers and an immutable empty collection list. It is
        // wrapped into rendererListProvider for the ad load manager.
        webViewListenerSource = new ListenerFactory(this.webViewCacheProvider, 1);
        trackerContextProvider = LazyFactory.cached(new RequestContextFactory(this.trackerProvider, clock, 5));
        List webViewListenerProviders = new ArrayList<>(2);
        List webViewListenerCollections = Collections.emptyList();
        webViewListenerProviders.add(webViewListenerSource);
        webViewListenerProviders.add(trackerContextProvider);
        this.webViewListenerSet = new ListProvider(webViewListenerProviders, webViewListenerCollections);
        this.rendererListProvider = LazyFactory.cached(new RendererListFactory((Object) this.webViewListenerSet, 4));
        // ofNullable is given a literal null here. The wrapper is passed as is to
        // adLoadManagerProvider.
        this.emptyInstance = (InstanceProvider) InstanceProvider.ofNullable(null);
        this.nativeRequestContext = new NativeRequestContext(appModule.context);
        // The OMID settings factory is shared by the native asset loader and the native video
        // controller factory.
        omidSettingsFactory = new OmidSettingsFactory(appModule.omidSettings);
        // The native objects call AppModule's static accessors with appModule for each argument.
        // nativeAssetLoader is shared by the native response parser and the native click handler.
        nativeAssetLoader = new NativeAssetLoader(appModule.context, AppModule.nativeRequestProvider(appModule), omidSettingsFactory, AppModule.nativeImageProvider(appModule), AppModule.nativeClockProvider(appModule));
        nativeResponseParser = new NativeResponseParser(this.nativeRequestContext, nativeAssetLoader, AppModule.nativeClockProvider(appModule), AppModule.nativeExecutorProvider(appModule), AppModule.nativeConfigProvider(appModule));
        nativeClickTracker = new NativeClickTracker(bridgeProvider);
        nativeClickHandler = new NativeClickHandler(nativeClickTracker, nativeAssetLoader);
        nativeAdMapper = new NativeAdMapper(AppModule.nativeExecutorProvider(appModule), this.requestParamsFactory, nativeClickHandler, AppModule.nativeMediaProvider(appModule), this.timeoutHandlerProvider, this.appInfoProvider);
        // The mapper set contains only nativeAdMapper, and nativeMappers combines it with the
        // native listeners.
        SetBuilder mapperBuilder = SetProvider.builder();
        mapperBuilder.add(nativeAdMapper);
        nativeMapperProviders = mapperBuilder.build();
        this.nativeWebViewListener = new TopicsFactory(adManagerContext, this.webViewCacheProvider, 2);
        nativeConsentProvider = LazyFactory.cached(new ConsentConfigFactory(this.trackerProvider, clock, 5));
        nativeOverlayProvider = LazyFactory.cached(new NativeOverlayFactory(AppModule.nativeExecutorProvider(appModule), this.requestParamsFactory, AppModule.nativeConfigProvider(appModule), AppModule.nativeVideoProvider(appModule), AppModule.nativeAdChoicesProvider(appModule), AppModule.nativeClockProvider(appModule)));
        nativeCookieProvider = LazyFactory.cached(new CookieFactory(nativeModule, nativeOverlayProvider, 6));
        nativeContentProvider = LazyFactory.cached(new ContentSettingFactory(nativeModule, AppModule.nativeMediationProvider(appModule), 3));
        preferenceContentProvider = LazyFactory.cached(new ContentSettingFactory(preferenceSignalProvider, clock, 10));
        adLoaderListenerFactory = new ListenerFactory(adLoaderSettingsProvider);
        impressionListenerFactory = new ImpressionListenerFactory(activityModule, 0);
        webViewTopicsFactory = new TopicsFactory(webViewProvider, clock, 6);
        customTemplateLoader = new CustomTemplateLoader(AppModule.nativeExecutorProvider(appModule), AppModule.nativeTemplateProvider(appModule));
        customTemplateProvider = LazyFactory.cached(new MeasurementSettingFactory(customTemplateLoader, clock, 5));
        nativeContextProvider = LazyFactory.cached(new ContextSignalFactory(AppModule.nativeExecutorProvider(appModule), AppModule.nativeViewProvider(appModule), 2));
        nativeConsentConfigProvider = LazyFactory.cached(new ConsentConfigFactory(nativeContextProvider, 7));
        // The 8 and 2 match the addProvider and addCollection calls below. The two collection
        // entries are the ad loader listener factory and the impression listener factory.
        ListBuilder nativeListenerBuilder = ListProvider.builder(8, 2);
        nativeListenerBuilder.addProvider(this.nativeWebViewListener);
        nativeListenerBuilder.addProvider(nativeConsentProvider);
        nativeListenerBuilder.addProvider(nativeCookieProvider);
        nativeListenerBuilder.addProvider(nativeContentProvider);
        nativeListenerBuilder.addProvider(preferenceContentProvider);
        nativeListenerBuilder.addCollection(adLoaderListenerFactory);
        nativeListenerBuilder.addCollection(impressionListenerFactory);
        nativeListenerBuilder.addProvider(webViewTopicsFactory);
        nativeListenerBuilder.addProvider(customTemplateProvider);
        nativeListenerBuilder.addProvider(nativeConsentConfigProvider);
        nativeListenerSet = nativeListenerBuilder.build();
        // nativeListeners is shared by nativeMappers and nativeAssetFactory.
        nativeListeners = new NativeListenerSet(nativeListenerSet);
        nativeMappers = new NativeMapperSet(nativeMapperProviders, nativeListeners);
        // The image path and the video path each use a loader built from the native executor and
        // media accessors. The video source additionally gets the controller factory built with
        // the OMID settings.
        nativeImageLoader = new NativeImageLoader(AppModule.nativeExecutorProvider(appModule), AppModule.nativeMediaProvider(appModule));
        nativeImageSource = new NativeImageSource(nativeImageLoader);
        nativeImageFactory = new NativeImageFactory(nativeImageSource, eventListenerProvider);
        nativeVideoLoader = new NativeVideoLoader(AppModule.nativeExecutorProvider(appModule), AppModule.nativeMediaProvider(appModule));
        videoControllerFactory = new VideoControllerFactory(AppModule.nativeExecutorProvider(appModule), AppModule.nativeAssetProvider(appModule), AppModule.nativeDecoderProvider(appModule), omidSettingsFactory);
        nativeVideoSource = new NativeVideoSource(nativeVideoLoader, videoControllerFactory);
        nativeAssetFactory = new NativeAssetFactory(nativeListeners, nativeVideoSource, eventListenerProvider, this.requestParamsFactory, AppModule.nativeConfigProvider(appModule), AppModule.nativeClockProvider(appModule), this.appInfoProvider, AppModule.nativeExecutorProvider(appModule));
        // getAdLoadManager returns this provider's result. Request building, setting handlers, the
        // render pipeline, the renderer list, native parsing, mapping, images and assets all meet
        // here, so every input above must exist before this line.
        adLoadManagerProvider = LazyFactory.cached(new AdLoadManagerFactory(this.adRequestBuilderFactory, this.requestParamsFactory, eventListenerProvider, settingHandlerRegistry, this.renderPipeline, this.rendererListProvider, this.emptyInstance, nativeResponseParser, adLoaderCore, nativeMappers, adConfigProvider, nativeImageFactory, nativeAssetFactory));
        // None of the objects built from here to the end are read by an accessor of this class.
        // They are stored in public fields, and most are built from a single argument such as
        // adLoaderSettingsProvider, activityModule with an integer, or adManagerContext with
        // webViewCacheProvider.
        appEventFactory = new AppEventFactory(adLoaderSettingsProvider);
        adClickFactory = new AdClickFactory(activityModule, 3);
        webViewTimedFactory = new TimedProviderFactory(adManagerContext, this.webViewCacheProvider, 4);
        adLoaderTimedFactory = new TimedProviderFactory(adLoaderSettingsProvider);
        formatRendererList = new RendererListFactory(activityModule, 12);
        // Wraps the static AD_EVENTS factory, which adEventsLoader then reads.
        adEventsProvider = LazyFactory.cached(DispatchFactories.AD_EVENTS);
        adEventsLoader = new AdLoaderFactory(adEventsProvider, 7);
        adUnitFactory = new AdUnitFactory(appBridge);
        this.webViewGesture = new GestureSettingFactory(adManagerContext, this.webViewCacheProvider, 6);
        trackerEventProvider = LazyFactory.cached(new LoaderEventFactory(this.trackerProvider, clock, 7));
        adLoaderContext = new RequestContextFactory(adLoaderSettingsProvider);
        this.paidEventFactory = new PaidEventFactory(activityModule, 1);
        this.adMetadataFactory = new AdMetadataFactory(activityModule, 1);
        this.webViewCookieFactory = new CookieFactory(adManagerContext, this.webViewCacheProvider, 4);
        this.trackerListenerProvider = LazyFactory.cached(new ListenerFactory(this.trackerProvider, clock, 5));
        adLoaderEventFactory = new LoaderEventFactory(adLoaderSettingsProvider);
        formatEventFactory = new LoaderEventFactory(activityModule, 9);
        this.formatAppSetFactory = new AppSetFactory(activityModule, 4);
        this.noOpListener = new NoOpListener();
        adLifecycleFactory = new AdLifecycleFactory(activityModule, 1);
        this.webViewAppEventProvider = LazyFactory.cached(new AppEventFactory(adManagerContext, this.webViewCacheProvider, 1));
        preloaderEventProvider = LazyFactory.cached(new LoaderEventFactory((Object) preloaderProvider, 1));
        trackerLoaderProvider = LazyFactory.cached(new AdLoaderFactory(this.trackerProvider, clock, 8));
        preferenceCookieProvider = LazyFactory.cached(new CookieFactory(preferenceSignalProvider, clock, 10));
        adViewListener = new AdViewListener(adViewContainer, adLoaderSettingsProvider);
        formatBrowserSetting = new BrowserSettingFactory(activityModule, 6);
        adLifecycleListener = new AdLifecycleFactory(activityModule, 0);
        // Needs adLoadTaskProvider, built earlier in the constructor.
        adLoadTaskCookieProvider = LazyFactory.cached(new CookieFactory(adLoadTaskProvider, clock, 13));
        this.adLoaderInspector = new InspectorSettingFactory(adLoaderSettingsProvider);
        formatAppEventFactory = new AppEventFactory(activityModule, 8);
        // The builder is sized for 0 providers and 2 collections. The chained assignment stores
        // the built list both in appEventSet and in the local that appEventSetProvider wraps.
        ListBuilder appEventBuilder = ListProvider.builder(0, 2);
        appEventBuilder.addCollection(this.adLoaderInspector);
        appEventBuilder.addCollection(formatAppEventFactory);
        ListProvider appEvents = appEventSet = appEventBuilder.build();
        appEventSetProvider = LazyFactory.cached(new AppEventFactory((Object) appEvents, 2));
        formatListenerFactory = new ListenerFactory(activityModule, 8);
        emptyListener = new EmptyListener();
        overlayFactory = new OverlayFactory(activityModule, 1);
        rewardFactory = new RewardFactory(activityModule, 1);
        // The builder is sized for 0 providers and 1 collection, so rewardSet holds only
        // rewardFactory. The chained assignment feeds the same list to rewardSetProvider.
        ListBuilder rewardBuilder = ListProvider.builder(0, 1);
        rewardBuilder.addCollection(rewardFactory);
        ListProvider rewards = rewardSet = rewardBuilder.build();
        rewardSetProvider = LazyFactory.cached(new CookieFactory(rewards, 7));
        // Two AdListenerFactory instances over activityModule, differing only in their integer
        // argument.
        adListenerFactory = new AdListenerFactory(activityModule, 3);
        secondaryAdListenerFactory = new AdListenerFactory(activityModule, 2);
    }

    /**
     * Builds the request, consent, config, response, signal-routing, parser, loader-settings and
     * timer objects that the constructor reads. It dereferences this.appModule, so it must run
     * after that field is set. Calling it again would replace every field it assigns, while
     * objects already built keep references to the earlier instances.
     */
    public final void initializeProviders(AdViewContainer container, AppBridge bridge) {
        // paramsFactory is the root of this method: consentConfigFactory, requestParamsProvider,
        // requestConfigProvider, adRequestBuilderFactory and requestInfoFactory are all built from
        // it.
        RequestParamsFactory paramsFactory = new RequestParamsFactory(bridge);
        requestParamsFactory = paramsFactory;
        this.consentConfigFactory = new ConsentConfigFactory(paramsFactory, 4);
        AppModule module = this.appModule;
        // Must be assigned before adRequestBuilderFactory, which reads this.appInfoProvider a few
        // statements later.
        this.appInfoProvider = LazyFactory.cached(new CookieFactory(module.appIdentifiers, 18));
        // The chained assignment stores the provider in the field and in a local that the request
        // config provider reads.
        Lazy paramsProvider = this.requestParamsProvider = LazyFactory.cached(new CookieFactory(paramsFactory, 12));
        ContextHolder context = module.context;
        ConsentConfigFactory consentFactory = this.consentConfigFactory;
        // requestConfigProvider has to exist before thirdPartyParserProvider, which reads
        // this.requestConfigProvider near the end of this method.
        Lazy configProvider = this.requestConfigProvider = LazyFactory.cached(new RequestConfigFactory(context, module.preferences, module.packageInfo, paramsFactory, paramsProvider, consentFactory, module.requestDefaults));
        Clock clock = Clocks.SYSTEM;
        adRequestBuilderFactory = new AdRequestBuilderFactory(module.adapterRegistry, context, module.versionInfo, paramsFactory, consentFactory, this.appInfoProvider, configProvider);
        this.deviceStateFactory = new DeviceStateFactory(context);
        this.requestInfoFactory = new RequestInfoFactory(paramsFactory);
        // The defaults provider is read right away by adResponseProvider and later by
        // AdLoaderCore.
        Lazy defaults = this.defaultsProvider = LazyFactory.cached(CommonFactories.DEFAULTS);
        this.adResponseProvider = LazyFactory.cached(new AdResponseFactory(module.context, this.deviceStateFactory, module.versionInfo, this.requestInfoFactory, defaults));
        this.signalsProvider = LazyFactory.cached(SignalFactories.SIGNALS);
        this.rendererProvider = LazyFactory.cached(RendererDefaults.RENDERER);
        int mapCapacityHint = MapProvider.capacityHint;
        // Maps each SignalType to its lazy provider. requireNonNull stops a null provider with the
        // message "provider" before it can enter the map, which is presized for two entries.
        AbstractMap sourcesByType = new LinkedHashMap<>(Capacities.forExpectedSize(2));
        SignalType signalsType = SignalType.SIGNALS;
        Lazy signals = this.signalsProvider;
        Objects.requireNonNull(signals, "provider");
        sourcesByType.put(signalsType, signals);
        SignalType rendererType = SignalType.RENDERER;
        Lazy renderer = this.rendererProvider;
        Objects.requireNonNull(renderer, "provider");
        sourcesByType.put(rendererType, renderer);
        MapProvider typeMap = signalTypeMap = new MapProvider(sourcesByType);
        // The router combines adResponseProvider with the type map. routedSignalProvider wraps it
        // with the clock and becomes one of eventSet's collections in the constructor, with casts
        // selecting the ContentSettingFactory overload.
        SignalRouter router = this.signalRouter = new SignalRouter(this.adResponseProvider, typeMap);
        routedSignalProvider = LazyFactory.cached(new ContentSettingFactory((Object) clock, (ValueSource) router, 9));
        int listCapacityHint = ListProvider.capacityHint;
        // listenerSet holds the two static factories as providers and an immutable empty
        // collection list. It feeds thirdPartyParserProvider.
        List listeners = new ArrayList<>(2);
        List listenerCollections = Collections.emptyList();
        listeners.add(ListenerFactories.PRIMARY);
        listeners.add(EventFactories.DEFAULT);
        ListProvider listenerProviders = listenerSet = new ListProvider(listeners, listenerCollections);
        // The parser provider is wrapped with the clock into timedParserProvider, which the
        // constructor puts into eventSet's provider list.
        Lazy parserProvider = this.thirdPartyParserProvider = LazyFactory.cached(new ThirdPartyParserFactory(this.requestConfigProvider, listenerProviders, module.mainExecutor, 0));
        timedParserProvider = LazyFactory.cached(new GestureSettingFactory(parserProvider, clock, 12));
        // adLoaderSettingsProvider is built from the ad loader config and adapter registry. The
        // constructor reuses it for many single-argument factories.
        Lazy loaderSettings = adLoaderSettingsProvider = LazyFactory.cached(new DeviceSignalFactory(module.adLoaderConfig, module.adapterRegistry, 3));
        adLoaderFactory = new AdLoaderFactory(loaderSettings);
        // Timer chain: timeouts and the EventTimerFactory combine into timedEventFactory. The
        // timer factory wraps an EventTimer, which runs on scheduledExecutor using an EventClock
        // built from the context, together with contentSettings.
        Lazy timeouts = timeoutHandlerProvider = LazyFactory.cached(DispatchFactories.TIMEOUTS);
        EventClock clockEvents = eventClock = new EventClock(module.context);
        EventTimer timer = eventTimer = new EventTimer(clockEvents, module.scheduledExecutor);
        EventTimerFactory timerFactory = eventTimerFactory = new EventTimerFactory(timer, module.contentSettings);
        timedEventFactory = new TimedEventFactory(timeouts, timerFactory);
    }

    @Override
    public final RequestConfiguration getRequestConfiguration() {
        // The configuration is read from appBridge on every call rather than captured at
        // construction, so a later change on the bridge is seen.
        RequestConfiguration configuration = appBridge.requestConfiguration;
        Checks.checkNotNull(configuration);
        return configuration;
    }

    @Override
    public final SignalLoader getSignalLoader() {
        // Returns what signalLoaderProvider yields. That provider was built over activityModule
        // and loadListenerSet, the list that leads back through the ad load task to the signal
        // collector.
        return (SignalLoader) signalLoaderProvider.get();
    }

    @Override
    public final AdLoadManager getAdLoadManager() {
        // Returns what adLoadManagerProvider yields, the object built from the request, render,
        // setting-handler and native pipelines assembled in the constructor.
        return (AdLoadManager) adLoadManagerProvider.get();
    }

    @Override
    public final ChildComponent createChildComponent(ChildModule childModule, ChildParams childParams) {
        // The child receives the same appModule and this component, so it shares this component's
        // graph rather than building a new one.
        return new ChildComponentImpl(appModule, self, childModule, childParams);
    }

    @Override
    public final AdFormat getAdFormat() {
        // Read from activityModule on each call.
        return activityModule.adFormat;
    }

    @Override
    public final AppInfo getAppInfo() {
        // appInfoProvider is built from appModule.appIdentifiers in initializeProviders. The same
        // provider also feeds the signal collector, request builder, render pipeline, webview
        // factory, native mapper and native asset factory.
        return (AppInfo) appInfoProvider.get();
    }
}
