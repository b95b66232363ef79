/*
 * Builds a per-owner object graph. The constructor turns an owner module, a scope module, a root
 * component and a parent app component into a chain of bindings, each made from bindings created
 * before it. Many of these are grouped into BindingSet collections that mix the parent's listener
 * and handler sets with local bindings. The public methods only resolve bindings through get() and
 * cast the result, with createAdLoader and createSessionSnapshot assembling larger objects from
 * several resolved values at call time. Every field is final and set once in the constructor, so
 * the order of assignments there is the dependency order of the graph.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* Wires the per-owner bindings on top of the root and app components. */
public final class AppComponentImpl extends AppComponent {
    /**
     * Root-level component that supplies shared inputs read by many factories below: config,
     * clock, appContextFactory, backgroundTasks, and the sync, bridge and file state bindings.
     */
    public final RootComponent ownerConfig;
    /**
     * Parent app component that supplies the application context binding, app state, layout
     * factory and event logger, plus the listener and handler sets merged into most BindingSets
     * built here.
     */
    public final AppComponent2 parentComponent;
    public final PreferencesModule appPreferences;
    public final LifecycleModule lifecycle;
    public final OwnerModule owner;
    public final ScopeModule appScope;
    public final events.EventModule eventBus;
    public final TaskHandler taskHandler;
    /**
     * Factory over the owner module, passed to the context, display, config, sync, bridge, page,
     * file, task, URL, ad request, media and cookie factories, so owner-specific data reaches all
     * of them through this one object.
     */
    public final OwnerHelperFactory ownerHelper;
    /**
     * Owner context binding built from the parent's application context and ownerHelper;
     * prefsProvider and prefsCacheProvider both read it together with appPreferences.
     */
    public final Binding contextHolder;
    public final Binding prefsProvider;
    public final Binding lifecycleProvider;
    public final Binding helperProvider;
    public final Binding configProvider;
    public final Binding loggerProvider;
    public final Binding mapProvider;
    /**
     * Network client binding; clientProvider, cacheProvider, authGate, cookieProvider and
     * sessionProvider all receive this same instance.
     */
    public final Binding networkProvider;
    public final Binding clientProvider;
    public final StorageFactory appStorage;
    public final StorageSourceFactory storageSource;
    public final ComponentFactory storageProvider;
    /**
     * Combined storage set whose only consumer here is accountStore.
     */
    public final BindingSet multiProvider;
    /**
     * Resolved directly by createAdLoader and getAccountStore, and also wrapped by
     * accountStoreProvider to feed the settings sink set.
     */
    public final Binding accountStore;
    /**
     * Shared cache binding read by the session tracking, queue, task, timer cache, notification,
     * app settings and SDK cache bindings, and resolved by createAdLoader.
     */
    public final Binding cacheStore;
    public final Binding sessionTrackingProvider;
    public final ClockFactory clockHelper;
    public final DeviceFactory deviceHelper;
    public final Binding loggerProvider2;
    public final Binding bufferProvider;
    public final Binding authProvider;
    public final Binding syncProvider;
    public final ScopedFactory scopeSource;
    /**
     * Bridge binding from which bridgeSource, rendererSource, bridgeWrapper, clickSource,
     * clickProvider and accountSource are all derived.
     */
    public final Binding bridgeProvider;
    public final BridgeFactory bridgeSource;
    public final Binding pageProvider;
    public final wiring.PairFactory pageSource;
    /**
     * File binding feeding fileSource, sessionTimerProvider, fileCallProvider and fileSetProvider.
     */
    public final Binding fileProvider;
    public final Binding fileSource;
    public final Binding queueProvider;
    public final Binding taskProvider;
    public final BindingSet taskProviders;
    public final Binding taskSetProvider;
    public final wiring.PairFactory taskSource;
    public final RendererFactory rendererSource;
    public final Binding cacheProvider;
    public final Binding urlProvider;
    public final Binding displayProvider;
    public final DisplayFactory displaySource;
    public final BindingSet viewProviders;
    public final Binding viewProvider;
    public final NetworkFactory networkHelper;
    /**
     * Ad request binding shared by adManagerSource, adCallSource, accountSink and cookieSource,
     * and resolved by createAdLoader.
     */
    public final Binding adRequestProvider;
    public final AdManagerFactory adManagerSource;
    public final WindowBridge windowBridge;
    public final WindowBridgeHelper windowBridgeHelper;
    public final Binding trackingProvider;
    public final SourceFactory trackingSource;
    public final BindingSet adCacheProviders;
    /**
     * Keyed binding over adCacheProviders, shared by cachedAdProvider, mediaProvider,
     * sessionProvider and sessionManagerProvider, and resolved by getAdCache and
     * createSessionSnapshot.
     */
    public final Binding adCacheSource;
    public final Binding sessionTimerProvider;
    public final Binding timerCacheProvider;
    public final Binding settingsStoreProvider;
    public final Binding settingsSinkProvider;
    public final ComponentFactory bridgeWrapper;
    public final BindingSet contextProviders;
    /**
     * Context state binding given to both session factories and resolved by getContextState and
     * createSessionSnapshot.
     */
    public final Binding contextSource;
    public final modules.WrapperFactory clickSource;
    public final BindingSet clickProviders;
    public final Binding clickHandlerProvider;
    public final Binding webViewProvider;
    public final SelectorFactory webViewSource;
    public final Binding notificationProvider;
    public final BindingSet notificationProviders;
    public final Binding notificationSource;
    public final Binding prefsCacheProvider;
    public final HandlerFactory clickProvider;
    public final ViewabilityFactory viewabilityProvider;
    public final MediaLoaderFactory mediaLoaderSource;
    public final BindingSet rendererList;
    public final Binding rendererProvider;
    public final Binding cachedAdProvider;
    public final wiring.PairFactory appSettingsSource;
    public final Binding appSettingsProvider;
    public final Binding authGate;
    public final GuardFactory displayGuard;
    public final BindingSet bridgeProviders;
    /**
     * Binding over the bridge set, used by mediaHolder and both session factories, and resolved by
     * getBindingRegistry.
     */
    public final Binding bindingsProvider;
    public final BindingSet bindingsList;
    public final Binding bindingsListProvider;
    public final Binding fileCallProvider;
    public final SinkFactory adCallSource;
    public final BindingSet fileCallProviders;
    public final Binding fileCallSetProvider;
    public final Binding sdkCacheProvider;
    public final SourceFactory accountSource;
    public final HandlerFactory accountSink;
    public final Binding accountProvider;
    public final modules.WrapperFactory sdkSettingsSource;
    public final BindingSet sdkSettingsList;
    public final SettingsSetFactory sdkSettingsSet;
    public final Binding fileSetProvider;
    public final BindingSet fileSetList;
    public final Binding sdkSettingsProvider;
    public final Binding accountStoreProvider;
    public final HandlerFactory accountStoreSource;
    public final SettingsSinkFactory settingsSink;
    public final BindingSet settingsSinkList;
    public final Binding settingsSource;
    public final Binding mediaHolder;
    public final Binding mediaProvider;
    public final KeyedFactory mediaSink;
    public final BindingSet mediaSinkList;
    public final Binding mediaSinkProvider;
    public final Binding cookieProvider;
    public final ComponentFactory cookieSource;
    public final BindingSet cookieSetList;
    public final Binding cookieSetProvider;
    public final Binding cookieSetSource;
    public final Binding cookieSetHolder;
    public final CallGuardFactory adCallGuard;
    public final BindingSet adCallList;
    public final Binding adCallProvider;
    public final Binding sessionProvider;
    public final Binding sessionManagerProvider;

    /**
     * Statements must stay in dependency order. A field is only passed to a factory after it has
     * been assigned, and a field read through this before its assignment is still null. Locals
     * copied from ownerConfig or parentComponent only alias those fields under a name that matches
     * the consumer.
     */
    public AppComponentImpl(RootComponent ownerConfig, AppComponent2 parentComponent, OwnerModule owner, ScopeModule appScope) {
        this.ownerConfig = ownerConfig;
        this.parentComponent = parentComponent;
        // These four modules are created fresh for each instance of this component rather than
        // taken from the parent; owner and appScope are the only modules passed in.
        appPreferences = new PreferencesModule(1);
        lifecycle = new LifecycleModule(9);
        this.owner = owner;
        this.appScope = appScope;
        this.eventBus = new events.EventModule(6);
        this.taskHandler = new TaskHandler(8);
        ownerHelper = new OwnerHelperFactory(owner);
        Binding appContextBinding = parentComponent.appContextBinding;
        ConfigValueFactory configValues = ownerConfig.configValues;
        // contextHolder has to be assigned before prefsProvider on the next line and before
        // prefsCacheProvider further down, since both take it.
        contextHolder = CachedBinding.of(new ContextFactory(appContextBinding, ownerHelper));
        prefsProvider = CachedBinding.of(new KeyedFactory(appPreferences, contextHolder, 2));
        Binding lifecycleState = ownerConfig.lifecycleState;
        this.lifecycleProvider = CachedBinding.of(new modules.WrapperFactory(lifecycleState, 2));
        // Wraps the raw ownerHelper factory as a binding. configProvider, clientProvider,
        // cacheProvider, authGate and cookieProvider take this wrapped form rather than
        // ownerHelper itself.
        this.helperProvider = CachedBinding.of(new DisplayFactory((Object) ownerHelper, 1));
        ConfigFactory config = ownerConfig.config;
        SelectorFactory appState = parentComponent.appState;
        configProvider = CachedBinding.of(new modules.TripleFactory(config, this.helperProvider, appState, 1));
        AppContextFactory appContextFactory = ownerConfig.appContextFactory;
        loggerProvider = CachedBinding.of(new LoggerFactory(appContextFactory, configProvider, 0));
        MapFactory mapFactory = shared.SharedBindings.mapFactory;
        // mapProvider merges configProvider, lifecycleProvider and the shared map factory, so all
        // three must exist first; networkProvider then needs it.
        mapProvider = CachedBinding.of(new modules.MergeFactory(configProvider, this.lifecycleProvider, mapFactory, 3));
        Binding clock = ownerConfig.clock;
        Binding mainHandler = ownerConfig.mainHandler;
        // networkProvider depends on lifecycleProvider, loggerProvider, clock, mapProvider and
        // mainHandler, so each of these is set up before this line.
        networkProvider = CachedBinding.of(new NetworkClientFactory(this.lifecycleProvider, loggerProvider, clock, mapProvider, mainHandler, 0));
        // Every factory below that takes an executor receives this same background executor
        // instance, including the client, page, file, task, renderer, cache, timer, settings sink,
        // click, web view, file call, account and SDK settings factories.
        TaskExecutor executor = executors.ExecutorHolder.backgroundExecutor;
        clientProvider = CachedBinding.of(new ClientFactory(networkProvider, executor, this.helperProvider, 1));
        // Storage chain built from appScope: StorageFactory, then StorageSourceFactory, then
        // ComponentFactory. appStorage is also handed to bridgeProvider and urlProvider.
        this.appStorage = new StorageFactory(appScope);
        storageSource = new StorageSourceFactory(this.appStorage);
        storageProvider = new ComponentFactory(storageSource, 8);
        int setCapacity = BindingSet.capacityHint;
        // Both lists are sized to exactly what is added: two entries in the first (prefsProvider,
        // storageProvider) and three in the second (the parent's storageListeners and
        // storageCollections, plus clientProvider). Each BindingSet below repeats this two-list
        // shape.
        List storageBindings = new ArrayList<>(2);
        List storageCollections = new ArrayList<>(3);
        storageCollections.add(parentComponent.storageListeners);
        storageCollections.add(parentComponent.storageCollections);
        storageBindings.add(prefsProvider);
        storageCollections.add(clientProvider);
        storageBindings.add(storageProvider);
        multiProvider = new BindingSet(storageBindings, storageCollections);
        accountStore = CachedBinding.of(new wiring.PairFactory(multiProvider, 10));
        cacheStore = CachedBinding.of(shared.SharedBindings.cacheFactory);
        Binding trackingClock = ownerConfig.clock;
        sessionTrackingProvider = CachedBinding.of(new TrackingFactory(cacheStore, trackingClock, 0));
        clockHelper = new ClockFactory(owner);
        deviceHelper = new DeviceFactory(owner);
        AppContextFactory loggerContext = ownerConfig.appContextFactory;
        // A second logger binding built from appContextFactory alone, separate from
        // loggerProvider; authProvider is its only consumer.
        loggerProvider2 = CachedBinding.of(new ComponentFactory((Object) loggerContext, 10));
        bufferProvider = CachedBinding.of(buffers.BufferBindings.bufferFactory);
        AppContextFactory authContext = ownerConfig.appContextFactory;
        RequestCounterFactory requestCounter = ownerConfig.requestCounter;
        Binding authState = ownerConfig.authState;
        Binding authTasks = ownerConfig.backgroundTasks;
        authProvider = CachedBinding.of(new AuthFactory(authContext, requestCounter, loggerProvider2, bufferProvider, authState, authTasks));
        Binding syncState = ownerConfig.syncState;
        Binding syncOptions = ownerConfig.syncOptions;
        Binding syncTracking = parentComponent.sessionTracking;
        // Dependencies run from authProvider to syncProvider and then to bridgeProvider, so these
        // three assignments must keep this relative order.
        syncProvider = CachedBinding.of(new SyncFactory(syncState, syncOptions, ownerHelper, deviceHelper, authProvider, syncTracking));
        scopeSource = new ScopedFactory(appScope, 1);
        AppContextFactory bridgeContext = ownerConfig.appContextFactory;
        Binding bridgeClock = ownerConfig.clock;
        Binding bridgeTasks = ownerConfig.backgroundTasks;
        Binding bridgeConfig = parentComponent.bridgeConfig;
        Binding bridgeState = ownerConfig.bridgeState;
        Binding bridgeOptions = parentComponent.bridgeOptions;
        Binding bridgeTracking = parentComponent.sessionTracking;
        // Local alias of cacheStore, used later by queueProvider and taskProvider.
        Binding cache = cacheStore;
        SessionHostFactory sessionHost = parentComponent.sessionHost;
        // Takes thirteen inputs, among them syncProvider, scopeSource and appStorage. All of them
        // are created above, so this line cannot move earlier.
        bridgeProvider = CachedBinding.of(new BridgeBindingFactory(bridgeContext, bridgeClock, bridgeTasks, clockHelper, ownerHelper, bridgeConfig, syncProvider, scopeSource, this.appStorage, bridgeState, bridgeOptions, bridgeTracking, sessionHost));
        bridgeSource = new BridgeFactory(bridgeProvider, 2);
        PageConfigFactory pageConfig = ownerConfig.pageConfig;
        pageProvider = CachedBinding.of(new modules.MergeFactory(ownerHelper, pageConfig, 2));
        // pageSource pairs the page binding with the executor. It is later captured as pageFactory
        // and added to the ad cache set.
        pageSource = new wiring.PairFactory(pageProvider, executor, 8);
        AppContextFactory fileContext = ownerConfig.appContextFactory;
        Binding fileConfig = ownerConfig.fileConfig;
        Binding fileStore = ownerConfig.fileStore;
        Binding fileSyncState = ownerConfig.syncState;
        SelectorFactory fileAppState = parentComponent.appState;
        fileProvider = CachedBinding.of(new FileFactory(fileContext, fileConfig, fileStore, clockHelper, ownerHelper, fileSyncState, fileAppState));
        fileSource = CachedBinding.of(new ViewabilityFactory(fileProvider, executor, 2));
        Binding queueClock = ownerConfig.clock;
        queueProvider = CachedBinding.of(new QueueFactory(cache, queueClock, 1));
        Binding taskClock = ownerConfig.clock;
        taskProvider = CachedBinding.of(new TaskFactory(cache, taskClock, 1));
        List taskBindings = new ArrayList<>(1);
        List taskCollections = new ArrayList<>(1);
        taskCollections.add(this.parentComponent.taskCollections);
        taskBindings.add(taskProvider);
        // Task set with one local binding (taskProvider) and one parent collection.
        taskProviders = new BindingSet(taskBindings, taskCollections);
        OwnerHelperFactory helper = ownerHelper;
        // helper is an alias of ownerHelper, reused for taskSetProvider, urlProvider and
        // displayProvider.
        taskSetProvider = CachedBinding.of(new TrackingFactory(taskProviders, helper, 1));
        taskSource = new wiring.PairFactory(taskSetProvider, executor, 5);
        rendererSource = new RendererFactory(bridgeProvider, executor, 1);
        cacheProvider = CachedBinding.of(new QueueFactory(networkProvider, executor, this.helperProvider));
        RootComponent root = this.ownerConfig;
        AppContextFactory urlContext = root.appContextFactory;
        ConfigFactory urlConfig = root.config;
        Binding urlFileStore = root.fileStore;
        // These aliases are captured here and used further down: storage for the URL and display
        // factories, fileBinding for sessionTimerProvider, and pageFactory inside the ad cache
        // set.
        StorageFactory storage = this.appStorage;
        Binding fileBinding = fileProvider;
        wiring.PairFactory pageFactory = pageSource;
        urlProvider = CachedBinding.of(new UrlFactory(urlContext, urlConfig, helper, storage, urlFileStore, 1));
        AppContextFactory displayContext = root.appContextFactory;
        ConfigFactory displayConfig = root.config;
        LayoutFactory layoutFactory = this.parentComponent.layoutFactory;
        // displayProvider takes urlProvider, so the URL binding must be built first;
        // displaySource, viewabilityProvider and displayGuard are then derived from
        // displayProvider.
        displayProvider = CachedBinding.of(new DisplayBindingFactory(displayContext, storage, helper, displayConfig, layoutFactory, urlProvider));
        displaySource = new DisplayFactory(displayProvider, 5);
        // View set with seven bindings: the parent's viewListeners and viewHandlers plus
        // fileSource, queueProvider, taskSource, rendererSource and displaySource. It has three
        // collections: the parent's two sets plus cacheProvider.
        List viewBindings = new ArrayList<>(7);
        List viewCollections = new ArrayList<>(3);
        viewBindings.add(this.parentComponent.viewListeners);
        viewBindings.add(this.parentComponent.viewHandlers);
        viewCollections.add(this.parentComponent.viewListenerSets);
        viewCollections.add(this.parentComponent.viewHandlerSets);
        viewBindings.add(fileSource);
        viewBindings.add(queueProvider);
        viewBindings.add(taskSource);
        viewBindings.add(rendererSource);
        viewCollections.add(cacheProvider);
        viewBindings.add(displaySource);
        viewProviders = new BindingSet(viewBindings, viewCollections);
        // viewProvider feeds adRequestProvider and sessionManagerProvider and is resolved by
        // getViewState and createSessionSnapshot.
        viewProvider = CachedBinding.of(new SourceFactory(viewProviders, 4));
        networkHelper = new NetworkFactory(owner);
        RootComponent adRoot = this.ownerConfig;
        Binding adTasks = adRoot.backgroundTasks;
        // Built from viewProvider, so the whole view set has to be complete before any ad request
        // binding exists.
        adRequestProvider = CachedBinding.of(new AdRequestFactory(viewProvider, ownerHelper, adTasks, executor, networkHelper));
        adManagerSource = new AdManagerFactory(appScope, adRequestProvider, 1);
        AppContextFactory windowContext = adRoot.appContextFactory;
        AppComponent2 parent = this.parentComponent;
        EventLoggerFactory eventLogger = parent.eventLogger;
        // windowBridge and windowBridgeHelper are stored as plain objects rather than bindings,
        // and only trackingProvider consumes them.
        windowBridge = new WindowBridge(windowContext, eventLogger);
        windowBridgeHelper = new WindowBridgeHelper(appScope);
        AppContextFactory trackingContext = adRoot.appContextFactory;
        Binding trackingConfig = adRoot.trackingConfig;
        LayoutFactory trackingLayout = parent.layoutFactory;
        trackingProvider = CachedBinding.of(new TrackingBindingFactory(windowBridge, trackingContext, trackingConfig, windowBridgeHelper, trackingLayout));
        trackingSource = new SourceFactory(trackingProvider);
        // Ad cache set with six bindings (two parent ones, sessionTrackingProvider, bridgeSource,
        // pageFactory, trackingSource) and three collections (two parent sets and
        // adManagerSource).
        List adCacheBindings = new ArrayList<>(6);
        List adCacheCollections = new ArrayList<>(3);
        adCacheBindings.add(this.parentComponent.trackingListeners);
        adCacheCollections.add(this.parentComponent.trackingListenerSets);
        adCacheCollections.add(this.parentComponent.trackingHandlerSets);
        adCacheBindings.add(this.parentComponent.trackingHandlers);
        adCacheBindings.add(sessionTrackingProvider);
        adCacheBindings.add(bridgeSource);
        adCacheBindings.add(pageFactory);
        adCacheCollections.add(adManagerSource);
        adCacheBindings.add(trackingSource);
        adCacheProviders = new BindingSet(adCacheBindings, adCacheCollections);
        this.adCacheSource = CachedBinding.of(new KeyedFactory(adCacheProviders, 3));
        // fileBinding here is the fileProvider alias captured earlier, combined with the shared
        // executor.
        sessionTimerProvider = CachedBinding.of(new DisplayFactory(fileBinding, executor, 3));
        RootComponent timerRoot = this.ownerConfig;
        Binding timerClock = timerRoot.clock;
        timerCacheProvider = CachedBinding.of(new LoggerFactory(cacheStore, timerClock, 1));
        Binding settingsStore = timerRoot.settingsStore;
        EventLoggerFactory settingsLogger = this.parentComponent.eventLogger;
        settingsStoreProvider = CachedBinding.of(new ClientFactory(settingsStore, settingsLogger, 3));
        settingsSinkProvider = CachedBinding.of(new SinkFactory(settingsStoreProvider, executor, 3));
        this.bridgeWrapper = new ComponentFactory(bridgeProvider);
        // Context set with five bindings (two parent ones, sessionTimerProvider,
        // timerCacheProvider, bridgeWrapper) and three collections (two parent sets and
        // settingsSinkProvider).
        List contextBindings = new ArrayList<>(5);
        List contextCollections = new ArrayList<>(3);
        contextBindings.add(this.parentComponent.contextListeners);
        contextBindings.add(this.parentComponent.contextHandlers);
        contextCollections.add(this.parentComponent.contextListenerSets);
        contextCollections.add(this.parentComponent.contextHandlerSets);
        contextBindings.add(sessionTimerProvider);
        contextBindings.add(timerCacheProvider);
        contextCollections.add(settingsSinkProvider);
        contextBindings.add(this.bridgeWrapper);
        contextProviders = new BindingSet(contextBindings, contextCollections);
        this.contextSource = CachedBinding.of(new wiring.PairFactory(contextProviders, 9));
        clickSource = new modules.WrapperFactory(bridgeProvider, executor, 5);
        // Click set with clickSource as its one binding and the parent's clickHandlerSets as its
        // one collection; createAdLoader resolves it through clickHandlerProvider.
        List clickBindings = new ArrayList<>(1);
        List clickCollections = new ArrayList<>(1);
        clickCollections.add(this.parentComponent.clickHandlerSets);
        clickBindings.add(clickSource);
        clickProviders = new BindingSet(clickBindings, clickCollections);
        clickHandlerProvider = CachedBinding.of(new DisplayFactory((Object) clickProviders, 4));
        Binding webViewOptions = this.ownerConfig.syncOptions;
        webViewProvider = CachedBinding.of(new QueueFactory(ownerHelper, webViewOptions, 2));
        webViewSource = new SelectorFactory(webViewProvider, executor, 2);
        List webViewBindings = new ArrayList<>(1);
        new ArrayList<>(1).add(this.parentComponent.webViewHandlerSets);
        webViewBindings.add(webViewSource);
        int webViewCapacity = BindingSet.capacityHint;
        Binding notificationClock = this.ownerConfig.clock;
        // Notification set with one local binding and one parent collection; notificationSource is
        // shared by sessionProvider, sessionManagerProvider and createSessionSnapshot.
        notificationProvider = CachedBinding.of(new NotificationFactory(cacheStore, notificationClock, 0));
        List notificationBindings = new ArrayList<>(1);
        List notificationCollections = new ArrayList<>(1);
        notificationCollections.add(this.parentComponent.notificationHandlerSets);
        notificationBindings.add(notificationProvider);
        notificationProviders = new BindingSet(notificationBindings, notificationCollections);
        this.notificationSource = CachedBinding.of(new ComponentFactory((Object) notificationProviders, 5));
        // Uses the same appPreferences and contextHolder inputs as prefsProvider but a different
        // factory class; it goes into the renderer set.
        prefsCacheProvider = CachedBinding.of(new SelectorFactory(appPreferences, contextHolder, 3));
        clickProvider = new HandlerFactory(bridgeProvider, executor, 5);
        viewabilityProvider = new ViewabilityFactory(displayProvider, 4);
        AppComponent2 mediaParent = this.parentComponent;
        Binding mediaContext = mediaParent.appContextBinding;
        ConfigFactory mediaConfig = this.ownerConfig.config;
        EventLoggerFactory mediaLogger = mediaParent.eventLogger;
        mediaLoaderSource = new MediaLoaderFactory(mediaContext, mediaConfig, ownerHelper, mediaLogger);
        // The builder is sized for eight single bindings and four collection bindings, which
        // matches the eight addBinding and four addCollectionBinding calls that follow.
        BindingSetBuilder rendererBuilder = new BindingSetBuilder(8, 4);
        rendererBuilder.addBinding(this.parentComponent.rendererListeners);
        rendererBuilder.addCollectionBinding(this.parentComponent.rendererListenerSets);
        rendererBuilder.addBinding(this.parentComponent.rendererHandlers);
        rendererBuilder.addBinding(this.parentComponent.rendererObservers);
        rendererBuilder.addCollectionBinding(this.parentComponent.rendererHandlerSets);
        rendererBuilder.addCollectionBinding(this.parentComponent.rendererObserverSets);
        rendererBuilder.addCollectionBinding(this.parentComponent.rendererCallbackSets);
        rendererBuilder.addBinding(this.parentComponent.rendererCallbacks);
        rendererBuilder.addBinding(prefsCacheProvider);
        rendererBuilder.addBinding(clickProvider);
        rendererBuilder.addBinding(viewabilityProvider);
        rendererBuilder.addBinding(mediaLoaderSource);
        rendererList = rendererBuilder.build();
        rendererProvider = CachedBinding.of(new ComponentFactory((Object) rendererList, 3));
        // cachedAdProvider wraps adCacheSource; appSettingsSource pairs it with appPreferences,
        // and createAdLoader resolves it directly.
        cachedAdProvider = CachedBinding.of(new modules.WrapperFactory(this.adCacheSource, 3));
        appSettingsSource = new wiring.PairFactory(appPreferences, cachedAdProvider, 7);
        Binding settingsClock = this.ownerConfig.clock;
        appSettingsProvider = CachedBinding.of(new CallGuardFactory(cacheStore, settingsClock, 1));
        authGate = CachedBinding.of(new GateFactory(networkProvider, this.helperProvider));
        displayGuard = new GuardFactory(appScope, displayProvider, 2);
        // Bridge set with three bindings (appSettingsSource, appSettingsProvider, displayGuard)
        // and two collections (the parent's bridgeHandlerSets and authGate); bindingsProvider is
        // keyed over it.
        List bridgeBindings = new ArrayList<>(3);
        List bridgeCollections = new ArrayList<>(2);
        bridgeCollections.add(this.parentComponent.bridgeHandlerSets);
        bridgeBindings.add(appSettingsSource);
        bridgeBindings.add(appSettingsProvider);
        bridgeCollections.add(authGate);
        bridgeBindings.add(displayGuard);
        bridgeProviders = new BindingSet(bridgeBindings, bridgeCollections);
        bindingsProvider = CachedBinding.of(new KeyedFactory(bridgeProviders, 4));
        // bindingsList has an empty first list, so its contents come only from the parent's
        // bindingHandlerSets.
        List noBindings = Collections.emptyList();
        List bindingCollections = new ArrayList<>(1);
        bindingCollections.add(this.parentComponent.bindingHandlerSets);
        bindingsList = new BindingSet(noBindings, bindingCollections);
        bindingsListProvider = CachedBinding.of(new BindingListFactory(bindingsList));
        fileCallProvider = CachedBinding.of(new FileCallFactory(fileProvider, executor, 2));
        adCallSource = new SinkFactory(appScope, adRequestProvider, 5);
        // File call set with fileCallProvider as its binding and adCallSource as its collection.
        List fileCallBindings = new ArrayList<>(1);
        List fileCallCollections = new ArrayList<>(1);
        fileCallBindings.add(fileCallProvider);
        fileCallCollections.add(adCallSource);
        fileCallProviders = new BindingSet(fileCallBindings, fileCallCollections);
        fileCallSetProvider = CachedBinding.of(new modules.WrapperFactory(fileCallProviders, 7));
        RootComponent sdkRoot = this.ownerConfig;
        Binding sdkClock = sdkRoot.clock;
        sdkCacheProvider = CachedBinding.of(new modules.MergeFactory(cacheStore, sdkClock, 4));
        accountSource = new SourceFactory(bridgeProvider, executor, 2);
        accountSink = new HandlerFactory(appScope, adRequestProvider, 8);
        AppContextFactory accountContext = sdkRoot.appContextFactory;
        Binding accountTracking = this.parentComponent.sessionTracking;
        accountProvider = CachedBinding.of(new AccountFactory(accountContext, accountTracking, 3));
        sdkSettingsSource = new modules.WrapperFactory(appScope, accountProvider, 8);
        // SDK set with three bindings and two collections. sdkSettingsProvider later combines it
        // with fileSetList, the executor and the background tasks.
        List sdkBindings = new ArrayList<>(3);
        List sdkCollections = new ArrayList<>(2);
        sdkCollections.add(this.parentComponent.sdkSettingsHandlerSets);
        sdkBindings.add(sdkCacheProvider);
        sdkBindings.add(accountSource);
        sdkCollections.add(accountSink);
        sdkBindings.add(sdkSettingsSource);
        sdkSettingsList = new BindingSet(sdkBindings, sdkCollections);
        sdkSettingsSet = new SettingsSetFactory(sdkSettingsList);
        fileSetProvider = CachedBinding.of(new BridgeFactory(fileProvider, 3));
        List fileSetBindings = new ArrayList<>(1);
        // fileSetList is built with an empty collection list, so it holds only fileSetProvider.
        List fileSetCollections = Collections.emptyList();
        fileSetBindings.add(fileSetProvider);
        fileSetList = new BindingSet(fileSetBindings, fileSetCollections);
        Binding sdkTasks = this.ownerConfig.backgroundTasks;
        sdkSettingsProvider = CachedBinding.of(new SdkSettingsFactory(sdkSettingsSet, fileSetList, executor, sdkTasks));
        // accountStoreProvider guards accountStore, and the handler built from it goes on the
        // collection side of settingsSinkList.
        accountStoreProvider = CachedBinding.of(new GuardFactory(accountStore, 3));
        this.accountStoreSource = new HandlerFactory(accountStoreProvider, 9);
        settingsSink = new SettingsSinkFactory(appScope, accountProvider, 4);
        List settingsSinkBindings = new ArrayList<>(1);
        List settingsSinkCollections = new ArrayList<>(1);
        settingsSinkCollections.add(this.accountStoreSource);
        settingsSinkBindings.add(settingsSink);
        this.settingsSinkList = new BindingSet(settingsSinkBindings, settingsSinkCollections);
        this.settingsSource = CachedBinding.of(new SinkFactory(this.settingsSinkList, 4));
        // mediaHolder needs both bindingsProvider and settingsSource, so it comes after both;
        // getMediaState resolves it.
        mediaHolder = CachedBinding.of(new GateFactory(bindingsProvider, this.settingsSource, 1));
        this.mediaProvider = CachedBinding.of(new GateFactory(this.adCacheSource, ownerHelper, 2));
        this.mediaSink = new KeyedFactory(appScope, this.mediaProvider, 5);
        List mediaSinkBindings = new ArrayList<>(1);
        List mediaSinkCollections = Collections.emptyList();
        mediaSinkBindings.add(this.mediaSink);
        this.mediaSinkList = new BindingSet(mediaSinkBindings, mediaSinkCollections);
        this.mediaSinkProvider = CachedBinding.of(new SettingsSinkFactory((Object) this.mediaSinkList, 3));
        cookieProvider = CachedBinding.of(new TaskFactory(networkProvider, this.helperProvider));
        cookieSource = new ComponentFactory(adRequestProvider, 6);
        List cookieBindings = Collections.emptyList();
        // Cookie set with no single bindings and three collections: the parent's
        // cookieHandlerSets, cookieProvider and cookieSource.
        List cookieCollections = new ArrayList<>(3);
        cookieCollections.add(this.parentComponent.cookieHandlerSets);
        cookieCollections.add(cookieProvider);
        cookieCollections.add(cookieSource);
        this.cookieSetList = new BindingSet(cookieBindings, cookieCollections);
        AppComponent2 cookieParent = this.parentComponent;
        Binding cookieContext = cookieParent.appContextBinding;
        OwnerHelperFactory cookieHelper = ownerHelper;
        this.cookieSetProvider = CachedBinding.of(new CookieSetFactory(cookieContext, this.cookieSetList, cookieHelper, 1));
        Binding cookieSourceContext = cookieParent.appContextBinding;
        RootComponent cookieRoot = this.ownerConfig;
        ConfigFactory cookieConfig = cookieRoot.config;
        // cookieSetSource must be assigned before cookieSetHolder, which takes it on the following
        // lines; sessionProvider receives both.
        cookieSetSource = CachedBinding.of(new modules.TripleFactory(cookieSourceContext, cookieConfig, cookieHelper));
        Binding cookieHolderContext = cookieParent.appContextBinding;
        cookieSetHolder = CachedBinding.of(new CookieHolderFactory(cookieHolderContext, cookieSetSource));
        Binding adCallClock = cookieRoot.clock;
        // adCallGuard is built from appScope and the root clock and is the single binding in
        // adCallList.
        adCallGuard = new CallGuardFactory(appScope, adCallClock);
        List adCallBindings = new ArrayList<>(1);
        List adCallCollections = new ArrayList<>(1);
        adCallCollections.add(this.parentComponent.adCallHandlerSets);
        adCallBindings.add(adCallGuard);
        adCallList = new BindingSet(adCallBindings, adCallCollections);
        Binding adCalls;
        // adCalls is the same object as adCallProvider and is passed to SessionFactory under that
        // local name.
        adCallProvider = adCalls = CachedBinding.of(new SourceFactory(adCallList, 5));
        // The aliases below hold the very binding objects of the fields they copy. sessionProvider
        // and sessionManagerProvider therefore share one contextSource, adCacheSource,
        // bindingsProvider and notificationSource instance.
        Binding contextSourceRef;
        Binding contextSourceAlias = contextSourceRef = this.contextSource;
        Binding adCacheRef;
        Binding adCacheAlias = adCacheRef = this.adCacheSource;
        AppComponent2 sessionParent = this.parentComponent;
        Binding policyManagerRef = sessionParent.policyManagerBinding;
        Binding bindingsRef;
        Binding bindingsAlias = bindingsRef = bindingsProvider;
        Binding layoutStateRef = sessionParent.layoutStateBinding;
        RootComponent sessionRoot = this.ownerConfig;
        Binding clockRef = sessionRoot.clock;
        Binding bridgeStateRef = sessionRoot.bridgeState;
        Binding syncStateRef = sessionRoot.syncState;
        Binding syncOptionsRef = sessionRoot.syncOptions;
        Binding fileStoreRef = sessionRoot.fileStore;
        Binding notificationRef;
        Binding notificationAlias = notificationRef = this.notificationSource;
        // Eighteen inputs drawn from the context, ad cache, bindings, cookie, network,
        // notification, auth and buffer bindings plus root and parent state; getSessionController
        // resolves this binding.
        sessionProvider = CachedBinding.of(new SessionFactory(contextSourceRef, adCacheRef, policyManagerRef, bindingsRef, layoutStateRef, clockRef, this.cookieSetProvider, networkProvider, cookieSetHolder, cookieSetSource, bridgeStateRef, adCalls, syncStateRef, syncOptionsRef, fileStoreRef, notificationRef, authProvider, bufferProvider));
        Binding layoutStateAlias = sessionParent.layoutStateBinding;
        // Eleven arguments in the same order in which createSessionSnapshot resolves them;
        // getSessionController and getSessionManager expose the two session objects separately.
        sessionManagerProvider = CachedBinding.of(new SessionManagerFactory(contextSourceAlias, notificationAlias, viewProvider, adCacheAlias, rendererProvider, sdkSettingsProvider, layoutStateAlias, bindingsListProvider, bindingsAlias, this.mediaSinkProvider, fileCallSetProvider));
    }

    /**
     * Builds a new AdLoader on every call. It resolves the current values of many bindings and
     * groups clock, owner, store, renderer, options, metadata, cache, handler group and click
     * handler into an AdRequestContext. It then builds a separate handler chain and passes both on
     * together with settings, policy, cached ad, reporting and time sources.
     */
    @Override
    public final AdLoader createAdLoader() {
        // OwnerHelperFactory.provide(owner) is called three separate times in this method: for the
        // request context, for the metadata and for the loader.
        ClockInfo clockInfo = ClockFactory.provide(this.owner);
        OwnerInfo ownerInfo = OwnerHelperFactory.provide(this.owner);
        AccountStore store = (AccountStore) accountStore.get();
        RendererRegistry rendererRegistry = (RendererRegistry) rendererProvider.get();
        OwnerOptions ownerOptions = this.parentComponent.baseModule.ownerOptions;
        OwnerModule module = this.owner;
        OwnerInfo metadataOwnerInfo = OwnerHelperFactory.provide(module);
        String ownerId = module.id;
        NetworkState networkState = (NetworkState) this.parentComponent.networkStateBinding.get();
        OwnerDetails ownerDetails = this.owner.details();
        String sdkVersion = (String) this.parentComponent.sdkVersionBinding.get();
        // Request metadata combines owner info, the owner module's id, the network state, owner
        // details and the SDK version string from the parent.
        RequestMetadata metadata = new RequestMetadata(metadataOwnerInfo, ownerId, networkState, ownerDetails, sdkVersion);
        CacheStore cache = (CacheStore) cacheStore.get();
        AppComponent2 parent = this.parentComponent;
        int listCapacity = HandlerList.capacityHint;
        // Handler list holds the parent's default handlers first, then one ReportingHandler built
        // from the reporting client and the standard policy, which is passed to verify before use.
        HandlerListBuilder handlersBuilder = new HandlerListBuilder(2);
        handlersBuilder.addAll(parent.baseModule.defaultHandlers);
        ReportingClient reportingClient = (ReportingClient) this.parentComponent.reportingClientBinding.get();
        ExecutorPolicy policy = ExecutorPolicies.standard;
        shared.SharedBindings.verify(policy);
        handlersBuilder.add(new ReportingHandler(reportingClient, policy));
        HandlerList handlers = handlersBuilder.build();
        HandlerGroup handlerGroup = new HandlerGroup(handlers);
        ClickHandler clickHandler = (ClickHandler) clickHandlerProvider.get();
        AdRequestContext requestContext = new AdRequestContext(clockInfo, ownerInfo, store, rendererRegistry, ownerOptions, metadata, cache, handlerGroup, clickHandler);
        Context context = (Context) this.parentComponent.appContextBinding.get();
        ScopeModuleBase scope = this.appScope;
        ScopeConfig scopeConfig = scope.config;
        ScopeState scopeState = scope.state;
        // Chain order is all handlers from ScopeHandlers.create for appScope and the ad request
        // handler, then one tracking handler, then one account handler.
        HandlerListBuilder chainBuilder = new HandlerListBuilder(3);
        AdRequestHandler adRequestHandler = (AdRequestHandler) adRequestProvider.get();
        chainBuilder.addAll(ScopeHandlers.create(this.appScope, adRequestHandler));
        chainBuilder.add(TrackingHandlers.create((TrackingHandler) trackingProvider.get()));
        chainBuilder.add(AccountHandlers.create((AccountService) accountProvider.get()));
        HandlerList chainHandlers = chainBuilder.build();
        HandlerChain chain = new HandlerChain(chainHandlers);
        SdkSettings sdkSettings = (SdkSettings) sdkSettingsProvider.get();
        PolicyManager policyManager = (PolicyManager) this.parentComponent.policyManagerBinding.get();
        CachedAd cachedAd = (CachedAd) cachedAdProvider.get();
        RootComponent root = this.ownerConfig;
        OwnerInfo loaderOwnerInfo = OwnerHelperFactory.provide(this.owner);
        ReportingService reportingService = (ReportingService) root.reportingServiceBinding.get();
        TimeSource timeSource = (TimeSource) this.parentComponent.timeSourceBinding.get();
        // Each cast in this method throws ClassCastException if its binding yields a different
        // type.
        return new AdLoader(requestContext, context, scopeConfig, scopeState, chain, sdkSettings, policyManager, cachedAd, loaderOwnerInfo, reportingService, timeSource);
    }

    /**
     * Resolves the same eleven bindings, in the same order, that sessionManagerProvider receives,
     * so the snapshot holds values taken at call time instead of the bindings themselves.
     */
    @Override
    public final SessionSnapshot createSessionSnapshot() {
        ValueSource contextRef = this.contextSource;
        return new SessionSnapshot((ContextState) contextRef.get(), (NotificationState) notificationSource.get(), (ViewState) viewProvider.get(), (AdCache) adCacheSource.get(), (RendererRegistry) rendererProvider.get(), (SdkSettings) sdkSettingsProvider.get(),
                (LayoutState) parentComponent.layoutStateBinding.get(), (BindingList) bindingsListProvider.get(), (BindingRegistry) bindingsProvider.get(), (MediaSink) mediaSinkProvider.get(), (FileCallSet) fileCallSetProvider.get());
    }

    /**
     * Each accessor from here on resolves one binding and casts it; a binding yielding another
     * type fails with ClassCastException at the cast.
     */
    @Override
    public final BindingRegistry getBindingRegistry() {
        return (BindingRegistry) bindingsProvider.get();
    }

    @Override
    public final MediaSink getMediaSink() {
        return (MediaSink) mediaSinkProvider.get();
    }

    /**
     * mediaHolder combines bindingsProvider and settingsSource.
     */
    @Override
    public final MediaState getMediaState() {
        return (MediaState) mediaHolder.get();
    }

    @Override
    public final SessionController getSessionController() {
        return (SessionController) sessionProvider.get();
    }

    @Override
    public final UrlLoader getUrlLoader() {
        return (UrlLoader) urlProvider.get();
    }

    @Override
    public final SessionManager getSessionManager() {
        return (SessionManager) sessionManagerProvider.get();
    }

    @Override
    public final ContextState getContextState() {
        return (ContextState) contextSource.get();
    }

    @Override
    public final ViewState getViewState() {
        return (ViewState) viewProvider.get();
    }

    /**
     * Same binding that createAdLoader resolves for its AdRequestContext.
     */
    @Override
    public final AccountStore getAccountStore() {
        return (AccountStore) accountStore.get();
    }

    @Override
    public final AdCache getAdCache() {
        return (AdCache) adCacheSource.get();
    }
}
