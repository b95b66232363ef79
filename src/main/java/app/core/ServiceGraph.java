/*
 * Wires the application's service objects into one dependency graph inside the constructor.
 * Context, config, settings, schedulers and executors are read from the AppContainer, and each
 * node is built only after the nodes it takes. Many nodes are wrapped with CachingProvider.of, and
 * groups of them are gathered through SetProvider and SetBuilder into sets that feed later nodes.
 * The two overridden methods are the graph's outputs. signalCollector() reads classCache, and
 * requestFuture() reads event, the last node, which joins onUnbound, screenClient, bindingFactory
 * and spConfigs. All fields are final and assigned once, so the graph's shape is fixed once the
 * constructor returns.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ServiceGraph extends app.client.AdComponent {
    /**
     * Supplies the context, config, settings, scheduler and background executor providers that
     * most nodes take. It is read again through local aliases in later blocks.
     */
    public final AppContainer applicationContainer;
    public final ScreenProvider screenProvider;
    public final InstanceProvider screenRequest;
    public final InstanceProvider snackbarSubscription;
    public final InstanceProvider screenRequestDescriptor;
    public final InstanceProvider vrController;
    public final InstanceProvider impressionLoop;
    public final MapProvider dataProducers;
    public final ValidatorFactory screenRequestValidator;
    public final InstanceProvider networkClient;
    /**
     * A single ExecutorSource built from requestOptions and shared by many nodes. It also appears
     * under the local names sharedExecutors, keyExecutors and bindingExecutors.
     */
    public final ExecutorSource executors;
    public final InstanceProvider exclude;
    public final InstanceProvider prefs;
    public final InstanceProvider messageSender;
    public final SetProvider navArgs;
    public final InstanceProvider messagePipeline;
    public final InstanceProvider bracketRequestInfoFallback;
    public final InstanceProvider messageSerializer;
    public final PolicyFactory cookiePolicyResolver;
    public final InstanceProvider eventListener;
    public final ScreenBuilder screenBuilder;
    public final DriverFactory driverFactory;
    public final CookieJarFactory cookieJarWrapper;
    public final RequestInfoFactory requestInfoBuilder;
    public final InstanceProvider composeEventRaster;
    /**
     * Set of the two single and two collection providers gathered around the raster stage. Its
     * only consumer here is retryCount.
     */
    public final SetProvider mb;
    public final RetryCountFactory retryCount;
    public final InstanceProvider onUnbound;
    public final AnalyticsHandlerFactory analyticsHandler;
    public final WebviewFactory webviewFactory;
    public final RequestInfoAssembler requestInfoAssembler;
    public final InterceptorFactory apiInterceptor;
    public final app.client.ScreenClientFactory screenClient;
    public final InstanceProvider networkSwitcher;
    public final DataParserFactory dataParser;
    public final InstanceProvider raster;
    public final InstanceProvider boundSwitcher;
    public final UrlBuilderFactory requestUrlBuilder;
    public final CollectorFactory rawEventCollector;
    public final InstanceProvider dataBuilder;
    public final TouchDispatcherFactory touchEventDispatcher;
    public final AdvertiserFactory bleAdvertiser;
    public final ConfigManagerFactory configManager;
    public final ScannerFactory bleScanner;
    public final ScanCallbackSource scanCallbackSource;
    public final ScanCallbackFactory bleScanCallback;
    public final TransportFactory bleTransport;
    public final CallbackDelegateFactory bleScanCallbackDelegate;
    public final app.client.PairFactory screenProviderFactory;
    public final ReSubscriptionFactory reSubscriptionReceiver;
    public final ServiceWrapperFactory bleServiceWrapper;
    public final SurveyFactory surveyManager;
    public final LinkValidatorSource deepLinkValidatorDelegate;
    public final SerializerFactory deepLinkValidator;
    public final FilterPredicates defaultFilterPredicates;
    public final app.client.SwitchingFactory filterPredicateFactory;
    public final CookieLinkValidator cookieLinkValidator;
    public final AnchorStoreFactory trustAnchorStore;
    public final AnchorFactory walletTrustAnchor;
    public final PrismSource prismFactory;
    public final ResolverFactory prismResolver;
    public final DelegateProvider supportFragmentManager;
    public final PreloadManager preloadManager;
    public final ResolverFactory preloadResolver;
    public final SwitchRuleSource switchRule;
    public final RecordFactory dataRecord;
    public final ResponseCodeSource httpBogusResponseCode;
    public final IndexedFactory attachment;
    public final NetworkRequestPrompt promptNetworkRequest;
    public final CollectorFactory promptCollector;
    public final PresetRule presetRule;
    public final PresettingFactory presetting;
    public final NetworkChecker activeNetworkChecker;
    public final CheckerFactory bool;
    public final ListenerBindingFactory listenerBinding;
    public final TouchHandler externalDisplayTouchHandler;
    public final ModifierFactory modifier;
    public final MotionHandlerFactory genericMotionHandler;
    public final StateHolder stateHolder;
    public final UnboundFactory stateBinding;
    public final SegmentFactory segmentFactory;
    public final EglSetup eglSetup;
    public final AnchorStoreFactory encoderEglSetup;
    public final InstanceProvider downloadClient;
    public final InstanceProvider customTabsHelper;
    public final IntentSenderFactory intentSender;
    public final InstanceProvider adsHelper;
    public final CrashOracleFactory crashOracle;
    public final PresettingFactory handlerPresetting;
    public final app.client.SwitchingFactory dataBuilderSwitch;
    public final ExtrasSource extrasSource;
    public final ProviderFactory2 extrasFactory;
    public final CryptoProviderFactory cryptoProvider;
    public final DelegateProvider purchaseHandler;
    public final SignatureVerifierFactory analyticsSignatureVerifier;
    public final AdvertiserFactory bleServer;
    public final InstanceProvider reportClient;
    public final ResolverFactory intentDataProvider;
    public final InstanceProvider pictureDatabase;
    public final ThreadGroupFactory threadGroup;
    public final PolicyFactory contractUtils;
    public final app.client.DownloadServiceFactory downloadServiceFactory;
    public final TypeUtils typeUtils;
    public final SchedulerFactory schedulerFactory;
    /**
     * Set produced by the SetBuilder, which systemWrapper takes.
     */
    public final SetProvider providerSet;
    /**
     * Built from the container's time provider; signalCollector() returns its value.
     */
    public final InstanceProvider classCache;
    public final SystemWrapper systemWrapper;
    public final InstanceProvider connectionAdapter;
    public final InstanceProvider verifierProvider;
    public final SetProvider verifierSet;
    public final InstanceProvider verifierSwitch;
    public final BindingFactory bindingFactory;
    public final InstanceProvider downloadBinding;
    public final InstanceProvider downloadListener;
    public final InstanceProvider keyHandle;
    public final InstanceProvider keyHandleSwitch;
    public final InstanceProvider samplingChecker;
    public final InstanceProvider playerCookieProvider;
    public final InstanceProvider playerCookieSwitch;
    public final InstanceProvider systemCallback;
    public final InstanceProvider systemCallbackWrapper;
    public final SetProvider configSet;
    public final InstanceProvider spConfigs;
    /**
     * Root node whose value requestFuture() returns.
     */
    public final InstanceProvider event;

    /**
     * Builds every field in dependency order. requestModule feeds screenRequest, prefs and
     * dataBuilder, and keySettings feeds only keyHandleSwitch. requestOptions feeds executors,
     * networkSwitcher and extrasSource.
     */
    public ServiceGraph(AppContainer applicationContainer, app.client.RequestModule requestModule, KeySettings keySettings, app.context.RequestContext requestContext, RequestOptions requestOptions) {
        this.applicationContainer = applicationContainer;
        ContextProvider screenContext = applicationContainer.context;
        // Built first because both screenRequestDescriptor and bindingFactory take it.
        this.screenProvider = new ScreenProvider(screenContext);
        this.screenRequest = CachingProvider.of(new app.client.ScreenRequestFactory(requestModule));
        snackbarSubscription = CachingProvider.of(app.common.SnackbarFactories.subscription);
        ContextProvider descriptorContext = applicationContainer.context;
        ConfigSource descriptorConfig = applicationContainer.config;
        // Needs screenProvider, screenRequest and snackbarSubscription, so it must follow all
        // three.
        screenRequestDescriptor = CachingProvider.of(new DescriptorFactory(descriptorContext, this.screenProvider, descriptorConfig, this.screenRequest, snackbarSubscription));
        this.vrController = CachingProvider.of(app.signals.SignalFactories.controller);
        this.impressionLoop = CachingProvider.of(ImpressionFactories.loop);
        int mapSize = MapProvider.DEFAULT_SIZE;
        // A LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER when iterated.
        // The initial capacity is computed for these two entries.
        AbstractMap map = new LinkedHashMap<>(app.collect.Capacity.forSize(2));
        ProducerType signals = ProducerType.SIGNALS;
        // Throws NullPointerException with the message "provider" when the producer is null,
        // before it can enter the map.
        Objects.requireNonNull(this.vrController, "provider");
        map.put(signals, this.vrController);
        ProducerType renderer = ProducerType.RENDERER;
        Objects.requireNonNull(this.impressionLoop, "provider");
        map.put(renderer, this.impressionLoop);
        this.dataProducers = new MapProvider(map);
        // Combines the descriptor with the two-entry producer map.
        this.screenRequestValidator = new ValidatorFactory(screenRequestDescriptor, this.dataProducers);
        // The same runner goes to many factories below, including networkClient,
        // composeEventRaster, onUnbound, threadGroup, reportClient and playerCookieSwitch.
        TaskRunner runner = app.render.Runners.DEFAULT;
        // The explicit casts pick which IndexedFactory constructor overload receives the runner
        // and the validator.
        networkClient = CachingProvider.of(new IndexedFactory((Object) runner, (ValueSource) this.screenRequestValidator, 9));
        this.executors = new ExecutorSource(requestOptions);
        // Depends only on executors and is shared by messageSender, contractUtils,
        // connectionAdapter and downloadBinding.
        this.exclude = CachingProvider.of(new ConfigFactory(this.executors, 12));
        this.prefs = CachingProvider.of(new app.client.PrefsFactory(requestModule, 0));
        ContextProvider senderContext = applicationContainer.context;
        InstanceProvider sessions = applicationContainer.sessionProvider;
        SettingsSource senderSettings = applicationContainer.settings;
        InstanceProvider ui = applicationContainer.uiProvider;
        // Needs executors, exclude and prefs, so it must follow them. It is reused later as
        // sharedSender and downloadSender, and it feeds cryptoProvider, crashOracle,
        // downloadBinding and playerCookieProvider.
        this.messageSender = CachingProvider.of(new MessageSenderFactory(senderContext, sessions, senderSettings, this.executors, this.exclude, this.prefs, ui));
        int setSize = SetProvider.DEFAULT_SIZE;
        // navArgs gets these two entries as single providers and an empty list of collection
        // providers.
        List navEntries = new ArrayList<>(2);
        List navCollections = Collections.emptyList();
        navEntries.add(app.plugins.PrimaryEntries.entry);
        navEntries.add(app.modules.SecondaryEntries.entry);
        this.navArgs = new SetProvider(navEntries, navCollections);
        InstanceProvider pipelineHandler = applicationContainer.handlerProvider;
        // The pipeline combines messageSender, navArgs and the container's handler provider;
        // bracketRequestInfoFallback then adds the runner on top.
        messagePipeline = CachingProvider.of(new PipelineFactory(this.messageSender, this.navArgs, pipelineHandler, 0));
        this.bracketRequestInfoFallback = CachingProvider.of(new app.pipeline.FallbackFactory(messagePipeline, runner, 12));
        InstanceProvider serializers = applicationContainer.serializerProvider;
        DelegateProvider serializerDelegate = applicationContainer.serializerDelegate;
        messageSerializer = CachingProvider.of(new SerializerFactory(serializers, serializerDelegate, 3));
        // Takes messageSerializer directly, without a CachingProvider wrapper of its own.
        cookiePolicyResolver = new PolicyFactory(messageSerializer);
        eventListener = CachingProvider.of(app.buffer.CircularBufferHelper.listener);
        ContextProvider builderContext = applicationContainer.context;
        this.screenBuilder = new ScreenBuilder(builderContext);
        InstanceProvider drivers = applicationContainer.driverProvider;
        driverFactory = new DriverFactory(this.screenBuilder, drivers);
        HandlerSource cookieHandlers = applicationContainer.handlers;
        // cookieJarWrapper needs driverFactory, which needs screenBuilder, so these steps must
        // keep this order.
        this.cookieJarWrapper = new CookieJarFactory(driverFactory, cookieHandlers);
        requestInfoBuilder = new RequestInfoFactory(eventListener, this.cookieJarWrapper);
        // Adds the runner on top of requestInfoBuilder, which joins eventListener and the cookie
        // jar.
        composeEventRaster = CachingProvider.of(new app.client.SwitchingFactory(requestInfoBuilder, runner, 12));
        // Single providers and collection providers are kept in separate lists.
        List rasterProviders = new ArrayList<>(2);
        List rasterCollections = new ArrayList<>(2);
        // Each list keeps its own add order. The collection list ends as networkClient then
        // cookiePolicyResolver, and the single list as bracketRequestInfoFallback then
        // composeEventRaster.
        rasterCollections.add(networkClient);
        rasterProviders.add(this.bracketRequestInfoFallback);
        rasterCollections.add(cookiePolicyResolver);
        rasterProviders.add(composeEventRaster);
        mb = new SetProvider(rasterProviders, rasterCollections);
        // Wraps mb and feeds onUnbound.
        retryCount = new RetryCountFactory(mb);
        // Local alias for applicationContainer used throughout the long block below.
        AppContainer container = this.applicationContainer;
        InstanceProvider background = container.backgroundExecutor;
        // A shared node: boundSwitcher, bindingFactory and event all take it.
        onUnbound = CachingProvider.of(new UnboundFactory(runner, background, retryCount, 5));
        ContextProvider analyticsContext = container.context;
        analyticsHandler = new AnalyticsHandlerFactory(analyticsContext);
        WebviewSettings webviewSettings = container.webviewSettings;
        webviewFactory = new WebviewFactory(webviewSettings);
        ContextProvider assemblerContext = container.context;
        RequestSettings requestSettings = container.requestSettings;
        InstanceProvider requestSettingsSource = container.requestSettingsProvider;
        InstanceProvider assemblerTime = container.timeProvider;
        // Joins context, request settings, webviewFactory, a request settings provider and the
        // time provider.
        requestInfoAssembler = new RequestInfoAssembler(assemblerContext, requestSettings, webviewFactory, requestSettingsSource, assemblerTime);
        InstanceProvider interceptorExecutor = container.backgroundExecutor;
        apiInterceptor = new InterceptorFactory(interceptorExecutor, analyticsHandler, requestInfoAssembler);
        // Sits on apiInterceptor, which joins the background executor, analyticsHandler and
        // requestInfoAssembler. event takes screenClient directly.
        screenClient = new app.client.ScreenClientFactory(apiInterceptor);
        ContextProvider switcherContext = container.context;
        // Shared by dataParser, raster and boundSwitcher, and by threadGroup under the alias
        // sharedSwitcher.
        networkSwitcher = CachingProvider.of(new app.client.PairFactory(requestOptions, switcherContext));
        dataParser = new DataParserFactory(networkSwitcher);
        // Takes both networkSwitcher and the dataParser built on it. cryptoProvider and
        // bindingFactory reuse it.
        raster = CachingProvider.of(new RasterFactory(networkSwitcher, dataParser, 3));
        boundSwitcher = CachingProvider.of(new app.client.PairFactory(onUnbound, networkSwitcher, 8));
        InstanceProvider urls = container.urlProvider;
        // Local alias for executors, reused by switchRule, presetRule, activeNetworkChecker,
        // crashOracle, threadGroup, schedulerFactory and others.
        ExecutorSource sharedExecutors = this.executors;
        ContextProvider urlContext = container.context;
        InstanceProvider queue = container.queueProvider;
        requestUrlBuilder = new UrlBuilderFactory(urls, sharedExecutors, urlContext, queue);
        InstanceProvider collectorExecutor = container.backgroundExecutor;
        // From here until schedulerFactory, most nodes built are added to the SetBuilder further
        // down. Helper objects such as touchEventDispatcher, configManager or scanCallbackSource
        // only feed those nodes.
        rawEventCollector = new CollectorFactory(requestUrlBuilder, collectorExecutor, 1);
        dataBuilder = CachingProvider.of(new app.client.DataBuilderFactory(requestModule, 0));
        ContextProvider touchContext = container.context;
        touchEventDispatcher = new TouchDispatcherFactory(touchContext, dataBuilder);
        InstanceProvider advertiserExecutor = container.backgroundExecutor;
        // Like most factories in this stretch, this pairs one helper with the container's
        // background executor and a trailing int passed as given.
        bleAdvertiser = new AdvertiserFactory(touchEventDispatcher, advertiserExecutor, 3);
        InstanceProvider storage = container.storageProvider;
        InstanceProvider configManagers = container.configManagerProvider;
        InstanceProvider caches = container.cacheProvider;
        configManager = new ConfigManagerFactory(storage, configManagers, caches);
        InstanceProvider scannerExecutor = container.backgroundExecutor;
        bleScanner = new ScannerFactory(configManager, scannerExecutor, 3);
        ContextProvider scanContext = container.context;
        scanCallbackSource = new ScanCallbackSource(scanContext);
        InstanceProvider scanExecutor = container.backgroundExecutor;
        bleScanCallback = new ScanCallbackFactory(scanCallbackSource, scanExecutor, 3);
        TransportSettings transportSettings = container.transportSettings;
        InstanceProvider transports = container.transportProvider;
        InstanceProvider transportScheduler = container.schedulerProvider;
        InstanceProvider transportExecutor = container.backgroundExecutor;
        // The transport, callback delegate, re-subscription, survey, wallet anchor, motion and
        // segment factories share one shape: settings, a type-specific provider, the scheduler
        // provider and the background executor.
        bleTransport = new TransportFactory(transportSettings, transports, transportScheduler, transportExecutor, 1);
        CallbackSettings callbackSettings = container.callbackSettings;
        InstanceProvider callbacks = container.callbackProvider;
        InstanceProvider callbackScheduler = container.schedulerProvider;
        InstanceProvider callbackExecutor = container.backgroundExecutor;
        bleScanCallbackDelegate = new CallbackDelegateFactory(callbackSettings, callbacks, callbackScheduler, callbackExecutor, 2);
        InstanceProvider providerUrls = container.urlProvider;
        InstanceProvider providerExecutor = container.backgroundExecutor;
        // Same PairFactory class as networkSwitcher and boundSwitcher, here given the URL provider
        // and the background executor.
        screenProviderFactory = new app.client.PairFactory(providerUrls, providerExecutor, 9);
        SubscriptionSettings subscriptionSettings = container.subscriptionSettings;
        InstanceProvider subscriptions = container.subscriptionProvider;
        InstanceProvider subscriptionScheduler = container.schedulerProvider;
        InstanceProvider subscriptionExecutor = container.backgroundExecutor;
        reSubscriptionReceiver = new ReSubscriptionFactory(subscriptionSettings, subscriptions, subscriptionScheduler, subscriptionExecutor);
        InstanceProvider services = container.serviceProvider;
        InstanceProvider serviceExecutor = container.backgroundExecutor;
        bleServiceWrapper = new ServiceWrapperFactory(services, serviceExecutor, 4);
        SurveySettings surveySettings = container.surveySettings;
        InstanceProvider surveys = container.surveyProvider;
        InstanceProvider surveyScheduler = container.schedulerProvider;
        InstanceProvider surveyExecutor = container.backgroundExecutor;
        surveyManager = new SurveyFactory(surveySettings, surveys, surveyScheduler, surveyExecutor, 5);
        InstanceProvider links = container.linkProvider;
        ContextProvider linkContext = container.context;
        deepLinkValidatorDelegate = new LinkValidatorSource(links, linkContext);
        InstanceProvider linkExecutor = container.backgroundExecutor;
        // Reuses the SerializerFactory class over the link validator source instead of over
        // serializers.
        deepLinkValidator = new SerializerFactory(deepLinkValidatorDelegate, linkExecutor, 4);
        defaultFilterPredicates = new FilterPredicates(runner, 6);
        InstanceProvider filterExecutor = container.backgroundExecutor;
        // The casts select the SwitchingFactory overload that takes an Object and a ValueSource.
        filterPredicateFactory = new app.client.SwitchingFactory((Object) defaultFilterPredicates, (ValueSource) filterExecutor, 14);
        InstanceProvider cookieLinks = container.cookieLinkProvider;
        cookieLinkValidator = new CookieLinkValidator(cookieLinks);
        InstanceProvider anchorStoreExecutor = container.backgroundExecutor;
        trustAnchorStore = new AnchorStoreFactory(cookieLinkValidator, anchorStoreExecutor, 2);
        AnchorSettings anchorSettings = container.anchorSettings;
        InstanceProvider anchors = container.anchorProvider;
        InstanceProvider anchorScheduler = container.schedulerProvider;
        InstanceProvider anchorExecutor = container.backgroundExecutor;
        walletTrustAnchor = new AnchorFactory(anchorSettings, anchors, anchorScheduler, anchorExecutor, 1);
        ContextProvider prismContext = container.context;
        this.prismFactory = new PrismSource(prismContext);
        InstanceProvider prismExecutor = container.backgroundExecutor;
        this.prismResolver = new ResolverFactory(this.prismFactory, prismExecutor, 3);
        ValueFactory fragmentDelegate;
        // One DelegateProvider instance, created with null, is stored as supportFragmentManager
        // and also handed to PreloadManager, so both refer to the same object.
        ValueFactory preloadDelegate = fragmentDelegate = DelegateProvider.create(null);
        supportFragmentManager = (DelegateProvider) fragmentDelegate;
        this.preloadManager = new PreloadManager(preloadDelegate);
        InstanceProvider preloadExecutor = container.backgroundExecutor;
        this.preloadResolver = new ResolverFactory(this.preloadManager, preloadExecutor, 2);
        InstanceProvider switchers = container.switcherProvider;
        // prefs under a local name, reused for switchRule and threadGroup.
        InstanceProvider sharedPrefs = this.prefs;
        this.switchRule = new SwitchRuleSource(switchers, sharedExecutors, sharedPrefs);
        InstanceProvider recordExecutor = container.backgroundExecutor;
        this.dataRecord = new RecordFactory(this.switchRule, recordExecutor, 4);
        // Built without inputs and wrapped by attachment, which later joins the SetBuilder as a
        // collection provider rather than a single one.
        httpBogusResponseCode = new ResponseCodeSource();
        InstanceProvider attachmentExecutor = container.backgroundExecutor;
        this.attachment = new IndexedFactory((Object) httpBogusResponseCode, (ValueSource) attachmentExecutor, 11);
        InstanceProvider prompts = container.promptProvider;
        this.promptNetworkRequest = new NetworkRequestPrompt(prompts);
        InstanceProvider promptExecutor = container.backgroundExecutor;
        this.promptCollector = new CollectorFactory(this.promptNetworkRequest, promptExecutor, 2);
        this.presetRule = new PresetRule(sharedExecutors);
        InstanceProvider presetExecutor = container.backgroundExecutor;
        this.presetting = new PresettingFactory(this.presetRule, presetExecutor, 5);
        InstanceProvider networkStates = container.networkStateProvider;
        this.activeNetworkChecker = new NetworkChecker(sharedExecutors, networkStates);
        InstanceProvider checkerExecutor = container.backgroundExecutor;
        // Wraps activeNetworkChecker, which reads the shared executors and the container's network
        // state provider.
        this.bool = new CheckerFactory(this.activeNetworkChecker, checkerExecutor, 3);
        ListenerSettings listenerSettings = container.listenerSettings;
        InstanceProvider listeners = container.listenerProvider;
        InstanceProvider listenerScheduler = container.schedulerProvider;
        // Unlike its neighbours, this factory takes no background executor.
        this.listenerBinding = new ListenerBindingFactory(listenerSettings, listeners, listenerScheduler, 2);
        ContextProvider touchHandlerContext = container.context;
        ConfigSource touchConfig = container.config;
        this.externalDisplayTouchHandler = new TouchHandler(touchHandlerContext, sharedExecutors, touchConfig);
        InstanceProvider modifierExecutor = container.backgroundExecutor;
        modifier = new ModifierFactory(this.externalDisplayTouchHandler, modifierExecutor, 3);
        MotionSettings motionSettings = container.motionSettings;
        InstanceProvider motions = container.motionProvider;
        InstanceProvider motionScheduler = container.schedulerProvider;
        InstanceProvider motionExecutor = container.backgroundExecutor;
        this.genericMotionHandler = new MotionHandlerFactory(motionSettings, motions, motionScheduler, motionExecutor, 1);
        ContextProvider stateContext = container.context;
        stateHolder = new StateHolder(stateContext);
        ContextProvider stateBindingContext = container.context;
        // Reuses the UnboundFactory class over stateHolder and context. It joins the SetBuilder as
        // a collection provider.
        stateBinding = new UnboundFactory(stateHolder, stateBindingContext, 4);
        SegmentSettings segmentSettings = container.segmentSettings;
        InstanceProvider segments = container.segmentProvider;
        InstanceProvider segmentScheduler = container.schedulerProvider;
        InstanceProvider segmentExecutor = container.backgroundExecutor;
        segmentFactory = new SegmentFactory(segmentSettings, segments, segmentScheduler, segmentExecutor);
        ContextProvider eglContext = container.context;
        eglSetup = new EglSetup(eglContext);
        InstanceProvider eglExecutor = container.backgroundExecutor;
        // Reuses the AnchorStoreFactory class for the EGL setup. The result is added later under
        // the alias eglBinding.
        encoderEglSetup = new AnchorStoreFactory(eglSetup, eglExecutor, 1);
        InstanceProvider downloadHandler = container.handlerProvider;
        SettingsSource downloadSettings = container.settings;
        // downloadClient must precede customTabsHelper, which takes it, and customTabsHelper must
        // in turn precede intentSender and crashOracle.
        downloadClient = CachingProvider.of(new SurveyFactory(downloadHandler, downloadSettings, sharedExecutors, 0));
        InstanceProvider tabsHandler = container.handlerProvider;
        customTabsHelper = CachingProvider.of(new ModifierFactory(tabsHandler, downloadClient, 1));
        intentSender = new IntentSenderFactory(customTabsHelper);
        ContextProvider adsContext = container.context;
        SettingsSource adsSettings = container.settings;
        // Reuses ResolverFactory over context and settings.
        adsHelper = CachingProvider.of(new ResolverFactory(adsContext, adsSettings, 4));
        ContextProvider oracleContext = container.context;
        InstanceProvider intents = container.intentProvider;
        // Aliases for messageSender, encoderEglSetup and networkSwitcher, used by cryptoProvider,
        // crashOracle, the SetBuilder and threadGroup.
        InstanceProvider sharedSender = this.messageSender;
        AnchorStoreFactory eglBinding = encoderEglSetup;
        InstanceProvider crashes = container.crashProvider;
        InstanceProvider reports = container.reportProvider;
        InstanceProvider sharedSwitcher = networkSwitcher;
        // Takes nine inputs, including intentSender and customTabsHelper, where customTabsHelper
        // also feeds intentSender.
        crashOracle = new CrashOracleFactory(oracleContext, intentSender, intents, customTabsHelper, adsHelper, sharedExecutors, sharedSender, crashes, reports);
        InstanceProvider presetHandler = container.handlerProvider;
        handlerPresetting = new PresettingFactory(presetHandler, sharedExecutors, 4);
        // Wraps dataBuilder, the same provider that touchEventDispatcher takes.
        dataBuilderSwitch = new app.client.SwitchingFactory(dataBuilder, 13);
        extrasSource = new ExtrasSource(requestOptions);
        // With disc 7, ProviderFactory2 takes its default branch: it reads
        // extrasSource.options.extras and wraps that Bundle in an ExtrasHolder.
        extrasFactory = new ProviderFactory2(extrasSource, 7);
        ContextProvider cryptoContext = container.context;
        // Reuses dataParser and raster from the network stage, together with the context and
        // messageSender.
        cryptoProvider = new CryptoProviderFactory(dataParser, raster, cryptoContext, sharedSender, 1);
        ValueFactory purchaseDelegate;
        // Same shared-delegate pattern as supportFragmentManager: purchaseHandler and the
        // verifier's delegate are one DelegateProvider.
        ValueFactory verifierDelegate = purchaseDelegate = DelegateProvider.create(null);
        purchaseHandler = (DelegateProvider) purchaseDelegate;
        analyticsSignatureVerifier = new SignatureVerifierFactory(verifierDelegate, 8);
        SettingsSource serverSettings = container.settings;
        // Reuses AdvertiserFactory through a two-argument overload over the executors and
        // settings.
        bleServer = new AdvertiserFactory(sharedExecutors, serverSettings);
        InstanceProvider versions = container.versionProvider;
        ContextProvider reportContext = container.context;
        InstanceProvider reportSource = container.reportProvider;
        // Aliases used later when the SetBuilder adds these three nodes.
        AdvertiserFactory serverBinding = bleServer;
        SignatureVerifierFactory verifierBinding = analyticsSignatureVerifier;
        CryptoProviderFactory cryptoBinding = cryptoProvider;
        // Merges versions, context, executors, reports and the runner. intentDataProvider then
        // wraps it with the background executor.
        reportClient = CachingProvider.of(new app.client.CompositeFactory(versions, reportContext, sharedExecutors, reportSource, runner, 3));
        InstanceProvider reportExecutor = container.backgroundExecutor;
        intentDataProvider = new ResolverFactory(reportClient, reportExecutor);
        InstanceProvider pictureStorage = container.storageProvider;
        // Reuses ConfigFactory over the storage provider and feeds threadGroup.
        pictureDatabase = CachingProvider.of(new ConfigFactory(pictureStorage, 14));
        InstanceProvider threadExecutor = container.backgroundExecutor;
        InstanceProvider threads = container.threadProvider;
        InstanceProvider threadStorage = container.storageProvider;
        InstanceProvider work = container.workProvider;
        ResolverFactory intentBinding = intentDataProvider;
        // Takes ten arguments, so it must follow prefs, networkSwitcher, executors and
        // pictureDatabase.
        threadGroup = new ThreadGroupFactory(runner, threadExecutor, sharedPrefs, threads, sharedSwitcher, sharedExecutors, pictureDatabase, threadStorage, work, 1);
        // Reuses PolicyFactory over exclude, rather than over messageSerializer as
        // cookiePolicyResolver does.
        contractUtils = new PolicyFactory(this.exclude, 10);
        ContextProvider downloadContext = container.context;
        InstanceProvider downloadQueue = container.queueProvider;
        InstanceProvider downloadExecutor = container.backgroundExecutor;
        downloadServiceFactory = new app.client.DownloadServiceFactory(downloadContext, downloadQueue, downloadExecutor, runner);
        ContextProvider typeContext = container.context;
        typeUtils = new TypeUtils(typeContext);
        HandlerSource schedulerHandlers = container.handlers;
        ContextProvider schedulerContext = container.context;
        InstanceProvider schedulerExecutor = container.backgroundExecutor;
        ConfigSource schedulerConfig = container.config;
        // Takes typeUtils, so typeUtils must be built first. It is the last node added to the
        // SetBuilder.
        schedulerFactory = new SchedulerFactory(schedulerHandlers, schedulerContext, schedulerExecutor, typeUtils, sharedExecutors, schedulerConfig);
        // 38 single providers, 2 collection providers.
        SetBuilder builder = new SetBuilder(38, 2);
        // Add order is kept as written. attachment and stateBinding go in as collection providers,
        // and every other call adds a single provider.
        builder.addProvider(rawEventCollector);
        builder.addProvider(bleAdvertiser);
        builder.addProvider(bleScanner);
        builder.addProvider(bleScanCallback);
        builder.addProvider(bleTransport);
        builder.addProvider(bleScanCallbackDelegate);
        builder.addProvider(screenProviderFactory);
        builder.addProvider(reSubscriptionReceiver);
        builder.addProvider(bleServiceWrapper);
        builder.addProvider(surveyManager);
        builder.addProvider(deepLinkValidator);
        builder.addProvider(filterPredicateFactory);
        builder.addProvider(trustAnchorStore);
        builder.addProvider(walletTrustAnchor);
        builder.addProvider(this.prismResolver);
        builder.addProvider(this.preloadResolver);
        builder.addProvider(this.dataRecord);
        builder.addCollectionProvider(this.attachment);
        builder.addProvider(this.promptCollector);
        builder.addProvider(this.presetting);
        builder.addProvider(this.bool);
        builder.addProvider(this.listenerBinding);
        builder.addProvider(modifier);
        builder.addProvider(this.genericMotionHandler);
        builder.addCollectionProvider(stateBinding);
        builder.addProvider(segmentFactory);
        builder.addProvider(eglBinding);
        builder.addProvider(crashOracle);
        builder.addProvider(handlerPresetting);
        builder.addProvider(dataBuilderSwitch);
        builder.addProvider(extrasFactory);
        builder.addProvider(cryptoBinding);
        builder.addProvider(verifierBinding);
        builder.addProvider(serverBinding);
        builder.addProvider(intentBinding);
        // The container's extraProvider joins the set directly, without being built here.
        builder.addProvider(this.applicationContainer.extraProvider);
        builder.addProvider(threadGroup);
        builder.addProvider(contractUtils);
        builder.addProvider(downloadServiceFactory);
        builder.addProvider(schedulerFactory);
        // providerSet exists only after every add, and systemWrapper below takes it.
        providerSet = builder.build();
        AppContainer signalContainer = this.applicationContainer;
        InstanceProvider classTime = signalContainer.timeProvider;
        // Depends only on the time provider; signalCollector() reads it.
        classCache = CachingProvider.of(new ClassCacheFactory(classTime, 8));
        ContextProvider systemContext = signalContainer.context;
        InstanceProvider systems = signalContainer.systemProvider;
        // Joins context, providerSet, classCache and the system provider, and feeds
        // bindingFactory.
        systemWrapper = new SystemWrapper(systemContext, providerSet, classCache, systems);
        InstanceProvider connectionHandler = signalContainer.handlerProvider;
        InstanceProvider connectionCrashes = signalContainer.crashProvider;
        // Starts the verifier chain: connectionAdapter, then verifierProvider, then verifierSet,
        // then verifierSwitch, which bindingFactory takes.
        connectionAdapter = CachingProvider.of(new ConnectionFactory(connectionHandler, connectionCrashes, this.executors, this.exclude));
        verifierProvider = CachingProvider.of(new SignatureVerifierFactory(connectionAdapter, 0));
        List verifierProviders = Collections.emptyList();
        List verifierCollections = new ArrayList<>(1);
        verifierCollections.add(verifierProvider);
        // Has no single providers and one collection provider.
        this.verifierSet = new SetProvider(verifierProviders, verifierCollections);
        verifierSwitch = CachingProvider.of(new IndexedFactory(this.verifierSet, 6));
        AppContainer bindingContainer = this.applicationContainer;
        ConfigSource bindingConfig = bindingContainer.config;
        HandlerSource bindingHandlers = bindingContainer.handlers;
        ExecutorSource bindingExecutors;
        // keyExecutors and bindingExecutors both alias executors, so keyHandle and bindingFactory
        // share one instance.
        ExecutorSource keyExecutors = bindingExecutors = this.executors;
        // Takes eleven inputs gathered from earlier stages, so it can only be built after
        // systemWrapper and verifierSwitch exist.
        this.bindingFactory = new BindingFactory(onUnbound, bindingConfig, dataParser, this.screenProvider, raster, boundSwitcher, bindingHandlers, snackbarSubscription, systemWrapper, bindingExecutors, verifierSwitch);
        InstanceProvider downloadSender = this.messageSender;
        InstanceProvider downloads = bindingContainer.downloadProvider;
        // Joins messageSender, the download provider and exclude; downloadListener wraps the
        // result.
        this.downloadBinding = CachingProvider.of(new app.client.DownloadServiceFactory(downloadSender, downloads, this.exclude, 0));
        downloadListener = CachingProvider.of(new app.client.ListenerFactory(this.downloadBinding));
        ContextProvider keyContext = bindingContainer.context;
        ConfigSource keyConfig = bindingContainer.config;
        HandlerSource keyHandlers = bindingContainer.handlers;
        InstanceProvider keyConfigManagers = bindingContainer.configManagerProvider;
        InstanceProvider keyTime = bindingContainer.timeProvider;
        this.keyHandle = CachingProvider.of(new KeyHandleFactory(keyContext, keyExecutors, keyConfig, keyHandlers, keyConfigManagers, keyTime));
        // Combines the constructor's keySettings with keyHandle.
        this.keyHandleSwitch = CachingProvider.of(new app.client.SwitchingFactory(keySettings, this.keyHandle, 6));
        InstanceProvider sampling = bindingContainer.samplingProvider;
        this.samplingChecker = CachingProvider.of(new SamplingFactory(sampling));
        InstanceProvider cookieSessions = bindingContainer.sessionProvider;
        // Reuses ServiceWrapperFactory over messageSender and the session provider;
        // playerCookieSwitch adds the runner.
        this.playerCookieProvider = CachingProvider.of(new ServiceWrapperFactory(downloadSender, cookieSessions, 2));
        this.playerCookieSwitch = CachingProvider.of(new app.client.SwitchingFactory(this.playerCookieProvider, runner, 10));
        ContextProvider callbackContext = bindingContainer.context;
        InstanceProvider callbackSystems = bindingContainer.systemProvider;
        systemCallback = CachingProvider.of(new ScanCallbackFactory(callbackContext, callbackSystems, 2));
        // The Object cast picks the CookieProviderFactory overload that wraps systemCallback.
        systemCallbackWrapper = CachingProvider.of(new CookieProviderFactory((Object) systemCallback, 9));
        // configSet holds these five single providers in add order and no collection providers;
        // spConfigs wraps it.
        List configProviders = new ArrayList<>(5);
        List configCollections = Collections.emptyList();
        configProviders.add(downloadListener);
        configProviders.add(this.keyHandleSwitch);
        configProviders.add(this.samplingChecker);
        configProviders.add(this.playerCookieSwitch);
        configProviders.add(systemCallbackWrapper);
        configSet = new SetProvider(configProviders, configCollections);
        spConfigs = CachingProvider.of(new ConfigsFactory((Object) configSet, 3));
        // Built last because it takes onUnbound, screenClient, bindingFactory and spConfigs.
        event = CachingProvider.of(new app.client.CompositeFactory(onUnbound, screenClient, this.bindingFactory, spConfigs, 0));
    }

    @Override
    public final SignalCollector signalCollector() {
        // Casts classCache's value, so a value of another type throws ClassCastException.
        return (SignalCollector) classCache.get();
    }

    @Override
    public final app.future.PendingResult requestFuture() {
        // Casts the root event value to PendingResult, so a value of another type throws
        // ClassCastException.
        return (app.future.PendingResult) event.get();
    }
}
