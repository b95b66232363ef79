/*
 * Builds the object graph for one account session. The constructor takes the parent component, the
 * ad service container, the account session and the task scheduler, and from them fills public
 * final provider fields. Many of these providers wrap a factory in SingleInstance.of. Others are
 * built directly or grouped into SourceSet instances, which later factories take as input. Each
 * factory receives only providers assigned before it, so the order of assignments follows the
 * order in which providers are consumed. The constructor calls get() on no provider. Services are
 * resolved only in the overridden methods, which cast each result to the type they need.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bundles.BundleDefaults;
import config.ConfigDefaults;
import environment.EnvironmentDefaults;
import events.EventChannel;
import handlers.HandlerDefaults;
import lazy.LazyFactory;
import providers.CacheFactory;
import providers.LinkedFactory;
import providers.SyncFactory;

/**
 * Every field is public final and assigned once in the constructor. Callers can read any provider
 * directly as well as through the overridden accessors.
 */
public final class AppComponent extends BaseComponent {
    public final ParentComponent parentComponent;
    /**
     * Holds the AdServiceContainer argument. The constructor and createRequestController read many
     * of its providers, such as adRequestBuilderProvider, bidderProvider and contextHolder,
     * instead of building them here.
     */
    public final AdServiceContainer configuration;
    public final SessionModule sessionHolder;
    public final StateStore stateStore;
    public final AccountSession accountSession;
    /**
     * The TaskScheduler argument. createRequestController takes adEventFactory and
     * adRequestBuilder from it and passes it to FeatureBinders.bind, and the constructor hands it
     * to several directly built factories.
     */
    public final TaskScheduler scheduler;
    public final EventChannel eventBus;
    public final TaskHandler clock;
    /**
     * Built from the account session and passed to more than a dozen factories below, so all of
     * them share this one NetworkMonitor instance.
     */
    public final NetworkMonitor networkMonitor;
    public final InstanceSource repositoryProvider;
    public final InstanceSource pageRepository;
    public final InstanceSource historyProvider;
    public final InstanceSource settingsProvider;
    public final InstanceSource syncProvider;
    public final InstanceSource queueProvider;
    public final InstanceSource cacheProvider;
    public final InstanceSource dataSourceProvider;
    public final InstanceSource analyticsProvider;
    public final StoreModule getStore;
    public final RetryPolicy retryPolicy;
    public final ValueFactory getSessionTokens;
    public final SourceSet dependencyGraph;
    public final InstanceSource mainProvider;
    public final InstanceSource clockProvider;
    public final InstanceSource getBackupState;
    public final SecondaryRootFactory createSecondaryRoot;
    public final RootComponentFactory createRootComponent;
    public final InstanceSource getSnapshotProvider;
    public final InstanceSource createEnvironment;
    public final InstanceSource getPlugins;
    public final InstanceSource dispatcherProvider;
    public final FactoryHolder factoryHolder;
    public final InstanceSource viewModelProvider;
    public final ViewModelBinding viewModelFactory;
    public final InstanceSource prefsProvider;
    public final LazyFactory lazyPrefs;
    public final InstanceSource uploaderProvider;
    public final InstanceSource uploadProvider;
    public final InstanceSource backupProvider;
    public final InstanceSource configProvider;
    public final SourceSet sessionGraph;
    public final InstanceSource sessionProvider;
    public final LazyFactory sessionHolder2;
    public final RouteFactory routeHolder;
    public final InstanceSource reportProvider;
    public final InstanceSource bundleProvider;
    public final InstanceSource syncManagerProvider;
    public final WiringFactory syncHolder;
    public final SourceSet featureGraph;
    public final InstanceSource featureProvider;
    public final FeatureHelper featureHelper;
    public final InstanceSource featureSource;
    public final BinderHolder binderHolder;
    public final BinderHelper binderHelper;
    public final BinderFactory binderFactory;
    public final InstanceSource binderProvider;
    public final WrapperFactory binderWrapper;
    public final SourceSet pluginGraph;
    public final InstanceSource pluginProvider;
    public final InstanceSource pluginLoader;
    public final InstanceSource pluginSource;
    public final InstanceSource pluginLoaderProvider;
    public final InstanceSource pluginLoaderHolder;
    public final ValueFactory menuProvider;
    public final SourceSet menuGraph;
    public final InstanceSource menuProviderSet;
    public final LinkedFactory menuHolder;
    public final SourceSet menuGraph2;
    public final InstanceSource menuLoader;
    public final InstanceSource tabProvider;
    public final PairFactory tabHolder;
    public final SourceSet tabGraph;
    public final InstanceSource tabLoader;
    public final InstanceSource tabSource;
    public final SourceSet tabGraph2;
    public final InstanceSource tabProviderSet;
    public final InstanceSource navProvider;
    public final HolderFactory navHolder;
    public final RelayFactory navHelper;
    public final NavigationFactory navFactory;
    public final SourceSet routeTable;
    public final InstanceSource routeProvider;
    public final InstanceSource themeProvider;
    public final LazyFactory themeHolder;
    public final InstanceSource themeSource;
    public final InstanceSource themeLoader;
    public final BridgeFactory themeWrapper;
    public final SourceSet dialogGraph;
    public final InstanceSource dialogProvider;
    public final SourceSet dialogGraph2;
    public final InstanceSource dialogLoader;
    public final InstanceSource dialogSource;
    public final LinkFactory dialogFactory;
    public final SourceSet toastGraph;
    public final InstanceSource toastProvider;
    public final InstanceSource toastSource;
    public final WrapperFactory toastFactory;
    public final HolderFactory toastWrapper;
    public final InstanceSource notificationProvider;
    public final LinkedFactory notificationHolder;
    public final SourceSet notificationGraph;
    public final NotificationHelper notificationHelper;
    public final InstanceSource jobProvider;
    public final SourceSet jobGraph;
    public final InstanceSource jobScheduler;
    public final InstanceSource jobSource;
    public final HolderFactory jobSourceHolder;
    public final BinderWrapper binderWrapper2;
    public final SourceSet jobFactory;
    public final InstanceSource jobProvider2;
    public final InstanceSource schedulerProvider;
    public final InstanceSource contentProvider;
    public final ValueFactory contentHolder;
    public final SourceSet jobHolder;
    public final InstanceSource alarmGraph;
    public final InstanceSource alarmProvider;
    public final InstanceSource alarmSource;
    public final ScheduleFactory alarmWrapper;
    public final SourceSet signalsGraph;
    public final InstanceSource alarmProvider2;
    public final InstanceSource workerRegistry;

    public AppComponent(ParentComponent parentComponent, AdServiceContainer adServiceContainer, AccountSession accountSession, TaskScheduler taskScheduler) {
        this.parentComponent = parentComponent;
        this.configuration = adServiceContainer;
        // These objects are created here rather than taken from the arguments. sessionHolder is
        // later shared by pageRepository, navProvider and themeHolder.
        this.sessionHolder = new SessionModule(1);
        this.stateStore = new StateStore(9);
        this.accountSession = accountSession;
        this.scheduler = taskScheduler;
        this.eventBus = new EventChannel(6);
        this.clock = new TaskHandler(8);
        this.networkMonitor = new NetworkMonitor(accountSession);
        // adRequestBuilderProvider feeds repositoryProvider here and is reused for navFactory,
        // alarmGraph, alarmProvider and alarmSource. createRequestController also casts its value
        // to Context.
        InstanceSource orCreateProvider = adServiceContainer.adRequestBuilderProvider;
        AppContextSource appContext = parentComponent.appContext;
        // The first chain runs repositoryProvider, pageRepository, historyProvider,
        // settingsProvider, syncProvider, queueProvider, cacheProvider and dataSourceProvider.
        // Each factory takes only providers assigned on earlier lines, so a reordering must keep
        // every provider below the ones it reads.
        this.repositoryProvider = SingleInstance.of(new RepositoryFactory(orCreateProvider, this.networkMonitor));
        // pageRepository and the later navProvider take the same two inputs, sessionHolder and
        // repositoryProvider, but through different factory types: GraphFactory and PairFactory.
        this.pageRepository = SingleInstance.of(new GraphFactory(this.sessionHolder, this.repositoryProvider, 2));
        InstanceSource resourceRoot = parentComponent.resourceRoot;
        this.historyProvider = SingleInstance.of(new LinkedFactory(resourceRoot, 2));
        this.settingsProvider = SingleInstance.of(new WiringFactory((Object) this.networkMonitor, 1));
        // The parent's stringsProvider and BundleDefaults.manager feed syncProvider. The
        // bundleManager local read here is reused for uploaderProvider.
        StringsSource stringsProvider = parentComponent.stringsProvider;
        BundleManager bundleManager = BundleDefaults.manager;
        this.syncProvider = SingleInstance.of(new SyncFactory(stringsProvider, this.settingsProvider, bundleManager, 1));
        ContextSource contextSource = parentComponent.contextSource;
        this.queueProvider = SingleInstance.of(new QueueFactory(contextSource, this.syncProvider, 0));
        ConfigHolder configHolder = ConfigDefaults.configHolder;
        this.cacheProvider = SingleInstance.of(new CacheFactory(this.syncProvider, this.historyProvider, configHolder, 3));
        // The local names do not follow the parent fields they read: contextHolder holds
        // parentComponent.configHolder. dataSourceProvider combines it with historyProvider,
        // queueProvider, the parent dispatcherSource and cacheProvider.
        InstanceSource dispatcherSource = parentComponent.dispatcherSource;
        InstanceSource contextHolder = parentComponent.configHolder;
        // dataSourceProvider is a shared input. analyticsProvider, reportProvider, themeLoader,
        // contentProvider and workerRegistry all take it.
        this.dataSourceProvider = SingleInstance.of(new DataSourceFactory(this.historyProvider, this.queueProvider, dispatcherSource, this.cacheProvider, contextHolder, 0));
        // This single HandlerDefaults.eventHandler value is passed to more than a dozen later
        // factories.
        EventHandler eventHandler = HandlerDefaults.eventHandler;
        this.analyticsProvider = SingleInstance.of(new AnalyticsFactory(this.dataSourceProvider, eventHandler, this.settingsProvider, 1));
        // getStore wraps the TaskScheduler. retryPolicy is built on it and getSessionTokens on
        // retryPolicy. getStore also goes to viewModelProvider, bundleProvider and
        // syncManagerProvider.
        this.getStore = new StoreModule(taskScheduler);
        this.retryPolicy = new RetryPolicy(this.getStore);
        this.getSessionTokens = new ValueFactory(this.retryPolicy, 8);
        int bindings = SourceSet.defaultSize;
        // SourceSet takes two lists, and each add call appends to one of them. Despite the
        // interleaving, mainSources ends as [pageRepository, getSessionTokens] and mainCollections
        // as [accountSessionHolder, consentPrefs, analyticsProvider]. The ArrayList sizes are only
        // initial capacities, so a list may hold more or fewer entries without error.
        List mainSources = new ArrayList<>(2);
        List mainCollections = new ArrayList<>(3);
        mainCollections.add(adServiceContainer.accountSessionHolder);
        mainCollections.add(adServiceContainer.consentPrefs);
        mainSources.add(this.pageRepository);
        mainCollections.add(this.analyticsProvider);
        mainSources.add(this.getSessionTokens);
        this.dependencyGraph = new SourceSet(mainSources, mainCollections);
        // mainProvider is resolved by getMainService and createRequestController, and jobSource is
        // built over it.
        this.mainProvider = SingleInstance.of(new LazyFactory(this.dependencyGraph, 10));
        // clockProvider wraps ConfigDefaults.clockFactory. getBackupState, backupProvider,
        // configProvider, pluginSource, tabSource, themeSource and toastSource each pair it with
        // the parent dispatcherSource, and createRequestController casts it to ClockService.
        this.clockProvider = SingleInstance.of(ConfigDefaults.clockFactory);
        InstanceSource dispatchersInstance = parentComponent.dispatcherSource;
        this.getBackupState = SingleInstance.of(new ConsentFactory(this.clockProvider, dispatchersInstance, 0));
        // Both factories take only the account session. createSecondaryRoot goes to
        // viewModelProvider and uploaderProvider, and createRootComponent goes to
        // dispatcherProvider.
        this.createSecondaryRoot = new SecondaryRootFactory(accountSession);
        this.createRootComponent = new RootComponentFactory(accountSession);
        ContextSource contextSource2 = parentComponent.contextSource;
        this.getSnapshotProvider = SingleInstance.of(new ValueFactory((Object) contextSource2, 10));
        this.createEnvironment = SingleInstance.of(EnvironmentDefaults.environmentFactory);
        ContextSource contextSource3 = parentComponent.contextSource;
        LoggerSource logger = parentComponent.logger;
        InstanceSource networkInterface = parentComponent.networkSource;
        InstanceSource clockSource = parentComponent.clockSource;
        // getPlugins draws on the parent's context, logger, network and clock sources plus
        // getSnapshotProvider and createEnvironment. getPlugins and createEnvironment reappear as
        // the last two workerRegistry arguments.
        this.getPlugins = SingleInstance.of(new PluginFactory(contextSource3, logger, this.getSnapshotProvider, this.createEnvironment, networkInterface, clockSource));
        InstanceSource repoSource = parentComponent.repoSource;
        InstanceSource queueSource = parentComponent.queueSource;
        InstanceSource bidHandler = adServiceContainer.bidderProvider;
        // The container's bidderProvider goes into dispatcherProvider here and also directly into
        // viewModelProvider. viewModelProvider therefore gets it both on its own and through
        // dispatcherProvider's inputs.
        this.dispatcherProvider = SingleInstance.of(new DispatcherFactory(repoSource, queueSource, this.networkMonitor, this.createRootComponent, this.getPlugins, bidHandler));
        this.factoryHolder = new FactoryHolder(taskScheduler, 1);
        // These locals read different parent fields than their names show: syncSource holds
        // dispatcherSource, configSource holds clockSource and bundleManager2 holds syncSource.
        ContextSource contextSource4 = parentComponent.contextSource;
        InstanceSource syncSource = parentComponent.dispatcherSource;
        InstanceSource configSource = parentComponent.clockSource;
        InstanceSource rendererBundle = adServiceContainer.rendererBundleProvider;
        InstanceSource bundleManager2 = parentComponent.syncSource;
        // ViewModelSourceFactory takes 13 positional arguments, several of the same InstanceSource
        // type, so swapping two still compiles but wires the wrong provider. viewModelProvider
        // then feeds viewModelFactory, routeHolder, menuProvider, menuHolder, navHolder and
        // toastFactory.
        this.viewModelProvider = SingleInstance.of(new ViewModelSourceFactory(contextSource4, syncSource, configSource, this.createSecondaryRoot, this.networkMonitor, rendererBundle, this.dispatcherProvider, this.factoryHolder, this.getStore, bundleManager2, adServiceContainer.appSignalProvider, adServiceContainer.bidderProvider, adServiceContainer.networkInfoHolder));
        this.viewModelFactory = new ViewModelBinding(this.viewModelProvider, 2);
        LayoutSource dataStoreSource = parentComponent.layoutSource;
        // The parent's layoutSource, held in a local named dataStoreSource, feeds prefsProvider.
        // lazyPrefs wraps that with eventHandler and later joins the plugin sources through the
        // prefsHolder local.
        this.prefsProvider = SingleInstance.of(new CacheFactory(this.networkMonitor, dataStoreSource, 2));
        this.lazyPrefs = new LazyFactory(this.prefsProvider, eventHandler, 8);
        ContextSource contextSource5 = parentComponent.contextSource;
        // policySource, intentSource and batchSource read the parent's reportSource, configSource
        // and repoSource. The uploaderProvider built from them feeds uploadProvider, pluginLoader
        // (through intentDao), dialogSource and jobProvider.
        InstanceSource policySource = parentComponent.reportSource;
        InstanceSource intentSource = parentComponent.configSource;
        InstanceSource batchSource = parentComponent.repoSource;
        this.uploaderProvider = SingleInstance.of(new UploaderFactory(contextSource5, policySource, intentSource, this.createSecondaryRoot, this.networkMonitor, batchSource, bundleManager));
        this.uploadProvider = SingleInstance.of(new RelayFactory(this.uploaderProvider, eventHandler, 2));
        InstanceSource dispatchersInstance2 = parentComponent.dispatcherSource;
        this.backupProvider = SingleInstance.of(new SourceFactory(this.clockProvider, dispatchersInstance2, 1));
        InstanceSource dispatchersInstance3 = parentComponent.dispatcherSource;
        this.configProvider = SingleInstance.of(new ConfigFactory(this.clockProvider, dispatchersInstance3, 1));
        // sessionGraph holds configProvider as its only source and the container's
        // contextualRendererProvider as its only collection entry. sessionProvider pairs it with
        // networkMonitor.
        List sessionSources = new ArrayList<>(1);
        List sessionCollections = new ArrayList<>(1);
        sessionCollections.add(this.configuration.contextualRendererProvider);
        sessionSources.add(this.configProvider);
        this.sessionGraph = new SourceSet(sessionSources, sessionCollections);
        this.sessionProvider = SingleInstance.of(new ConsentFactory(this.sessionGraph, this.networkMonitor, 1));
        this.sessionHolder2 = new LazyFactory(this.sessionProvider, eventHandler, 5);
        this.routeHolder = new RouteFactory(this.viewModelProvider, eventHandler, 1);
        this.reportProvider = SingleInstance.of(new SourceFactory(this.dataSourceProvider, eventHandler, this.settingsProvider));
        ContextSource batchDao = this.parentComponent.contextSource;
        StringsSource policyDao = this.parentComponent.stringsProvider;
        InstanceSource batchDao2 = this.parentComponent.configSource;
        // intentDao and prefsHolder are captured here but not passed to BundleFactory. They are
        // read later, for pluginLoader and for the plugin sources.
        InstanceSource intentDao = this.uploaderProvider;
        LazyFactory prefsHolder = this.lazyPrefs;
        // BundleFactory gets the parent's contextSource, stringsProvider and configSource (the
        // last in a local named batchDao2), together with networkMonitor and getStore.
        // bundleProvider is returned by getBundleService and also passed into syncManagerProvider.
        this.bundleProvider = SingleInstance.of(new BundleFactory(
                batchDao,
                policyDao,
                this.networkMonitor,
                this.getStore,
                batchDao2,
                1)
        );
        ContextSource contextDao = this.parentComponent.contextSource;
        StringsSource layoutDao = this.parentComponent.stringsProvider;
        // This HandlerDefaults.workHandler value is shared by syncManagerProvider and, further
        // down, binderProvider.
        WorkHandler workHandler = HandlerDefaults.workHandler;
        // syncManagerProvider goes on to syncHolder, navHelper and themeWrapper.
        this.syncManagerProvider = SingleInstance.of(new SyncManagerFactory(contextDao, this.getStore, this.networkMonitor, layoutDao, workHandler, this.bundleProvider));
        this.syncHolder = new WiringFactory(this.syncManagerProvider, 5);
        // featureSources ends with seven entries: [featureSource2, featureHelper2, uploadProvider,
        // backupProvider, sessionHolder2, routeHolder, syncHolder]. featureCollections ends with
        // three: [featureGraphSource, featureGraphProvider, reportProvider].
        List featureSources = new ArrayList<>(7);
        List featureCollections = new ArrayList<>(3);
        featureSources.add(this.configuration.featureSource2);
        featureSources.add(this.configuration.featureHelper2);
        featureCollections.add(this.configuration.featureGraphSource);
        featureCollections.add(this.configuration.featureGraphProvider);
        featureSources.add(this.uploadProvider);
        featureSources.add(this.backupProvider);
        featureSources.add(this.sessionHolder2);
        featureSources.add(this.routeHolder);
        featureCollections.add(this.reportProvider);
        featureSources.add(this.syncHolder);
        this.featureGraph = new SourceSet(featureSources, featureCollections);
        // featureProvider is the FeatureService returned by getFeatureService and placed in
        // bundles and snapshots. featureSource builds on it and is used by binderHolder,
        // dialogFactory, toastWrapper, contentHolder and createRequestController.
        this.featureProvider = SingleInstance.of(new WrapperFactory(this.featureGraph, 4));
        this.featureHelper = new FeatureHelper(accountSession);
        InstanceSource clockSource3 = this.parentComponent.clockSource;
        this.featureSource = SingleInstance.of(new FeatureSourceFactory(this.featureProvider, this.networkMonitor, clockSource3, eventHandler, this.featureHelper));
        // binderHolder joins the plugin collections below. binderWrapper wraps binderProvider, the
        // same provider createRequestController resolves as a BinderService.
        this.binderHolder = new BinderHolder(taskScheduler, this.featureSource, 1);
        ContextSource eventBus2 = this.parentComponent.contextSource;
        // The container's contextHolder is read under three local names, timerSource,
        // orCreateProvider1 and orCreateProvider2, for binderHelper, pluginLoaderProvider and
        // navFactory.
        ContextHolder timerSource = this.configuration.contextHolder;
        this.binderHelper = new BinderHelper(eventBus2, timerSource);
        this.binderFactory = new BinderFactory(taskScheduler);
        ContextSource handler = this.parentComponent.contextSource;
        // clockSource2 reads the parent's timerSource, not its clockSource.
        InstanceSource clockSource2 = this.parentComponent.timerSource;
        this.binderProvider = SingleInstance.of(new BinderSourceFactory(
                this.binderHelper,
                handler,
                clockSource2,
                this.binderFactory,
                workHandler)
        );
        this.binderWrapper = new WrapperFactory(this.binderProvider);
        // pluginSources ends as [sessionProvider2, sessionFactory, getBackupState,
        // viewModelFactory, lazyPrefs via prefsHolder, binderWrapper] and pluginCollections as
        // [sessionHolder3, sessionSource, binderHolder]. This fills the capacities of 6 and 3
        // exactly.
        List pluginSources = new ArrayList<>(6);
        List pluginCollections = new ArrayList<>(3);
        pluginSources.add(this.configuration.sessionProvider2);
        pluginCollections.add(this.configuration.sessionHolder3);
        pluginCollections.add(this.configuration.sessionSource);
        pluginSources.add(this.configuration.sessionFactory);
        pluginSources.add(this.getBackupState);
        pluginSources.add(this.viewModelFactory);
        pluginSources.add(prefsHolder);
        pluginCollections.add(this.binderHolder);
        pluginSources.add(this.binderWrapper);
        this.pluginGraph = new SourceSet(pluginSources, pluginCollections);
        // pluginProvider is reused by themeProvider and workerRegistry and resolved as a
        // PluginService by createBundle and createSnapshot.
        this.pluginProvider = SingleInstance.of(new GraphFactory(this.pluginGraph, 3));
        this.pluginLoader = SingleInstance.of(new WiringFactory(intentDao, eventHandler, 3));
        InstanceSource dispatchersInstance5 = this.parentComponent.dispatcherSource;
        this.pluginSource = SingleInstance.of(new QueueFactory(this.clockProvider, dispatchersInstance5, 1));
        // pluginLoaderProvider takes the parent's menuSource and the container's contextHolder.
        // pluginLoaderHolder wraps it with eventHandler and is added to the menu collections.
        InstanceSource menuSource = this.parentComponent.menuSource;
        ContextHolder orCreateProvider1 = this.configuration.contextHolder;
        this.pluginLoaderProvider = SingleInstance.of(new AnalyticsFactory(menuSource, orCreateProvider1, 3));
        this.pluginLoaderHolder = SingleInstance.of(new LinkFactory(this.pluginLoaderProvider, eventHandler, 3));
        this.menuProvider = new ValueFactory(this.viewModelProvider);
        // menuSources ends as [localeSource1, localeSource2, pluginLoader, pluginSource,
        // menuProvider] and menuCollections as [tokenHolder, tokenFactory, pluginLoaderHolder].
        // The resulting menuProviderSet serves getMenuService, both bundle builders and the first
        // workerRegistry argument.
        List menuSources = new ArrayList<>(5);
        List menuCollections = new ArrayList<>(3);
        menuSources.add(this.configuration.localeSource1);
        menuSources.add(this.configuration.localeSource2);
        menuCollections.add(this.configuration.tokenHolder);
        menuCollections.add(this.configuration.tokenFactory);
        menuSources.add(this.pluginLoader);
        menuSources.add(this.pluginSource);
        menuCollections.add(this.pluginLoaderHolder);
        menuSources.add(this.menuProvider);
        this.menuGraph = new SourceSet(menuSources, menuCollections);
        this.menuProviderSet = SingleInstance.of(new LazyFactory(this.menuGraph, 9));
        this.menuHolder = new LinkedFactory(this.viewModelProvider, eventHandler, 5);
        // menuGraph2 has one source, menuHolder, and one collection entry, resourceUrlBuilder.
        // menuLoader over it is resolved as the MenuLoaderService in createRequestController.
        List menuHolderSources = new ArrayList<>(1);
        List menuHolderCollections = new ArrayList<>(1);
        menuHolderCollections.add(this.configuration.resourceUrlBuilder);
        menuHolderSources.add(this.menuHolder);
        this.menuGraph2 = new SourceSet(menuHolderSources, menuHolderCollections);
        this.menuLoader = SingleInstance.of(new WiringFactory((Object) this.menuGraph2, 4));
        // bundleManager3 reads the parent's queueSource. tabProvider, tabHolder, tabGraph and
        // tabLoader form the chain that getTabService resolves.
        InstanceSource bundleManager3 = this.parentComponent.queueSource;
        this.tabProvider = SingleInstance.of(new SourceFactory(this.networkMonitor, bundleManager3, 2));
        this.tabHolder = new PairFactory(this.tabProvider, eventHandler, 2);
        List tabSources = new ArrayList<>(1);
        List tabCollections = new ArrayList<>(1);
        tabCollections.add(this.configuration.emptyConfig);
        tabSources.add(this.tabHolder);
        this.tabGraph = new SourceSet(tabSources, tabCollections);
        this.tabLoader = SingleInstance.of(new WrapperFactory(this.tabGraph, 7));
        InstanceSource dispatchersInstance8 = this.parentComponent.dispatcherSource;
        // This is a second, separate tab chain. tabSource goes into tabGraph2 with the container's
        // preferencesProvider and is wrapped as tabProviderSet, which the bundle builders cast to
        // TabSet and workerRegistry takes as input.
        this.tabSource = SingleInstance.of(new TabSourceFactory(this.clockProvider, dispatchersInstance8, 0));
        List tabSourceSources = new ArrayList<>(1);
        List tabSourceCollections = new ArrayList<>(1);
        tabSourceCollections.add(this.configuration.preferencesProvider);
        tabSourceSources.add(this.tabSource);
        this.tabGraph2 = new SourceSet(tabSourceSources, tabSourceCollections);
        this.tabProviderSet = SingleInstance.of(new ValueFactory((Object) this.tabGraph2, 5));
        this.navProvider = SingleInstance.of(new PairFactory(this.sessionHolder, this.repositoryProvider, 3));
        this.navHolder = new HolderFactory(this.viewModelProvider, eventHandler, 5);
        this.navHelper = new RelayFactory(this.syncManagerProvider, 4);
        InstanceSource intentTarget = this.configuration.adRequestBuilderProvider;
        StringsSource intentType = this.parentComponent.stringsProvider;
        ContextHolder orCreateProvider2 = this.configuration.contextHolder;
        this.navFactory = new NavigationFactory(intentTarget, intentType, this.networkMonitor, orCreateProvider2);
        // The builder arguments 8 and 4 equal the number of addSource and addCollection calls
        // below. The built routeTable backs routeProvider, which createRequestController and both
        // bundle builders resolve as a RouteService.
        SourceSetBuilder routes = new SourceSetBuilder(8, 4);
        routes.addSource(this.configuration.sdkTokenProvider);
        routes.addCollection(this.configuration.viewProvider);
        routes.addSource(this.configuration.rendererSettingsProvider);
        routes.addSource(this.configuration.screenSizeHolder);
        routes.addCollection(this.configuration.networkHandler);
        routes.addCollection(this.configuration.fileStore);
        routes.addCollection(this.configuration.bannerRendererProvider);
        routes.addSource(this.configuration.dataSourceHolder);
        routes.addSource(this.navProvider);
        routes.addSource(this.navHolder);
        routes.addSource(this.navHelper);
        routes.addSource(this.navFactory);
        this.routeTable = routes.build();
        this.routeProvider = SingleInstance.of(new ValueFactory((Object) this.routeTable, 3));
        // themeProvider builds on pluginProvider and is passed to each AdRequestController as a
        // ThemeService. themeHolder combines it with sessionHolder for the dialog sources.
        this.themeProvider = SingleInstance.of(new LinkedFactory(this.pluginProvider, 3));
        this.themeHolder = new LazyFactory(this.sessionHolder, this.themeProvider, 7);
        InstanceSource profileDao = this.parentComponent.dispatcherSource;
        this.themeSource = SingleInstance.of(new ScheduleFactory(this.clockProvider, profileDao, 1));
        this.themeLoader = SingleInstance.of(new LoaderFactory(this.dataSourceProvider, this.settingsProvider));
        this.themeWrapper = new BridgeFactory(taskScheduler, this.syncManagerProvider, 2);
        // padding collects the three dialog sources themeHolder, themeSource and themeWrapper.
        // intentTarget2 collects adFormatFlag and themeLoader.
        List padding = new ArrayList<>(3);
        List intentTarget2 = new ArrayList<>(2);
        intentTarget2.add(this.configuration.adFormatFlag);
        padding.add(this.themeHolder);
        padding.add(this.themeSource);
        intentTarget2.add(this.themeLoader);
        padding.add(this.themeWrapper);
        this.dialogGraph = new SourceSet(padding, intentTarget2);
        // dialogProvider is the DialogManager returned by getDialogManager and the bundle
        // builders. It is also an input of schedulerProvider and workerRegistry.
        this.dialogProvider = SingleInstance.of(new GraphFactory(this.dialogGraph, 4));
        // dialogGraph2 gets an immutable empty source list from Collections.emptyList() and a
        // single collection entry, interstitialFlag.
        List intentTarget3 = Collections.emptyList();
        List intentType2 = new ArrayList<>(1);
        intentType2.add(this.configuration.interstitialFlag);
        this.dialogGraph2 = new SourceSet(intentTarget3, intentType2);
        this.dialogLoader = SingleInstance.of(new DialogLoaderFactory(this.dialogGraph2));
        this.dialogSource = SingleInstance.of(new DialogSourceFactory(this.uploaderProvider, eventHandler, 2));
        this.dialogFactory = new LinkFactory(taskScheduler, this.featureSource, 5);
        // toastGraph pairs dialogSource as its only source with dialogFactory as its only
        // collection entry. toastProvider built on it is the ToastService in bundles and
        // snapshots.
        List clockSource4 = new ArrayList<>(1);
        List dispatchersInstance10 = new ArrayList<>(1);
        clockSource4.add(this.dialogSource);
        dispatchersInstance10.add(this.dialogFactory);
        this.toastGraph = new SourceSet(clockSource4, dispatchersInstance10);
        this.toastProvider = SingleInstance.of(new LinkedFactory(this.toastGraph, 7));
        InstanceSource dispatchersInstance11 = this.parentComponent.dispatcherSource;
        this.toastSource = SingleInstance.of(new CacheFactory(this.clockProvider, dispatchersInstance11, 4));
        this.toastFactory = new WrapperFactory(this.viewModelProvider, eventHandler, 2);
        this.toastWrapper = new HolderFactory(taskScheduler, this.featureSource, 8);
        ContextSource toastCallback = this.parentComponent.contextSource;
        InstanceSource toastContext = this.configuration.bidderProvider;
        this.notificationProvider = SingleInstance.of(new NotificationFactory(
                toastCallback,
                toastContext,
                3)
        );
        this.notificationHolder = new LinkedFactory(
                taskScheduler,
                this.notificationProvider,
                8
        );
        // notificationGraph gets the sources [toastSource, toastFactory, notificationHolder] and
        // the collections [signalsHolder, toastWrapper]. notificationHelper wraps it for
        // jobScheduler.
        List resourceRoot3 = new ArrayList<>(3);
        List jobContext = new ArrayList<>(2);
        jobContext.add(this.configuration.signalsHolder);
        resourceRoot3.add(this.toastSource);
        resourceRoot3.add(this.toastFactory);
        jobContext.add(this.toastWrapper);
        resourceRoot3.add(this.notificationHolder);
        this.notificationGraph = new SourceSet(resourceRoot3, jobContext);
        this.notificationHelper = new NotificationHelper(this.notificationGraph);
        // jobGraph has jobProvider as its one source and an immutable empty collection list.
        this.jobProvider = SingleInstance.of(new ViewModelBinding(this.uploaderProvider, 3));
        List pendingIntent = new ArrayList<>(1);
        List jobAction = Collections.emptyList();
        pendingIntent.add(this.jobProvider);
        this.jobGraph = new SourceSet(pendingIntent, jobAction);
        // jobScheduler is resolved as a JobCoordinator by createRequestController and by both
        // bundle builders.
        this.jobScheduler = SingleInstance.of(new JobSchedulerFactory(
                this.notificationHelper,
                this.jobGraph,
                eventHandler,
                this.parentComponent.clockSource)
        );
        // jobSource builds on mainProvider. jobFactory holds binderWrapper2 as its source and
        // jobSourceHolder as its collection entry, and schedulerProvider joins its jobProvider2
        // with dialogProvider.
        this.jobSource = SingleInstance.of(new BridgeFactory(this.mainProvider, 3));
        this.jobSourceHolder = new HolderFactory(this.jobSource, 9);
        this.binderWrapper2 = new BinderWrapper(taskScheduler, this.notificationProvider, 4);
        List notificationTitle = new ArrayList<>(1);
        List notificationMessage = new ArrayList<>(1);
        notificationMessage.add(this.jobSourceHolder);
        notificationTitle.add(this.binderWrapper2);
        this.jobFactory = new SourceSet(notificationTitle, notificationMessage);
        this.jobProvider2 = SingleInstance.of(new LinkFactory(this.jobFactory, 4));
        this.schedulerProvider = SingleInstance.of(new LoaderFactory(this.dialogProvider, this.jobProvider2, 1));
        this.contentProvider = SingleInstance.of(new ConfigFactory(this.dataSourceProvider, this.settingsProvider));
        this.contentHolder = new ValueFactory(this.featureSource, 6);
        // jobHolder has no sources and three collection entries: the container's contentSource,
        // contentProvider and contentHolder. It feeds alarmGraph.
        List contentTitle = Collections.emptyList();
        List contentMessage = new ArrayList<>(3);
        contentMessage.add(this.configuration.contentSource);
        contentMessage.add(this.contentProvider);
        contentMessage.add(this.contentHolder);
        this.jobHolder = new SourceSet(contentTitle, contentMessage);
        InstanceSource interstitialFlag = this.configuration.adRequestBuilderProvider;
        // requestContext is the networkMonitor under another name, passed to both alarmGraph and
        // alarmProvider.
        NetworkMonitor requestContext = this.networkMonitor;
        this.alarmGraph = SingleInstance.of(new AlarmGraphFactory(interstitialFlag, this.jobHolder, requestContext, 1));
        InstanceSource callbackDao = this.configuration.adRequestBuilderProvider;
        StringsSource callbackContext = this.parentComponent.stringsProvider;
        // alarmProvider feeds alarmSource and is also passed to workerRegistry right after it.
        this.alarmProvider = SingleInstance.of(new SyncFactory(callbackDao, callbackContext, requestContext));
        InstanceSource adFormatFlag = this.configuration.adRequestBuilderProvider;
        this.alarmSource = SingleInstance.of(new AlarmSourceFactory(adFormatFlag, this.alarmProvider));
        InstanceSource jobManager = this.parentComponent.dispatcherSource;
        this.alarmWrapper = new ScheduleFactory(taskScheduler, jobManager);
        List signalSources = new ArrayList<>(1);
        List jobRequest = new ArrayList<>(1);
        jobRequest.add(this.configuration.signalsCollectorProvider);
        signalSources.add(this.alarmWrapper);
        this.signalsGraph = new SourceSet(signalSources, jobRequest);
        // The chained assignment stores the same provider in alarmProvider2 and in the
        // signalsSource local, which becomes the twelfth workerRegistry argument.
        InstanceSource signalsSource;
        this.alarmProvider2 = signalsSource = SingleInstance.of(new WrapperFactory(this.signalsGraph, 5));
        InstanceSource visibilityChecker = this.configuration.visibilityChecker;
        InstanceSource visibilitySource = this.configuration.visibilityProvider;
        InstanceSource dispatchersInstance13 = this.parentComponent.dispatcherSource;
        InstanceSource syncSource2 = this.parentComponent.syncSource;
        InstanceSource repoSource2 = this.parentComponent.repoSource;
        InstanceSource queueSource2 = this.parentComponent.queueSource;
        InstanceSource callbackHandler2 = this.parentComponent.configSource;
        // WorkerRegistryFactory takes 18 positional arguments, most of them InstanceSource, so
        // swapping two still compiles but wires the wrong provider. It is the last assignment and
        // draws on providers from most earlier sections.
        this.workerRegistry = SingleInstance.of(new WorkerRegistryFactory(this.menuProviderSet,
                this.pluginProvider,
                visibilityChecker,
                this.dialogProvider,
                visibilitySource,
                dispatchersInstance13,
                this.alarmGraph,
                this.dataSourceProvider,
                this.alarmSource,
                this.alarmProvider,
                syncSource2,
                signalsSource,
                repoSource2,
                queueSource2,
                callbackHandler2,
                this.tabProviderSet,
                this.getPlugins,
                this.createEnvironment)
        );
    }

    /**
     * Builds a new AdRequestController on each call. Fresh AdStateManager, AdRequestInfo,
     * ClickHandlerSet and BannerPhase objects are constructed each time, and services come from
     * get() calls. Every result is cast, so a provider yielding another type throws
     * ClassCastException.
     */
    @Override
    public final AdRequestController createRequestController() {
        // secondaryRoot and networkState come from static calls on the account session, not from
        // the createSecondaryRoot and networkMonitor fields.
        SecondaryRoot secondaryRoot = SecondaryRootFactory.create(this.accountSession);
        NetworkState networkState = NetworkMonitor.stateOf(this.accountSession);
        MainService mainService = (MainService) mainProvider.get();
        RouteService routeService = (RouteService) routeProvider.get();
        SettingsSnapshot settings = this.configuration.sessionHolder.settings;
        AccountSession session = this.accountSession;
        // NetworkMonitor.stateOf is called a second time for AdRequestInfo. The two results are
        // kept apart: one goes to AdStateManager, the other into the request info.
        NetworkState requestNetworkState = NetworkMonitor.stateOf(session);
        String adUnitId = session.adUnitId;
        WebViewFactory webViewFactory = (WebViewFactory) this.configuration.webViewFactoryProvider.get();
        RequestContext requestContext = this.accountSession.requestContext();
        // The executorProvider value must be a String here, or the cast throws.
        String executorValue = (String) this.configuration.executorProvider.get();
        AdRequestInfo requestInfo = new AdRequestInfo(requestNetworkState, adUnitId, webViewFactory, requestContext, executorValue);
        ClockService clockService = (ClockService) clockProvider.get();
        AdServiceContainer container = this.configuration;
        int capacity = ItemSet.defaultCapacity;
        // The container's session features are added first, and the ClickHandler built from the
        // click tracker and ClickListeners.DEFAULT is added after them.
        ItemSetBuilder clickHandlers = new ItemSetBuilder(2);
        clickHandlers.addAll(container.sessionHolder.features);
        ClickTracker clickTracker = (ClickTracker) this.configuration.clickTrackerProvider.get();
        ClickListener clickListener = ClickListeners.DEFAULT;
        ConfigDefaults.ensureNotNull(clickListener);
        clickHandlers.add(new ClickHandler(clickTracker, clickListener));
        ItemSet clickHandlerItems = clickHandlers.build();
        ClickHandlerSet clickHandlerSet = new ClickHandlerSet(clickHandlerItems);
        MenuLoaderService menuLoaderService = (MenuLoaderService) menuLoader.get();
        AdStateManager adStateManager = new AdStateManager(secondaryRoot, networkState, mainService, routeService, settings, requestInfo,
                clockService, clickHandlerSet, menuLoaderService);
        // adRequestBuilderProvider must yield a Context here, or the cast throws
        // ClassCastException.
        Context context = (Context) this.configuration.adRequestBuilderProvider.get();
        AdEventFactory adEventFactory = scheduler.adEventFactory;
        // Phases are gathered in three steps: whatever FeatureBinders.bind returns for the
        // scheduler and the resolved featureSource, then one wrapped BinderService, then one
        // wrapped NotificationService.
        ItemSetBuilder phases = new ItemSetBuilder(3);
        FeatureSourceService featureSourceService = (FeatureSourceService) featureSource.get();
        phases.addAll(FeatureBinders.bind(scheduler, featureSourceService));
        phases.add(BinderAdapters.wrap((BinderService) binderProvider.get()));
        phases.add(NotificationAdapters.wrap((NotificationService) notificationProvider.get()));
        ItemSet phaseItems = phases.build();
        BannerPhase bannerPhase = new BannerPhase(phaseItems);
        AdRequestBuilder adRequestBuilder = scheduler.adRequestBuilder;
        // The last argument reads the values field of the parent's prefsSource result, which must
        // be a PrefsStore.
        return new AdRequestController(adStateManager,
                context,
                adEventFactory,
                bannerPhase,
                adRequestBuilder,
                (ThemeService) themeProvider.get(),
                (ProfileService) parentComponent.profileHolder.get(),
                (JobCoordinator) jobScheduler.get(),
                ((PrefsStore) parentComponent.prefsSource.get()).values);
    }

    /**
     * createBundle and createSnapshot resolve the same ten providers in the same order and differ
     * only in the type they construct. visibilityProvider is read from the container, not from a
     * field of this class.
     */
    @Override
    public final AdComponentBundle createBundle() {
        ValueSource contentHandler = menuProviderSet;
        return new AdComponentBundle((MenuService) contentHandler.get(),
                (TabSet) tabProviderSet.get(),
                (FeatureService) featureProvider.get(),
                (PluginService) pluginProvider.get(),
                (RouteService) routeProvider.get(),
                (VisibilityService) configuration.visibilityProvider.get(),
                (DialogManager) dialogProvider.get(),
                (DialogLoader) dialogLoader.get(),
                (ToastService) toastProvider.get(),
                (JobCoordinator) jobScheduler.get());
    }

    /**
     * Takes the same ten providers, in the same positions as createBundle, into
     * AdComponentSnapshot.
     */
    @Override
    public final AdComponentSnapshot createSnapshot() {
        ValueSource contentHandler = menuProviderSet;
        return new AdComponentSnapshot((MenuService) contentHandler.get(),
                (TabSet) tabProviderSet.get(),
                (FeatureService) featureProvider.get(),
                (PluginService) pluginProvider.get(),
                (RouteService) routeProvider.get(),
                (VisibilityService) configuration.visibilityProvider.get(),
                (DialogManager) dialogProvider.get(),
                (DialogLoader) dialogLoader.get(),
                (ToastService) toastProvider.get(),
                (JobCoordinator) jobScheduler.get());
    }

    @Override
    public final DialogManager getDialogManager() {
        return (DialogManager) dialogProvider.get();
    }

    /**
     * schedulerProvider combines dialogProvider with jobProvider2, the provider built over
     * binderWrapper2 and jobSourceHolder.
     */
    @Override
    public final SchedulerService getSchedulerService() {
        return (SchedulerService) schedulerProvider.get();
    }

    @Override
    public final WorkerRegistry getWorkerRegistry() {
        return (WorkerRegistry) workerRegistry.get();
    }

    @Override
    public final BundleService getBundleService() {
        return (BundleService) bundleProvider.get();
    }

    @Override
    public final MenuService getMenuService() {
        return (MenuService) menuProviderSet.get();
    }

    @Override
    public final FeatureService getFeatureService() {
        return (FeatureService) featureProvider.get();
    }

    @Override
    public final MainService getMainService() {
        return (MainService) mainProvider.get();
    }

    /**
     * Resolves tabLoader, the chain from tabProvider through tabHolder and tabGraph. This is a
     * different provider from the tabProviderSet that the bundle builders cast to TabSet.
     */
    @Override
    public final TabService getTabService() {
        return (TabService) tabLoader.get();
    }
}
