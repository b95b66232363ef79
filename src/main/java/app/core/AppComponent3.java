/*
 * Builds one scope's object graph. The constructor assigns every field from the four inputs in
 * dependency order, chaining providers and grouping them into SetBinding instances that feed
 * aggregate providers such as stateProvider, logHub and rootProvider; most providers are wrapped
 * with Scoping.cached. The getters call get() on these providers, cast the results and combine
 * several into ScreenState, ViewState or DashboardState. buildModuleSet gathers listener bindings,
 * and getScreenState, getViewState and buildActivityComponent all reuse it. The one cycle, between
 * the export router and its service, is closed through exportBinder once the export hub exists.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import bindings.IndexedBinding;
import bindings.PairBinding;
import bindings.TripleBinding;
import buffers.CircularBufferHelper;
import common.CollectionsBase;
import defaults.DefaultValues;
import events.EventBus;
import factories.IndexedFactory;
import runtime.AppInfo;
import sets.SetHelpers;
import shared.SharedValues;

/**
 * All fields are public and final, so any intermediate provider can be read from outside, but none
 * can be replaced once the constructor finishes.
 */
public final class AppComponent3 extends ComponentBase {
    public final ConfigComponent config;
    public final ModuleRegistry moduleRegistry;
    public final SyncLock syncLock;
    public final TaskCounter taskCounter;
    public final HostContext hostContext;
    public final LaunchParams launchParams;
    public final EventBus eventBus;
    public final TaskHandler frameRegistry;
    public final JobScheduler jobScheduler;
    /**
     * Values from InstanceSource fields are read with get() and cast by each reader, as in the
     * getters below; a cast that does not match the object actually produced throws
     * ClassCastException at run time.
     */
    public final InstanceSource sessionSource;
    public final InstanceSource sessionCache;
    public final InstanceSource networkSource;
    public final InstanceSource requestFactory;
    public final InstanceSource requestCache;
    public final InstanceSource responseMapper;
    public final InstanceSource responseCache;
    public final InstanceSource dataRepository;
    public final InstanceSource dataCache;
    public final ViewCache viewCache;
    public final ViewStore viewStore;
    public final ViewFactory viewFactory;
    public final SetBinding viewSources;
    public final InstanceSource viewProvider;
    public final InstanceSource clockProvider;
    public final InstanceSource timerProvider;
    public final DispatchRunner dispatchRunner;
    public final DispatchState dispatchState;
    public final InstanceSource authProvider;
    public final InstanceSource tokenProvider;
    public final InstanceSource sessionManager;
    public final InstanceSource sessionRouter;
    public final LinkResolver linkResolver;
    public final InstanceSource routeProvider;
    public final RouteAdapter routeAdapter;
    public final InstanceSource prefsProvider;
    public final IndexedFactory prefsAdapter;
    public final SetBinding prefsSources;
    public final InstanceSource prefsCache;
    public final InstanceSource mediaProvider;
    public final InstanceSource mediaLoader;
    public final InstanceSource mediaCache;
    public final InstanceSource mediaStore;
    public final InstanceSource mediaRouter;
    public final ViewFactory routeHolder;
    public final SetBinding mediaSources;
    public final InstanceSource stateProvider;
    public final InstanceSource stateStream;
    public final InstanceSource stateHolder;
    public final CacheFactory stateBridge;
    public final StateSource stateSource;
    public final StateAdapter stateAdapter;
    public final InstanceSource logProvider;
    public final InstanceSource logCache;
    public final InstanceSource logSource;
    public final SetBinding logSources;
    public final InstanceSource logFilter;
    public final IndexedFactory logAdapter;
    public final LogWriter logWriter;
    public final InstanceSource logRouter;
    public final SetBinding logSinks;
    public final InstanceSource logHub;
    public final IndexedBinding sinkAdapter;
    public final SetBinding sinkSources;
    public final InstanceSource sinkProvider;
    public final InstanceSource alertProvider;
    public final AlertAdapter alertAdapter;
    public final SetBinding alertSources;
    public final InstanceSource alertHub;
    public final InstanceSource settingsProvider;
    public final SetBinding settingsSources;
    public final InstanceSource settingsHub;
    public final InstanceSource themeProvider;
    public final ThemeAdapter themeAdapter;
    public final SetBinding themeSources;
    public final InstanceSource themeHub;
    public final InstanceSource themeStore;
    public final InstanceSource toastProvider;
    public final InstanceSource toastStream;
    public final IndexedFactory toastAdapter;
    public final InstanceSource toastSource;
    public final SetBinding toastSources;
    public final InstanceSource toastHub;
    public final SetBinding pushSources;
    public final InstanceSource pushProvider;
    public final InstanceSource pushAdapter;
    public final SetBinding pushSourcesHub;
    public final InstanceSource pushHub;
    public final InstanceSource pushSource;
    public final LogHubFactory pushSink;
    public final SetBinding pushRouter;
    public final PushDispatcher pushDispatcher;
    public final InstanceSource pushFilter;
    public final SetBinding pushFilters;
    public final InstanceSource pushStore;
    public final SettingsProviderFactory shareAdapter;
    public final ShareProvider shareProvider;
    public final ShareSink shareSink;
    public final ShareHub shareHub;
    public final SetBinding shareSources;
    public final ShareRouter shareRouter;
    public final ShareCodec shareCodec;
    public final ShareStore shareStore;
    public final SetBinding exportSources;
    public final ExportAdapter exportAdapter;
    public final ExportWriter exportWriter;
    public final ExportProvider exportProvider;
    public final ExportSink exportSink;
    /**
     * exportBinder is created empty and handed to ExportRouter, and it receives its delegate only
     * after exportHub is built; buildActivityComponent later exposes it through Scoping.lazy.
     */
    public final DelegateSource exportBinder;
    public final ExportRouter exportRouter;
    public final ExportHub exportHub;
    public final ViewFactory exportSource;
    public final ImportSource importSource;
    public final InstanceSource importProvider;
    public final RouteAdapter importAdapter;
    public final ImportStore importStore;
    public final RequestFactoryBinding importSink;
    public final InstanceSource importRouter;
    public final SetBinding importSources;
    public final InstanceSource uiStateProvider;
    public final InstanceSource uiStateStore;
    public final InstanceSource uiStateHub;
    public final LogHubFactory uiStateAdapter;
    public final SetBinding uiStateSources;
    public final InstanceSource uiStateStream;
    /**
     * Assigned last in the constructor because its factory reads eighteen values, among them
     * stateProvider, prefsCache, toastHub, uiStateProvider, uiStateStream and settingsHub, all
     * built earlier.
     */
    public final InstanceSource rootProvider;

    /**
     * Statement order is dependency order. Java rejects reading a blank final field through this
     * before it is assigned, so moving a line above the line that sets a field it reads stops
     * compilation; values reached through the config or modules parameters carry no such
     * constraint. config and modules supply bindings and module contributions, while launchParams
     * and hostContext feed the classes built from launch and host state.
     */
    public AppComponent3(ConfigComponent config, ModuleRegistry modules, LaunchParams launchParams, HostContext hostContext) {
        this.config = config;
        this.moduleRegistry = modules;
        // This single SyncLock instance is shared by sessionCache, toastProvider and toastAdapter.
        this.syncLock = new SyncLock(1);
        this.taskCounter = new TaskCounter(9);
        this.hostContext = hostContext;
        this.launchParams = launchParams;
        this.eventBus = new EventBus(6);
        this.frameRegistry = new TaskHandler(8);
        // jobScheduler is built from launchParams and shared by many consumers below, among them
        // sessionSource, requestFactory, sessionRouter, routeProvider, mediaProvider, stateStream,
        // logFilter, themeStore, exportWriter and uiStateStore.
        this.jobScheduler = new JobScheduler(launchParams);
        // sessionSource is read by sessionCache and toastProvider, and each of them pairs it with
        // the shared syncLock.
        this.sessionSource = Scoping.cached(new SessionSourceFactory(
            modules.context, this.jobScheduler));
        this.sessionCache = Scoping.cached(new CacheFactory(
            this.syncLock, this.sessionSource, 2));
        this.networkSource = Scoping.cached(new IndexedBinding(
            config.networkBinding, 2));
        // Start of the request chain: requestFactory feeds requestCache, and dataCache, logRouter
        // and importRouter read it again.
        this.requestFactory = Scoping.cached(new RequestFactoryBinding(
            (Object) this.jobScheduler, 1));
        this.requestCache = Scoping.cached(new TripleBinding(
            config.settingsBinding, this.requestFactory, DefaultValues.placeholder, 1));
        this.responseMapper = Scoping.cached(new ResponseMapperFactory(
            config.contextBinding, this.requestCache, 0));
        // responseCache pairs requestCache with networkSource; it and responseMapper must both
        // exist before dataRepository, which reads both.
        this.responseCache = Scoping.cached(new PairBinding(
            this.requestCache, this.networkSource, CollectionsBase.defaultStrategy, 3));
        // dataRepository joins the network, mapper and response-cache providers with config's
        // executor and handler source; dataCache, logRouter, importRouter, rootProvider and
        // getDashboardState all read it.
        this.dataRepository = Scoping.cached(new DataRepositoryFactory(
            this.networkSource, this.responseMapper, config.executor, this.responseCache, config.handlerSource, 0));
        this.dataCache = Scoping.cached(new DataCacheFactory(
            this.dataRepository, SharedValues.sharedSource, this.requestFactory, 1));
        // viewCache wraps hostContext and is shared by viewStore, routeProvider, stateStream,
        // stateHolder, stateSource, exportRouter and importStore.
        this.viewCache = new ViewCache(
            hostContext);
        this.viewStore = new ViewStore(
            this.viewCache);
        this.viewFactory = new ViewFactory(
            this.viewStore, 8);
        // Each set binding takes single providers first, then providers of whole collections.
        List viewSingles = new ArrayList<>(2);
        // Capacities equal the entries added below: two singles (sessionCache, viewFactory) and
        // three collections (two module contributions and dataCache). An extra entry still works
        // because ArrayList grows.
        List viewCollections = new ArrayList<>(3);
        viewCollections.add(modules.viewContributions);
        viewCollections.add(modules.viewExtraContributions);
        viewSingles.add(this.sessionCache);
        viewCollections.add(this.dataCache);
        viewSingles.add(this.viewFactory);
        this.viewSources = new SetBinding(viewSingles, viewCollections);
        // viewProvider reads viewSources, and exportWriter, buildActivityComponent and
        // getPanelEditor2 in turn read viewProvider.
        this.viewProvider = Scoping.cached(new IndexedFactory(
            this.viewSources, 10));
        // clockProvider is shared by timerProvider, mediaCache, logCache, logSource,
        // settingsProvider, themeProvider, toastSource and pushSource, each of which pairs it with
        // config.executor. exportWriter and buildActivityComponent also read it.
        this.clockProvider = Scoping.cached(CollectionsBase.clockSource);
        this.timerProvider = Scoping.cached(new TimerProviderFactory(
            this.clockProvider, config.executor, 0));
        // Both dispatch objects come from launchParams: dispatchRunner feeds routeProvider,
        // mediaProvider and exportWriter, while dispatchState feeds sessionRouter and shareStore.
        this.dispatchRunner = new DispatchRunner(
            launchParams);
        this.dispatchState = new DispatchState(
            launchParams);
        // The (Object) cast leaves only constructor overloads that take Object in this position
        // applicable, so this ViewFactory may come from a different constructor than viewFactory
        // above; requestFactory, sinkProvider and settingsHub use the same cast.
        this.authProvider = Scoping.cached(new ViewFactory(
            (Object) config.contextBinding, 10));
        this.tokenProvider = Scoping.cached(CircularBufferHelper.bufferSource);
        // sessionManager depends on authProvider and tokenProvider and must come before
        // sessionRouter, which reads it; rootProvider also reads sessionManager and tokenProvider
        // directly.
        this.sessionManager = Scoping.cached(new SessionManagerFactory(
            config.contextBinding, config.sessionBinding, this.authProvider, this.tokenProvider, config.sessionStore, config.flagSource));
        this.sessionRouter = Scoping.cached(new SessionRouterFactory(
            config.primaryStore, config.secondaryStore, this.jobScheduler, this.dispatchState, this.sessionManager, modules.routingSource));
        this.linkResolver = new LinkResolver(
            hostContext);
        // routeProvider takes thirteen inputs. routeAdapter, routeHolder, logWriter, sinkAdapter,
        // pushSink, shareHub and buildModuleSet read it, so its output reaches the prefs, media,
        // log-sink, sink, push-route and share bindings.
        this.routeProvider = Scoping.cached(new RouteProviderFactory(
            config.contextBinding, config.executor, config.flagSource, this.dispatchRunner, this.jobScheduler, modules.routeConfig, this.sessionRouter, this.linkResolver, this.viewCache, config.versionSource, modules.routeOptions, modules.routingSource, modules.routeHooks));
        this.routeAdapter = new RouteAdapter(
            this.routeProvider, 2);
        // prefsProvider pairs jobScheduler with config.prefsBinding, and prefsAdapter wraps it
        // together with SharedValues.sharedSource.
        this.prefsProvider = Scoping.cached(new PairBinding(
            this.jobScheduler, config.prefsBinding, 2));
        this.prefsAdapter = new IndexedFactory(
            this.prefsProvider, SharedValues.sharedSource, 8);
        // Four singles (prefsListener, timerProvider, routeAdapter and prefsAdapter, in that
        // order) and two module collections are added below, matching these capacities.
        List prefsSingles = new ArrayList<>(4);
        List prefsCollections = new ArrayList<>(2);
        prefsSingles.add(this.moduleRegistry.prefsListener);
        prefsCollections.add(this.moduleRegistry.prefsContributions);
        prefsCollections.add(this.moduleRegistry.prefsExtraContributions);
        prefsSingles.add(this.timerProvider);
        prefsSingles.add(this.routeAdapter);
        prefsSingles.add(this.prefsAdapter);
        this.prefsSources = new SetBinding(prefsSingles, prefsCollections);
        // prefsCache is read by toastStream, rootProvider, getScreenState and getViewState.
        this.prefsCache = Scoping.cached(new CacheFactory(
            this.prefsSources, 3));
        // mediaProvider fans out: mediaLoader, logProvider, pushAdapter and pushFilter each read
        // it.
        this.mediaProvider = Scoping.cached(new MediaProviderFactory(
            this.config.contextBinding, this.config.mediaBinding, this.config.timeSource, this.dispatchRunner, this.jobScheduler, this.config.primaryStore, DefaultValues.placeholder));
        this.mediaLoader = Scoping.cached(new RequestFactoryBinding(
            this.mediaProvider, SharedValues.sharedSource, 3));
        this.mediaCache = Scoping.cached(new ResponseMapperFactory(
            this.clockProvider, config.executor, 1));
        // mediaStore combines config.mediaStoreSource with the registry's sharedSettings, and
        // mediaRouter reads it; the router then joins mediaSources as a collection, not as a
        // single.
        this.mediaStore = Scoping.cached(new DataCacheFactory(
            config.mediaStoreSource, this.moduleRegistry.sharedSettings, 3));
        this.mediaRouter = Scoping.cached(new MediaRouterFactory(
            this.mediaStore, SharedValues.sharedSource, 3));
        this.routeHolder = new ViewFactory(
            this.routeProvider);
        // Five singles (two module listeners, mediaLoader, mediaCache and routeHolder) and three
        // collections (two module contributions and mediaRouter) are added, matching the
        // capacities.
        List mediaSingles = new ArrayList<>(5);
        List mediaCollections = new ArrayList<>(3);
        mediaSingles.add(this.moduleRegistry.mediaListener);
        mediaSingles.add(this.moduleRegistry.mediaExtraListener);
        mediaCollections.add(this.moduleRegistry.mediaContributions);
        mediaCollections.add(this.moduleRegistry.mediaExtraContributions);
        mediaSingles.add(this.mediaLoader);
        mediaSingles.add(this.mediaCache);
        mediaCollections.add(this.mediaRouter);
        mediaSingles.add(this.routeHolder);
        this.mediaSources = new SetBinding(mediaSingles, mediaCollections);
        // stateProvider reads the media binding, and rootProvider, getScreenState, getViewState
        // and getDashboardState read stateProvider.
        this.stateProvider = Scoping.cached(new IndexedFactory(
            this.mediaSources, 9));
        // State chain: stateStream feeds stateHolder, which stateBridge, shareProvider and
        // buildModuleSet read; getGameRegistry returns stateStream's value directly.
        this.stateStream = Scoping.cached(new StateStreamFactory(
            this.config.contextBinding, this.config.settingsBinding, this.jobScheduler, this.viewCache, this.config.timeSource, 1));
        this.stateHolder = Scoping.cached(new DataRepositoryFactory(
            this.config.contextBinding, this.viewCache, this.jobScheduler, this.config.settingsBinding, this.stateStream, 1));
        // stateBridge and stateAdapter are held directly rather than through Scoping.cached, and
        // both join the log-sink binding as singles.
        this.stateBridge = new CacheFactory(
            hostContext, this.stateHolder, 1);
        this.stateSource = new StateSource(
            this.viewCache, this.config.timeSource, this.jobScheduler);
        this.stateAdapter = new StateAdapter(
            this.stateSource, 0);
        // logProvider wraps mediaProvider with sharedSource, so the log-sink binding depends on
        // the media chain.
        this.logProvider = Scoping.cached(new LogProviderFactory(
            this.mediaProvider, SharedValues.sharedSource, 2));
        this.logCache = Scoping.cached(new LogCacheFactory(
            this.clockProvider, this.config.executor, 1));
        this.logSource = Scoping.cached(new LogSourceFactory(
            this.clockProvider, this.config.executor, 1));
        // One single (logSource) and one collection (module logContributions). logFilter reads
        // this binding and then feeds both logAdapter and themeAdapter.
        List logSingles = new ArrayList<>(1);
        List logCollections = new ArrayList<>(1);
        logCollections.add(this.moduleRegistry.logContributions);
        logSingles.add(this.logSource);
        this.logSources = new SetBinding(logSingles, logCollections);
        this.logFilter = Scoping.cached(new TimerProviderFactory(
            this.logSources, this.jobScheduler, 1));
        this.logAdapter = new IndexedFactory(
            this.logFilter, SharedValues.sharedSource, 5);
        this.logWriter = new LogWriter(
            this.routeProvider, SharedValues.sharedSource, 1);
        // logRouter reuses dataRepository and requestFactory, which links the log sinks to the
        // request chain.
        this.logRouter = Scoping.cached(new LogCacheFactory(
            this.dataRepository, SharedValues.sharedSource, this.requestFactory));
        // Eight singles and three collections, matching the capacities. The local entries come
        // from state (stateBridge, stateAdapter), media (logProvider), the clock (logCache), log
        // filtering (logAdapter), routing (logWriter) and the data repository (logRouter).
        List logSinkSingles = new ArrayList<>(8);
        List logSinkCollections = new ArrayList<>(3);
        logSinkSingles.add(this.moduleRegistry.logSinkListener);
        logSinkSingles.add(this.moduleRegistry.logSinkExtraListener);
        logSinkCollections.add(this.moduleRegistry.logSinkContributions);
        logSinkCollections.add(this.moduleRegistry.logSinkExtraContributions);
        logSinkSingles.add(this.stateBridge);
        logSinkSingles.add(this.stateAdapter);
        logSinkSingles.add(this.logProvider);
        logSinkSingles.add(this.logCache);
        logSinkSingles.add(this.logAdapter);
        logSinkSingles.add(this.logWriter);
        logSinkCollections.add(this.logRouter);
        this.logSinks = new SetBinding(logSinkSingles, logSinkCollections);
        // logHub is read by themeStore, getScreenState, getViewState, getDashboardState and
        // getPanelEditor.
        this.logHub = Scoping.cached(new LogHubFactory(
            this.logSinks, 4));
        // sinkAdapter reads routeProvider; exportWriter and buildActivityComponent read the
        // resulting sinkProvider.
        this.sinkAdapter = new IndexedBinding(
            this.routeProvider, SharedValues.sharedSource, 5);
        List sinkSingles = new ArrayList<>(1);
        List sinkCollections = new ArrayList<>(1);
        sinkCollections.add(this.moduleRegistry.sinkContributions);
        sinkSingles.add(this.sinkAdapter);
        this.sinkSources = new SetBinding(sinkSingles, sinkCollections);
        this.sinkProvider = Scoping.cached(new RequestFactoryBinding(
            (Object) this.sinkSources, 4));
        // Alert chain: alertProvider pairs jobScheduler with config.secondaryStore and
        // alertAdapter wraps it. alertHub is built from the binding, and exportRouter,
        // getDashboardState and buildActivityComponent read it.
        this.alertProvider = Scoping.cached(new LogCacheFactory(
            this.jobScheduler, this.config.secondaryStore, 2));
        this.alertAdapter = new AlertAdapter(
            this.alertProvider, SharedValues.sharedSource, 2);
        List alertSingles = new ArrayList<>(1);
        List alertCollections = new ArrayList<>(1);
        alertCollections.add(this.moduleRegistry.alertContributions);
        alertSingles.add(this.alertAdapter);
        this.alertSources = new SetBinding(alertSingles, alertCollections);
        this.alertHub = Scoping.cached(new LogHubFactory(
            this.alertSources, 7));
        // settingsProvider is the only local single. settingsHub reads the binding, and
        // rootProvider, getScreenState and getViewState read settingsHub.
        this.settingsProvider = Scoping.cached(new SettingsProviderFactory(
            this.clockProvider, this.config.executor, 0));
        List settingsSingles = new ArrayList<>(1);
        List settingsCollections = new ArrayList<>(1);
        settingsCollections.add(this.moduleRegistry.settingsContributions);
        settingsSingles.add(this.settingsProvider);
        this.settingsSources = new SetBinding(settingsSingles, settingsCollections);
        this.settingsHub = Scoping.cached(new ViewFactory(
            (Object) this.settingsSources, 5));
        this.themeProvider = Scoping.cached(new ThemeProviderFactory(
            this.clockProvider, this.config.executor, 1));
        // themeAdapter reads logFilter, not themeProvider, so the theme binding depends on the
        // log-filter chain.
        this.themeAdapter = new ThemeAdapter(
            this.logFilter, 0);
        List themeSingles = new ArrayList<>(2);
        List themeCollections = new ArrayList<>(1);
        themeCollections.add(this.moduleRegistry.themeContributions);
        themeSingles.add(this.themeProvider);
        themeSingles.add(this.themeAdapter);
        this.themeSources = new SetBinding(themeSingles, themeCollections);
        this.themeHub = Scoping.cached(new IndexedFactory(
            this.themeSources, 11));
        // themeStore reads both logHub and themeHub, so it must follow both; shareAdapter,
        // exportSource and buildModuleSet read it.
        this.themeStore = Scoping.cached(new ThemeStoreFactory(
            this.jobScheduler, this.logHub, this.themeHub, 1));
        // toastProvider is used twice: as a single in the share binding, and inside
        // buildModuleSet, where its get() result is cast to ListenerBinding.
        this.toastProvider = Scoping.cached(new AlertAdapter(
            this.syncLock, this.sessionSource, 3));
        // toastStream reads prefsCache, and toastAdapter pairs it with the shared syncLock.
        this.toastStream = Scoping.cached(new IndexedBinding(
            this.prefsCache, 3));
        this.toastAdapter = new IndexedFactory(
            this.syncLock, this.toastStream, 7);
        this.toastSource = Scoping.cached(new ToastSourceFactory(
            this.clockProvider, this.config.executor, 1));
        List toastSingles = new ArrayList<>(2);
        List toastCollections = new ArrayList<>(1);
        toastCollections.add(this.moduleRegistry.toastContributions);
        toastSingles.add(this.toastAdapter);
        toastSingles.add(this.toastSource);
        this.toastSources = new SetBinding(toastSingles, toastCollections);
        this.toastHub = Scoping.cached(new CacheFactory(
            this.toastSources, 4));
        // Collections.emptyList() is immutable, so calling add on it throws
        // UnsupportedOperationException. Giving this binding a single provider needs a mutable
        // list here first, and the same holds for pushHubCollections and pushFilterCollections.
        List pushSingles = Collections.emptyList();
        List pushCollections = new ArrayList<>(1);
        pushCollections.add(this.moduleRegistry.pushContributions);
        this.pushSources = new SetBinding(pushSingles, pushCollections);
        // pushProvider sees only the module pushContributions, since no local single is added.
        this.pushProvider = Scoping.cached(new PushProviderFactory(
            this.pushSources));
        this.pushAdapter = Scoping.cached(new StateAdapter(
            this.mediaProvider, SharedValues.sharedSource, 2));
        List pushHubSingles = new ArrayList<>(1);
        List pushHubCollections = Collections.emptyList();
        pushHubSingles.add(this.pushAdapter);
        this.pushSourcesHub = new SetBinding(pushHubSingles, pushHubCollections);
        this.pushHub = Scoping.cached(new IndexedBinding(
            this.pushSourcesHub, 7));
        // pushSource pairs clockProvider with config.executor, and pushSink reads routeProvider;
        // both join pushRouter as singles.
        this.pushSource = Scoping.cached(new PairBinding(
            this.clockProvider, this.config.executor, 4));
        this.pushSink = new LogHubFactory(
            this.routeProvider, SharedValues.sharedSource, 2);
        List pushRouteSingles = new ArrayList<>(2);
        List pushRouteCollections = new ArrayList<>(1);
        pushRouteCollections.add(this.moduleRegistry.pushRouteContributions);
        pushRouteSingles.add(this.pushSource);
        pushRouteSingles.add(this.pushSink);
        // pushRouter is held directly and wrapped by pushDispatcher, which pushStore combines with
        // pushFilters and config.flagSource.
        this.pushRouter = new SetBinding(pushRouteSingles, pushRouteCollections);
        this.pushDispatcher = new PushDispatcher(
            this.pushRouter);
        this.pushFilter = Scoping.cached(new RouteAdapter(
            this.mediaProvider, 3));
        List pushFilterSingles = new ArrayList<>(1);
        List pushFilterCollections = Collections.emptyList();
        pushFilterSingles.add(this.pushFilter);
        this.pushFilters = new SetBinding(pushFilterSingles, pushFilterCollections);
        this.pushStore = Scoping.cached(new PushStoreFactory(
            this.pushDispatcher, this.pushFilters, SharedValues.sharedSource, this.config.flagSource));
        // shareAdapter is built from hostContext and themeStore and is added to the share binding
        // with addAll, as a collection.
        this.shareAdapter = new SettingsProviderFactory(
            hostContext, this.themeStore);
        this.shareProvider = new ShareProvider(
            hostContext, this.stateHolder, 0);
        this.shareSink = new ShareSink(
            hostContext, modules.context, this.config.settingsBinding, this.jobScheduler, this.moduleRegistry.sharedSettings, 0);
        this.shareHub = new ShareHub(
            this.routeProvider, SharedValues.sharedSource, 5);
        // The arguments match the calls below: eight addSingle calls and five addAll calls.
        SetBindingBuilder shareBuilder = new SetBindingBuilder(8, 5);
        shareBuilder.addSingle(this.moduleRegistry.shareListener);
        shareBuilder.addAll(this.moduleRegistry.shareContributions);
        shareBuilder.addSingle(this.moduleRegistry.shareExtraListener);
        shareBuilder.addSingle(this.moduleRegistry.shareLateListener);
        shareBuilder.addAll(this.moduleRegistry.shareExtraContributions);
        shareBuilder.addAll(this.moduleRegistry.shareLateContributions);
        shareBuilder.addAll(this.moduleRegistry.shareFinalContributions);
        shareBuilder.addSingle(this.moduleRegistry.shareFinalListener);
        shareBuilder.addAll(this.shareAdapter);
        shareBuilder.addSingle(this.shareProvider);
        shareBuilder.addSingle(this.shareSink);
        shareBuilder.addSingle(this.toastProvider);
        shareBuilder.addSingle(this.shareHub);
        // shareSources feeds shareRouter, which exportWriter reads.
        this.shareSources = shareBuilder.build();
        this.shareRouter = new ShareRouter(
            hostContext, this.shareSources);
        this.shareCodec = new ShareCodec(
            launchParams);
        // shareStore uses modules.feedSource and modules.labelSource, which buildActivityComponent
        // also reads when it builds LaunchDetails.
        this.shareStore = new ShareStore(
            this.jobScheduler, this.shareCodec, modules.feedSource, this.dispatchState, modules.labelSource);
        // The single here is the module exportListener and the collection is the module
        // exportContributions; exportAdapter wraps the resulting binding for exportWriter.
        List exportSingles = new ArrayList<>(1);
        List exportCollections = new ArrayList<>(1);
        exportCollections.add(this.moduleRegistry.exportContributions);
        exportSingles.add(this.moduleRegistry.exportListener);
        this.exportSources = new SetBinding(exportSingles, exportCollections);
        this.exportAdapter = new ExportAdapter(
            this.exportSources);
        // exportWriter takes nine inputs, including viewProvider, shareRouter, shareStore,
        // clockProvider and sinkProvider, so each of these must be assigned first.
        this.exportWriter = new ExportWriter(
            this.dispatchRunner, this.jobScheduler, this.viewProvider, this.shareRouter, modules.exportOptions, this.shareStore, this.clockProvider, this.exportAdapter, this.sinkProvider);
        this.exportProvider = new ExportProvider(
            hostContext);
        this.exportSink = new ExportSink(
            hostContext);
        // The delegate is set below, once the export hub that depends on it exists.
        this.exportBinder = new DelegateSource();
        this.exportRouter = new ExportRouter(
            this.exportWriter, modules.context, this.exportProvider, this.linkResolver, this.viewCache, this.exportSink, modules.exportTarget, this.alertHub, this.exportBinder, config.executor);
        this.exportHub = new ExportHub(
            this.exportRouter);
        // Closes the loop exportRouter → exportBinder → ExportServiceFactory → exportHub →
        // exportRouter. Moving setDelegate above the exportHub assignment would read exportHub
        // before it is assigned, which Java rejects.
        DelegateSource.setDelegate(this.exportBinder,
            new ExportServiceFactory(
                modules.context, modules.exportService, modules.sharedSettings, this.exportHub, config.timeSource));
        // exportSource is a ViewFactory over themeStore, and it joins importSources as a
        // collection.
        this.exportSource = new ViewFactory(
            this.themeStore, 1);
        this.importSource = new ImportSource(
            config.contextBinding, this.moduleRegistry.sharedSettings);
        this.importProvider = Scoping.cached(new IndexedFactory(
            this.importSource, 4));
        // importAdapter wraps importProvider, which reads importSource, built from
        // config.contextBinding and the registry's sharedSettings.
        this.importAdapter = new RouteAdapter(
            this.importProvider);
        this.importStore = new ImportStore(
            this.viewCache, config.executor);
        this.importSink = new RequestFactoryBinding(
            this.importStore, 2);
        this.importRouter = Scoping.cached(new LogSourceFactory(
            this.dataRepository, this.requestFactory));
        // One single (importAdapter) and four collections (the module importContributions,
        // exportSource, importSink and importRouter) are added, matching the capacities.
        List importSingles = new ArrayList<>(1);
        List importCollections = new ArrayList<>(4);
        importCollections.add(this.moduleRegistry.importContributions);
        importCollections.add(this.exportSource);
        importSingles.add(this.importAdapter);
        importCollections.add(this.importSink);
        importCollections.add(this.importRouter);
        this.importSources = new SetBinding(importSingles, importCollections);
        // uiStateProvider reads importSources, and rootProvider, getEngineState and
        // getDashboardState read uiStateProvider.
        this.uiStateProvider = Scoping.cached(new UiStateProviderFactory(
            modules.context, this.importSources, this.jobScheduler, 1));
        // uiStateStore is read by uiStateHub and rootProvider; uiStateStream, below, is read only
        // by rootProvider.
        this.uiStateStore = Scoping.cached(new TripleBinding(
            modules.context, this.config.settingsBinding, this.jobScheduler));
        this.uiStateHub = Scoping.cached(new UiStateHubFactory(
            modules.context, this.uiStateStore));
        this.uiStateAdapter = new LogHubFactory(
            hostContext, modules.uiStateOptions, 1);
        List uiStateSingles = new ArrayList<>(1);
        List uiStateCollections = new ArrayList<>(1);
        uiStateCollections.add(this.moduleRegistry.uiStateContributions);
        uiStateSingles.add(this.uiStateAdapter);
        this.uiStateSources = new SetBinding(uiStateSingles, uiStateCollections);
        this.uiStateStream
            = Scoping.cached(new LogHubFactory(
                this.uiStateSources, 5));
        // rootProvider is read only by getScreenState2.
        this.rootProvider = Scoping.cached(new RootProviderFactory(
            this.stateProvider, this.prefsCache, modules.rootOptions, this.toastHub, modules.registrySource, config.executor, this.uiStateProvider, this.dataRepository, this.uiStateHub, this.uiStateStore, config.versionSource, this.uiStateStream, config.primaryStore, config.secondaryStore, config.timeSource, this.settingsHub, this.sessionManager, this.tokenProvider));
    }

    /**
     * Passes ten values in this order. Each call runs get() on every source and builds a new
     * ModuleSet through buildModuleSet. getViewState passes the same ten values in the same order.
     */
    @Override
    public final ScreenState getScreenState() {
        return new ScreenState(
            (StateSnapshot) this.stateProvider.get(),
            (SettingsSnapshot) this.settingsHub.get(),
            (LogSnapshot) this.logHub.get(),
            (PrefsSnapshot) this.prefsCache.get(),
            this.buildModuleSet(),
            (RegistrySnapshot) this.moduleRegistry.registrySource.get(),
            (ToastSnapshot) this.toastHub.get(),
            (PushSnapshot) this.pushProvider.get(),
            (PushHubSnapshot) this.pushHub.get(),
            (PushStoreSnapshot) this.pushStore.get());
    }

    @Override
    public final ActivityComponent buildActivityComponent() {
        // dispatcher and scheduler come from static lookups keyed by launchParams, not from the
        // dispatchRunner and jobScheduler fields.
        DispatchHandle dispatcher = DispatchRunner.dispatcherFor(this.launchParams);
        SchedulerHandle scheduler = JobScheduler.schedulerFor(this.launchParams);
        ViewSnapshot viewSnapshot = (ViewSnapshot) this.viewProvider.get();
        ModuleSet moduleSet = this.buildModuleSet();
        ModulePolicy policy = this.moduleRegistry.listenerModule.policy;
        // LaunchDetails calls JobScheduler.schedulerFor again with the same launchParams, and it
        // reads feedSource and labelSource from the module registry.
        LaunchDetails launchDetails = new LaunchDetails(
            JobScheduler.schedulerFor(this.launchParams),
            this.launchParams.identifier,
            (FeedState) this.moduleRegistry.feedSource.get(),
            this.launchParams.flags(),
            (String) this.moduleRegistry.labelSource.get());
        ClockSnapshot clock = (ClockSnapshot) this.clockProvider.get();
        // The listener set holds the module's listeners plus one binding of the registry value
        // under RunModes.primary; the 2 matches the one addAll call and the one add call.
        SetBuilder listeners = new SetBuilder(2);
        listeners.addAll(this.moduleRegistry.listenerModule.listeners);
        RegistryValue registryValue = (RegistryValue) this.moduleRegistry.registryValueSource.get();
        RunMode primary = RunModes.primary;
        CollectionsBase.checkNotNull(primary);
        listeners.add(new ListenerBinding(registryValue, primary));
        ListenerSet listenerSet = new ListenerSet(listeners.build());
        SinkSnapshot sink = (SinkSnapshot) this.sinkProvider.get();
        // ActivityDependencies bundles the nine values gathered above; the host values that follow
        // are passed to ActivityComponentImpl separately.
        ActivityDependencies dependencies = new ActivityDependencies(
            dispatcher, scheduler, viewSnapshot, moduleSet, policy, launchDetails, clock, listenerSet, sink);
        // switcher, hostView and fragmentProvider pass through checkNotNull; eventHub and binding
        // are passed on as read.
        Context context = (Context) this.moduleRegistry.context.get();
        SessionSwitcher switcher = this.hostContext.switcher;
        CollectionsBase.checkNotNull(switcher);
        View hostView = this.hostContext.view;
        CollectionsBase.checkNotNull(hostView);
        EventHub eventHub = this.hostContext.eventHub;
        HostBinding binding = this.hostContext.binding;
        FragmentProvider fragmentProvider = this.moduleRegistry.fragmentModule.provider;
        CollectionsBase.checkNotNull(fragmentProvider);
        AlertSnapshot alert = (AlertSnapshot) this.alertHub.get();
        // exportBinder, whose delegate the constructor set, is wrapped with Scoping.lazy instead
        // of having get() called on it here.
        LazySource exportService = Scoping.lazy(this.exportBinder);
        Executor executor = (Executor) this.config.executor.get();
        return new ActivityComponentImpl(
            dependencies, context, switcher, hostView, eventHub, binding, fragmentProvider, alert, exportService, executor);
    }

    /**
     * Gathers listener bindings in a fixed order: share listeners and contributions, token
     * listeners, interceptors, the final share listener, then the theme, state, trigger, toast and
     * route bindings. It then lets hostContext wrap the built set. Every call re-reads each source
     * and creates a new TriggerListener, so each call to getScreenState, getViewState or
     * buildActivityComponent triggers a full rebuild.
     */
    public final ModuleSet buildModuleSet() {
        // The 13 matches the calls below: eight add calls and five addAll calls.
        SetBuilder listeners = new SetBuilder(13);
        listeners.add((ListenerBinding) this.moduleRegistry.shareListener.get());
        listeners.addAll((Iterable) this.moduleRegistry.shareContributions.get());
        listeners.add((ListenerBinding) this.moduleRegistry.shareExtraListener.get());
        listeners.add((ListenerBinding) this.moduleRegistry.shareLateListener.get());
        // Token listeners come from SetHelpers, built from the registry's token config under
        // RunModes.primary.
        TokenConfig tokenConfig = (TokenConfig) this.moduleRegistry.tokenConfigSource.get();
        RunMode primary = RunModes.primary;
        CollectionsBase.checkNotNull(primary);
        Set tokenListeners = SetHelpers.listenersFor(tokenConfig, primary);
        CollectionsBase.checkNotNull(tokenListeners);
        listeners.addAll(tokenListeners);
        listeners.addAll(this.moduleRegistry.listenerModule.interceptors);
        Set emptyListeners = Collections.emptySet();
        CollectionsBase.checkNotNull(emptyListeners);
        listeners.addAll(emptyListeners);
        listeners.add((ListenerBinding) this.moduleRegistry.shareFinalListener.get());
        // Run modes differ by entry: the theme and trigger bindings use tertiary, the state
        // binding uses secondary, and the token and route bindings use primary.
        ThemeSnapshot theme = (ThemeSnapshot) this.themeStore.get();
        RunMode tertiary = RunModes.tertiary;
        Set themeListeners = Collections.singleton(new ListenerBinding(theme, tertiary));
        CollectionsBase.checkNotNull(themeListeners);
        listeners.addAll(themeListeners);
        StateHolderSnapshot state = (StateHolderSnapshot) this.stateHolder.get();
        listeners.add(new ListenerBinding(state, RunModes.secondary));
        Context context = (Context) this.moduleRegistry.context.get();
        AppInfo appInfo = this.config.appModule.info;
        CollectionsBase.checkNotNull(appInfo);
        SchedulerHandle scheduler = JobScheduler.schedulerFor(this.launchParams);
        MainModule mainModule = this.moduleRegistry.mainModuleHolder.mainModule;
        CollectionsBase.checkNotNull(mainModule);
        listeners.add(new ListenerBinding(new TriggerListener(context, appInfo, scheduler, mainModule), tertiary));
        // The value from toastProvider is cast straight to ListenerBinding, so the provider must
        // yield one, or this line throws ClassCastException.
        listeners.add((ListenerBinding) this.toastProvider.get());
        RouteSnapshot route = (RouteSnapshot) this.routeProvider.get();
        listeners.add(new ListenerBinding(route, primary));
        return this.hostContext.createModuleSet(listeners.build());
    }

    /**
     * Same ten values in the same order as getScreenState, but wrapped in ViewState.
     */
    @Override
    public final ViewState getViewState() {
        return new ViewState(
            (StateSnapshot) this.stateProvider.get(),
            (SettingsSnapshot) this.settingsHub.get(),
            (LogSnapshot) this.logHub.get(),
            (PrefsSnapshot) this.prefsCache.get(),
            this.buildModuleSet(),
            (RegistrySnapshot) this.moduleRegistry.registrySource.get(),
            (ToastSnapshot) this.toastHub.get(),
            (PushSnapshot) this.pushProvider.get(),
            (PushHubSnapshot) this.pushHub.get(),
            (PushStoreSnapshot) this.pushStore.get());
    }

    /**
     * Returns stateStream's value, from the same source that feeds stateHolder.
     */
    @Override
    public final StreamState getGameRegistry() { return (StreamState) this.stateStream.get(); }

    /**
     * Returns uiStateProvider's value, which getDashboardState also reads.
     */
    @Override
    public final UiState getEngineState() { return (UiState) this.uiStateProvider.get(); }

    /**
     * Combines five values: the state, log, alert and UI values come from providers that other
     * getters also use, plus dataRepository's value.
     */
    @Override
    public final DashboardState getDashboardState() {
        return new DashboardState(
            (StateSnapshot) this.stateProvider.get(),
            (LogSnapshot) this.logHub.get(),
            (AlertSnapshot) this.alertHub.get(),
            (UiState) this.uiStateProvider.get(),
            (RepositorySnapshot) this.dataRepository.get());
    }

    /**
     * Returns rootProvider's value, the aggregate built last in the constructor.
     */
    @Override
    public final RootState getScreenState2() { return (RootState) this.rootProvider.get(); }

    /**
     * Both return a single provider's value: logHub's here and viewProvider's below.
     */
    @Override public final LogSnapshot getPanelEditor() { return (LogSnapshot) this.logHub.get(); }
    @Override public final ViewSnapshot getPanelEditor2() { return (ViewSnapshot) this.viewProvider.get(); }
}
