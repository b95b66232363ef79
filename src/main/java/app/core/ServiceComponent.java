/*
 * Builds the dependency graph for one ad request service and hands out finished components from
 * it. The constructor creates every node eagerly, passing each factory nodes assigned before it,
 * and stores each node in a public final field; many nodes are wrapped with SingletonProvider.wrap
 * first. SetProvider nodes merge a list of single providers and a list of collection sources into
 * one argument for a later factory. The create methods only call get() on stored nodes and cast
 * the results, so they need a finished constructor; createRequestManager also combines request
 * data, signal sets and HTTP signal sets into a RequestManager.
 */
package app.core;

import android.content.Context;

import base.BaseDefaults;
import buffers.CircularBufferHelper;
import caching.SizedCache;
import collections.CollectionsBase;
import common.ConfigFactory;
import common.MixFactory;
import common.SourceFactory;
import helpers.ArrayHelpersBase;
import support.MappingFactory;
import timing.TimeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Service component holding the dependencies used for ad request processing within a service. */
public final class ServiceComponent extends ServiceComponentBase {

  /**
   * Stores the five inputs before anything else, because most factories below read them through
   * config, sharedDeps and the other fields. Each step may use only fields assigned above it. Java
   * rejects reading a blank final field by its simple name before it is definitely assigned, so
   * moving a node above one it depends on breaks compilation rather than passing null.
   */
  public ServiceComponent(
      ApplicationComponent config,
      AdServiceContainer2 deps,
      RequestParams request,
      AdContextModule context,
      DispatchSettings config2) {
    this.config = config;
    this.sharedDeps = deps;
    // One AppSignals is created here and shared by signalsProvider, authProvider and dataAdapter,
    // so all three receive the same instance.
    appSignals = new AppSignals(1);
    this.requestSource = request;
    this.contextHolder = context;
    this.dispatcher = config2;
    this.cache = new SizedCache(6);
    this.executor = new TaskHandler(8);
    // Request info derived from the incoming request params. The HTTP client, request component,
    // loader, render, storage, timing, response and layout factories all receive this one object.
    providerFactory = new RequestInfoFactory(request);
    AppIdProvider appIdProvider = config.appIdProvider;
    // HTTP client node built from the shared context provider and the request info;
    // signalsProvider and authProvider both receive it.
    httpClientProvider =
        SingletonProvider.wrap(
            new HttpClientFactory(
                deps.contextProvider,
                providerFactory));
    signalsProvider =
        SingletonProvider.wrap(
            new SignalsFactory(appSignals, httpClientProvider, 2));
    // Config node over the application's config source; mixProvider and pipelineProvider read it.
    configProvider =
        SingletonProvider.wrap(new ConfigFactory(config.configSource, 2));
    // Request component node over the request info. sourceProvider, routerProvider, pipelineRouter
    // and viewRouter take it, so it must exist before any of them.
    factoryProvider =
        SingletonProvider.wrap(
            new RequestComponentFactory((Object) providerFactory, 1));
    // Shared default source read once from BaseDefaults and passed to both sourceProvider and
    // timingProvider.
    SharedSource sharedSource = BaseDefaults.sharedSource;
    sourceProvider =
        SingletonProvider.wrap(
            new SourceFactory(
                config.sourceRegistry, factoryProvider, sharedSource, 1));
    innerProvider =
        SingletonProvider.wrap(
            new InnerFactory(config.appContext, sourceProvider, 0));
    mixProvider =
        SingletonProvider.wrap(
            new MixFactory(
                sourceProvider, configProvider, CollectionsBase.mixSource, 3));
    // Pipeline node joining the config, inner source, dispatcher, mix and handler providers;
    // routerProvider, pipelineRouter, viewRouter and sdkProvider all build on it.
    pipelineProvider =
        SingletonProvider.wrap(
            new PipelineFactory(
                configProvider,
                innerProvider,
                config.dispatcherProvider,
                mixProvider,
                config.handlerProvider,
                0));
    // This one executor reference is passed to fifteen factories below, from routerProvider
    // through viewProvider.
    BackgroundExecutor backgroundExecutor = ArrayHelpersBase.backgroundExecutor;
    routerProvider =
        SingletonProvider.wrap(
            new RouterFactory(
                pipelineProvider,
                backgroundExecutor,
                factoryProvider,
                1));
    int setSize = SetProvider.initialSize;
    // Signal set: signalsProvider is its only single provider, and the user-id provider, user-id
    // store and routerProvider are its three collection sources. Here and in every list pair
    // below, each list's capacity equals the number of items added to it.
    List signalProviders = new ArrayList<>(1);
    List signalCollections = new ArrayList<>(3);
    signalCollections.add(deps.userIdProvider);
    signalCollections.add(deps.userIdStore);
    signalProviders.add(signalsProvider);
    signalCollections.add(routerProvider);
    signalSources = new SetProvider(signalProviders, signalCollections);
    // Mapped signal config over the signal set. createRequestManager and createConfigSource both
    // read it, and sdkHolder wraps it.
    mappedSignals =
        SingletonProvider.wrap(new MappingFactory(signalSources, 10));
    // I/O node over the shared ioSource from CollectionsBase. It feeds ioRouter, apiProvider,
    // cookieSourceProvider, infoProvider, networkProvider, dataSupplier and sessionSupplier, and
    // createRequestManager reads it as the IoComponent.
    ioProvider = SingletonProvider.wrap(CollectionsBase.ioSource);
    ioRouter =
        SingletonProvider.wrap(
            new IoRouterFactory(ioProvider, config.dispatcherProvider, 0));
    // The header time source and header factory are built directly from the request and stored
    // unwrapped; renderProvider and timingProvider take the first, and loaderProvider takes the
    // second.
    headerProvider = new TimeSourceFactory(request);
    headerFactory = new HeaderFactory(request);
    clockProvider = SingletonProvider.wrap(
        new ClockFactory((Object) config.appContext, 10));
    bufferProvider = SingletonProvider.wrap(CircularBufferHelper.bufferSource);
    // Scheduler node combining the app context, the scheduler and scheduling sources, the clock
    // and buffer nodes and the flags; loaderProvider and sdkProvider depend on it.
    schedulerProvider =
        SingletonProvider.wrap(
            new SchedulerFactory(
                config.appContext,
                config.schedulerSource,
                clockProvider,
                bufferProvider,
                config.schedulingSource,
                config.flagsProvider));
    // Loader node fed by the event source and sink, request info, header factory, scheduler and
    // app state. It must precede renderProvider, which takes it as an argument.
    loaderProvider =
        SingletonProvider.wrap(
            new LoaderFactory(
                config.eventSource,
                config.eventSink,
                providerFactory,
                headerFactory,
                schedulerProvider,
                deps.appStateProvider));
    adLoadingFactory = new AdLoadingFactory(context, 1);
    viewFactory = new ViewFactory(context);
    // Render node with thirteen inputs. renderHolder, renderSessionRouter, renderHandler,
    // loaderHolder, authRouter and renderCollector are all built on it.
    renderProvider =
        SingletonProvider.wrap(
            new RenderFactory(
                config.appContext,
                config.dispatcherProvider,
                config.flagsProvider,
                headerProvider,
                providerFactory,
                deps.reportProvider,
                loaderProvider,
                adLoadingFactory,
                viewFactory,
                config.viewConfigSource,
                deps.dispatchRouter,
                deps.appStateProvider,
                deps.deviceIdBridge));
    renderHolder = new RenderHolderFactory(renderProvider, 2);
    // Storage node pairing request info with the app's storage source; storageRouter then receives
    // it together with the background executor.
    storageProvider = SingletonProvider.wrap(
        new MixFactory(providerFactory, config.storageSource, 2));
    storageRouter = new MappingFactory(storageProvider, backgroundExecutor, 8);
    // Timing node built from the app context, timing source, profile, header time source, request
    // info, event source and the shared default source; timingRouter, infoRouter, timingHolder and
    // viewHolder build on it.
    timingProvider =
        SingletonProvider.wrap(
            new TimingFactory(
                config.appContext,
                config.timingSource,
                config.profileProvider,
                headerProvider,
                providerFactory,
                config.eventSource,
                sharedSource));
    timingRouter = SingletonProvider.wrap(
        new TimingRouterFactory(timingProvider, backgroundExecutor, 2));
    apiProvider =
        SingletonProvider.wrap(
            new ApiFactory(ioProvider, config.dispatcherProvider, 1));
    cookieSourceProvider =
        SingletonProvider.wrap(
            new CookieSourceFactory(ioProvider, config.dispatcherProvider, 1));
    // Consent set: cookieSourceProvider is the single provider and the shared consent source is
    // the one collection. consentProvider reads this set together with request info.
    List consentProviders = new ArrayList<>(1);
    List consentCollections = new ArrayList<>(1);
    consentCollections.add(sharedDeps.consentSource);
    consentProviders.add(cookieSourceProvider);
    consentSources = new SetProvider(consentProviders, consentCollections);
    consentProvider =
        SingletonProvider.wrap(
            new IoRouterFactory(consentSources, providerFactory, 1));
    consentRouter =
        new MappingFactory(consentProvider, backgroundExecutor, 5);
    renderSessionRouter = new RenderSessionFactory(renderProvider, backgroundExecutor, 1);
    pipelineRouter = SingletonProvider.wrap(
        new ApiFactory(pipelineProvider, backgroundExecutor, factoryProvider));
    // Ad request node. It must be built before responseProvider, which takes it as its last
    // argument, and createBridge returns its value.
    adRequestProvider =
        SingletonProvider.wrap(
            new AdRequestFactory(
                config.appContext,
                config.sourceRegistry,
                providerFactory,
                viewFactory,
                config.profileProvider,
                1));
    UiExecutor uiExecutor = ArrayHelpersBase.uiExecutor;
    responseProvider =
        SingletonProvider.wrap(
            new ResponseFactory(
                config.appContext,
                viewFactory,
                providerFactory,
                config.sourceRegistry,
                uiExecutor,
                adRequestProvider));
    responseRouter = new RequestComponentFactory(responseProvider, 5);
    // Ad set: seven single providers and three collection sources. It mixes shared router sources
    // with the timing, API, consent, render-session, pipeline and response routers built above.
    List adProviders = new ArrayList<>(7);
    List adCollections = new ArrayList<>(3);
    adProviders.add(sharedDeps.geoRouterSource);
    adProviders.add(sharedDeps.dataRouterSource);
    adCollections.add(sharedDeps.renderRouterSource);
    adCollections.add(sharedDeps.timezoneRouterSource);
    adProviders.add(timingRouter);
    adProviders.add(apiProvider);
    adProviders.add(consentRouter);
    adProviders.add(renderSessionRouter);
    adCollections.add(pipelineRouter);
    adProviders.add(responseRouter);
    adSources = new SetProvider(adProviders, adCollections);
    // Ad info node over the ad set. requestProvider depends on it, and createSignalBundle,
    // createHolder and createInfo all return its value.
    adProvider =
        SingletonProvider.wrap(new AdProviderFactory(adSources, 4));
    urlBuilder = new UrlBuilder(request);
    // Request node combining ad info, request info, flags, the background executor and the URL
    // builder. createRequestManager casts its value to BaseHttpClient, and bridgeHolder,
    // timingAdapter, requestCollector and viewAdapter take it.
    requestProvider =
        SingletonProvider.wrap(
            new RequestProviderFactory(
                adProvider,
                providerFactory,
                config.flagsProvider,
                backgroundExecutor,
                urlBuilder));
    bridgeHolder = new BridgeFactory(context, requestProvider, 1);
    geoFactory = new GeoFactory(config.appContext, sharedDeps.sdkBridge);
    geoHelper = new GeoHelper(context);
    // Geo node; geoRouter wraps it for the data set, and createRequestManager turns its value into
    // user signals.
    geoProvider =
        SingletonProvider.wrap(
            new GeoProviderFactory(
                geoFactory,
                config.appContext,
                config.geoSource,
                geoHelper,
                uiExecutor));
    geoRouter = new AdProviderFactory(geoProvider);
    // Data set: five single providers and three collection sources, drawing on the I/O router,
    // render holder, storage router, geo router and bridge holder.
    List dataProviders = new ArrayList<>(5);
    List dataCollections = new ArrayList<>(3);
    dataProviders.add(sharedDeps.localeProviderSource);
    dataCollections.add(sharedDeps.localeFactorySource);
    dataCollections.add(sharedDeps.localeRouterSource);
    dataProviders.add(ioRouter);
    dataProviders.add(renderHolder);
    dataProviders.add(storageRouter);
    dataCollections.add(bridgeHolder);
    dataProviders.add(geoRouter);
    dataSources = new SetProvider(dataProviders, dataCollections);
    // Data node over the data set. dataRouter and sdkProvider take it, and both bundle methods
    // read it.
    dataProvider =
        SingletonProvider.wrap(new SignalsFactory(dataSources, 3));
    infoRouter =
        SingletonProvider.wrap(
            new RequestComponentFactory(
                timingProvider,
                backgroundExecutor,
                3));
    infoProvider =
        SingletonProvider.wrap(new InnerFactory(ioProvider, config.dispatcherProvider, 1));
    cacheHolder =
        SingletonProvider.wrap(new RouterFactory(config.cacheSource, sharedDeps.sdkBridge, 3));
    cacheRouter = SingletonProvider.wrap(
        new TimingAdapterFactory(cacheHolder, backgroundExecutor, 3));
    renderHandler = new ClockFactory(renderProvider);
    // Render set: five single providers (timezone, battery, infoRouter, infoProvider,
    // renderHandler) and three collection sources (CPU, storage, cacheRouter).
    List renderProviders = new ArrayList<>(5);
    List renderCollections = new ArrayList<>(3);
    renderProviders.add(sharedDeps.timezoneProviderSource);
    renderProviders.add(sharedDeps.batteryProviderSource);
    renderCollections.add(sharedDeps.cpuRouterSource);
    renderCollections.add(sharedDeps.storageRouterSource);
    renderProviders.add(infoRouter);
    renderProviders.add(infoProvider);
    renderCollections.add(cacheRouter);
    renderProviders.add(renderHandler);
    renderSources = new SetProvider(renderProviders, renderCollections);
    // App renderer node over the render set. createSignalBundle and createHolder read it first,
    // and sdkProvider takes it as its first argument.
    appRendererProvider =
        SingletonProvider.wrap(
            new MappingFactory(renderSources, 9));
    loaderHolder =
        new ConfigFactory(renderProvider, backgroundExecutor, 5);
    // Loader set of one provider and one collection; loaderSupplier wraps it, and
    // createRequestManager reads the resulting LoaderComponent.
    List loaderProviders = new ArrayList<>(1);
    List loaderCollections = new ArrayList<>(1);
    loaderCollections.add(sharedDeps.loaderSource);
    loaderProviders.add(loaderHolder);
    loaderSources = new SetProvider(loaderProviders, loaderCollections);
    loaderSupplier = SingletonProvider.wrap(new RequestComponentFactory((Object) loaderSources, 4));
    scanProvider =
        SingletonProvider.wrap(
            new ApiFactory(
                providerFactory, config.eventSink, 2));
    scanRouter =
        new ScanRouterFactory(scanProvider, backgroundExecutor, 2);
    List scanProviders = new ArrayList<>(1);
    new ArrayList<>(1).add(sharedDeps.scanSource);
    scanProviders.add(scanRouter);
    int scanSetSize = SetProvider.initialSize;
    // Network node over the I/O node and the dispatcher, grouped with the shared network source
    // into networkSources. networkSupplier then feeds sdkProvider and both bundle methods.
    networkProvider =
        SingletonProvider.wrap(
            new NetworkFactory(
                ioProvider, config.dispatcherProvider, 0));
    List networkProviders = new ArrayList<>(1);
    List networkCollections = new ArrayList<>(1);
    networkCollections.add(sharedDeps.networkSource);
    networkProviders.add(networkProvider);
    networkSources = new SetProvider(networkProviders, networkCollections);
    networkSupplier = SingletonProvider.wrap(new ClockFactory((Object) networkSources, 5));
    authProvider =
        SingletonProvider.wrap(new ScanRouterFactory(appSignals, httpClientProvider, 3));
    authRouter = new AuthRouterFactory(renderProvider, backgroundExecutor, 5);
    dataHolder = new TimingRouterFactory(responseProvider, 4);
    userProvider =
        new UserProviderFactory(
            sharedDeps.contextProvider,
            config.sourceRegistry,
            providerFactory,
            sharedDeps.sdkBridge);
    // The builder is sized for eight single providers and four collection providers, matching the
    // eight addProvider and four addCollectionProvider calls below. Adding a plugin source means
    // updating these counts.
    SetProviderBuilder items = new SetProviderBuilder(8, 4);
    items.addProvider(sharedDeps.appPluginSource);
    items.addCollectionProvider(sharedDeps.appPluginSetSource);
    items.addProvider(sharedDeps.devicePluginSource);
    items.addProvider(sharedDeps.networkPluginSource);
    items.addCollectionProvider(sharedDeps.devicePluginSetSource);
    items.addCollectionProvider(sharedDeps.networkPluginSetSource);
    items.addCollectionProvider(sharedDeps.sdkPluginSetSource);
    items.addProvider(sharedDeps.sdkPluginSource);
    items.addProvider(authProvider);
    items.addProvider(authRouter);
    items.addProvider(dataHolder);
    items.addProvider(userProvider);
    pluginSources = items.build();
    // Plugin node over the plugin set; createRequestManager and both bundle methods read it as a
    // PluginComponent.
    pluginProvider =
        SingletonProvider.wrap(new ClockFactory((Object) pluginSources, 3));
    // Data router wraps dataProvider and is paired with the shared appSignals in dataAdapter,
    // which joins the response set.
    dataRouter = SingletonProvider.wrap(new ConfigFactory(dataProvider, 3));
    dataAdapter = new MappingFactory(appSignals, dataRouter, 7);
    dataSupplier = SingletonProvider.wrap(new DataSupplierFactory(ioProvider, config.dispatcherProvider, 1));
    responseHolder =
        new ResponseHolderFactory(context, responseProvider, 2);
    // Response set: dataAdapter, dataSupplier and responseHolder are the single providers, and the
    // shared response source is the collection. responseSupplier feeds sdkProvider, opProvider and
    // both bundle methods.
    List responseProviders = new ArrayList<>(3);
    List responseCollections = new ArrayList<>(1);
    responseCollections.add(sharedDeps.responseSource);
    responseProviders.add(dataAdapter);
    responseProviders.add(dataSupplier);
    responseProviders.add(responseHolder);
    responseSources = new SetProvider(responseProviders, responseCollections);
    responseSupplier = SingletonProvider.wrap(new SignalsFactory(responseSources, 4));
    // The misc set has no single providers, only the shared misc source; the empty list keeps the
    // two-list SetProvider shape.
    List miscProviders = Collections.emptyList();
    List miscCollections = new ArrayList<>(1);
    miscCollections.add(sharedDeps.miscSource);
    miscSources = new SetProvider(miscProviders, miscCollections);
    miscProvider = SingletonProvider.wrap(new MiscFactory(miscSources));
    // Timing set: timingHolder is the provider and timingAdapter, built from the context and
    // requestProvider, is the collection. timingSupplier reads it for both bundle methods.
    timingHolder =
        SingletonProvider.wrap(
            new TimingHolderFactory(timingProvider, backgroundExecutor, 2));
    timingAdapter =
        new TimingAdapterFactory(context, requestProvider, 5);
    List timingProviders = new ArrayList<>(1);
    List timingCollections = new ArrayList<>(1);
    timingProviders.add(timingHolder);
    timingCollections.add(timingAdapter);
    timingSources = new SetProvider(timingProviders, timingCollections);
    timingSupplier =
        SingletonProvider.wrap(new ConfigFactory(timingSources, 7));
    sessionSupplier =
        SingletonProvider.wrap(
            new MixFactory(ioProvider, config.dispatcherProvider, 4));
    renderCollector = new AdProviderFactory(renderProvider, backgroundExecutor, 2);
    requestCollector = new AuthRouterFactory(context, requestProvider, 8);
    // Display node. displayHolder and sdkAdapter take it, and createRequestManager turns its value
    // into display signals.
    displayProvider = SingletonProvider.wrap(new DisplayFactory(config.appContext, sharedDeps.appStateProvider, 3));
    displayHolder = new ConfigFactory(context, displayProvider, 8);
    // View set: sessionSupplier, renderCollector and displayHolder are the providers, and the
    // shared view source and requestCollector are the collections.
    List viewProviders = new ArrayList<>(3);
    List viewCollections = new ArrayList<>(2);
    viewCollections.add(sharedDeps.viewSource);
    viewProviders.add(sessionSupplier);
    viewProviders.add(renderCollector);
    viewCollections.add(requestCollector);
    viewProviders.add(displayHolder);
    viewSources = new SetProvider(viewProviders, viewCollections);
    viewCollector = new ViewCollectorFactory(viewSources);
    viewHolder = SingletonProvider.wrap(new RenderHolderFactory(timingProvider, 3));
    List viewHolderProviders = new ArrayList<>(1);
    List viewHolderCollections = Collections.emptyList();
    viewHolderProviders.add(viewHolder);
    viewSourceList = new SetProvider(viewHolderProviders, viewHolderCollections);
    // View node joining the view collector over the view set, a one-provider set around
    // viewHolder, the background executor and the flags; createRequestManager and both bundle
    // methods read it.
    viewProvider = SingletonProvider.wrap(
        new ViewProviderFactory(viewCollector, viewSourceList, backgroundExecutor, config.flagsProvider));
    viewRouter = SingletonProvider.wrap(new CookieSourceFactory(pipelineProvider, factoryProvider));
    viewAdapter = new ClockFactory(requestProvider, 6);
    // The layout set has only collection sources: the shared layout source, viewRouter and
    // viewAdapter. layoutProvider reads it.
    List layoutProviders = Collections.emptyList();
    List layoutCollections = new ArrayList<>(3);
    layoutCollections.add(sharedDeps.layoutSource);
    layoutCollections.add(viewRouter);
    layoutCollections.add(viewAdapter);
    layoutSources = new SetProvider(layoutProviders, layoutCollections);
    layoutProvider =
        SingletonProvider.wrap(
            new LayoutFactory(sharedDeps.contextProvider, layoutSources, providerFactory, 1));
    layoutHolder =
        SingletonProvider.wrap(
            new SourceFactory(sharedDeps.contextProvider, config.sourceRegistry, providerFactory));
    layoutSupplier =
        SingletonProvider.wrap(new LayoutSupplierFactory(sharedDeps.contextProvider, layoutHolder));
    layoutRouter = new DataSupplierFactory(context, config.dispatcherProvider);
    List layoutRouterProviders = new ArrayList<>(1);
    List layoutRouterCollections = new ArrayList<>(1);
    layoutRouterCollections.add(sharedDeps.layoutSetSource);
    layoutRouterProviders.add(layoutRouter);
    layoutSources2 = new SetProvider(layoutRouterProviders, layoutRouterCollections);
    layoutList = SingletonProvider.wrap(new AdProviderFactory(layoutSources2, 5));
    // SDK node with eighteen inputs drawn from across the graph, so it sits near the end: every
    // argument above must already be assigned. createRouter returns its value.
    sdkProvider =
        SingletonProvider.wrap(
            new SdkProviderFactory(
                appRendererProvider,
                dataProvider,
                sharedDeps.sdkConfigSource,
                responseSupplier,
                sharedDeps.sessionProvider,
                config.dispatcherProvider,
                layoutProvider,
                pipelineProvider,
                layoutSupplier,
                layoutHolder,
                config.viewConfigSource,
                layoutList,
                config.eventSource,
                config.eventSink,
                config.profileProvider,
                networkSupplier,
                schedulerProvider,
                bufferProvider));
    // SDK set: sdkAdapter is the provider and sdkRouter, built on the mapped signals, is the
    // collection; sdkCollector reads it.
    sdkHolder = SingletonProvider.wrap(new ResponseHolderFactory(mappedSignals, 3));
    sdkRouter = new AuthRouterFactory(sdkHolder, 9);
    sdkAdapter = new SdkAdapterFactory(context, displayProvider, 4);
    List sdkProviders = new ArrayList<>(1);
    List sdkCollections = new ArrayList<>(1);
    sdkCollections.add(sdkRouter);
    sdkProviders.add(sdkAdapter);
    sdkSources = new SetProvider(sdkProviders, sdkCollections);
    sdkCollector = SingletonProvider.wrap(new TimingAdapterFactory(sdkSources, 4));
    // Last node built, joining responseSupplier and sdkCollector; createDelegate returns its
    // value.
    opProvider =
        SingletonProvider.wrap(new OpProviderFactory(responseSupplier, sdkCollector, 1));
  }

  /**
   * Calls get() on ten nodes in a fixed order and casts each value to the type the SignalBundle
   * constructor takes, so a node yielding another type fails here with ClassCastException. The
   * session component comes from sharedDeps, not from a node built in this class.
   */
  @Override
  public final SignalBundle createSignalBundle() {
    InstanceSource rendererSource = appRendererProvider;
    return new SignalBundle(
        (AppRenderer) rendererSource.get(),
        (NetworkComponent) networkSupplier.get(),
        (AdInfo) adProvider.get(),
        (DataComponent) dataProvider.get(),
        (PluginComponent) pluginProvider.get(),
        (SessionComponent) sharedDeps.sessionProvider.get(),
        (ResponseComponent) responseSupplier.get(),
        (MiscComponent) miscProvider.get(),
        (TimingComponent) timingSupplier.get(),
        (ViewComponent) viewProvider.get());
  }

  /**
   * Builds a RequestManager from three groups. The first is request signals: time, request info,
   * signal config, plugins, randomness, request details, I/O storage and loader. The second is
   * context, ad unit, priority, profile time and location data. The third is an HTTP client set
   * from header, user and display signals.
   */
  @Override
  public final RequestManager createRequestManager() {
    final TimeSource timeSource = TimeSourceFactory.create(requestSource);
    final RequestInfo requestInfo = RequestInfoFactory.create(requestSource);
    final SignalConfig signalConfig = (SignalConfig) mappedSignals.get();
    final PluginComponent plugins = (PluginComponent) pluginProvider.get();
    final RandomSource rng = sharedDeps.core.random;

    final RequestParams source = this.requestSource;
    final RequestInfo infoFactory = RequestInfoFactory.create(source);
    final String key = source.key;
    final Clock clock = (Clock) sharedDeps.clockProvider.get();
    final RequestDescriptor descriptor = requestSource.describe();
    final String session = (String) sharedDeps.sessionIdProvider.get();
    // Request details combine request info, the request key, the shared clock, the request
    // descriptor and the shared session id.
    final RequestDetails provider = new RequestDetails(infoFactory, key, clock, descriptor, session);

    final IoComponent storage = (IoComponent) ioProvider.get();

    final AdServiceContainer2 depsContainer = sharedDeps;
    int setSizeHint = FrozenSet.sizeHint;
    // I/O signal set: all shared base signals plus one CachedSignal over the shared cache store
    // and the direct executor. The builder argument matches the two add and addAll calls that
    // follow.
    FrozenSetBuilder builder = new FrozenSetBuilder(2);
    builder.addAll(depsContainer.core.baseSignals);
    final CacheStore cacheStore = (CacheStore) sharedDeps.cacheStoreProvider.get();
    final TaskExecutor taskExecutor = ExecutorHolder.direct;
    CollectionsBase.checkPresent(taskExecutor);
    builder.add(new CachedSignal(cacheStore, taskExecutor));
    FrozenSet ioProviders = builder.build();
    final IoStorage ioStorage = new IoStorage(ioProviders);

    final LoaderComponent loader = (LoaderComponent) loaderSupplier.get();

    final RequestSignals requestSignals =
        new RequestSignals(timeSource, requestInfo, signalConfig, plugins, rng, provider, storage, ioStorage, loader);

    final Context context = (Context) sharedDeps.contextProvider.get();

    final ApplicationComponent appComponent = config;
    final DispatchSettings settings = dispatcher;
    final AdUnitInfo info = contextHolder.adUnitInfo;
    final int priority = settings.priority;
    // Priority comes from the dispatch settings given at construction, and the profile from the
    // application's profile provider.
    final UserProfile profile = (UserProfile) appComponent.profileProvider.get();

    final TimeSource timeSrc = TimeSourceFactory.create(requestSource);
    // A time source is built again from the same request params and paired with the user profile
    // for the TimeProvider.
    final TimeProvider timeProvider = new TimeProvider(profile, timeSrc);

    final LocationHelper locationHelper = contextHolder.locationHelper;

    // HTTP signal set: header signals from the context module and the request node's client, then
    // user signals from geoProvider and display signals from displayProvider. The builder argument
    // matches these three calls.
    FrozenSetBuilder builder2 = new FrozenSetBuilder(3);

    BaseHttpClient baseHttp = (BaseHttpClient) requestProvider.get();
    builder2.addAll(HeaderSignals.create(contextHolder, baseHttp));
    builder2.add(UserSignals.create((UserData) geoProvider.get()));
    builder2.add(DisplaySignals.create((DisplayData) displayProvider.get()));

    FrozenSet httpProviders = builder2.build();
    final HttpClients httpClients = new HttpClients(httpProviders);

    final ViewComponent listener = (ViewComponent) viewProvider.get();

    // Only the task field of the current TaskConfig reaches the manager.
    final Task task = ((TaskConfig) config.taskConfigProvider.get()).task;

    return new RequestManager(requestSignals, context, info, priority, timeProvider, locationHelper, httpClients, listener, task);
  }

  /**
   * Pulls the same ten nodes in the same order as createSignalBundle but wraps them in a
   * SignalHolder.
   */
  @Override
  public final SignalHolder createHolder() {
    InstanceSource rendererSource = appRendererProvider;
    return new SignalHolder(
        (AppRenderer) rendererSource.get(),
        (NetworkComponent) networkSupplier.get(),
        (AdInfo) adProvider.get(),
        (DataComponent) dataProvider.get(),
        (PluginComponent) pluginProvider.get(),
        (SessionComponent) sharedDeps.sessionProvider.get(),
        (ResponseComponent) responseSupplier.get(),
        (MiscComponent) miscProvider.get(),
        (TimingComponent) timingSupplier.get(),
        (ViewComponent) viewProvider.get());
  }

  @Override
  public final OperationDelegate createDelegate() {
    return (OperationDelegate) opProvider.get();
  }

  @Override
  public final SdkRouter createRouter() {
    return (SdkRouter) sdkProvider.get();
  }

  @Override
  public final AdBridge createBridge() {
    return (AdBridge) adRequestProvider.get();
  }

  @Override
  public final AdInfo createInfo() {
    return (AdInfo) adProvider.get();
  }

  /**
   * This is the same node createRequestManager reads for its signal config.
   */
  @Override
  public final SignalConfig createConfigSource() {
    return (SignalConfig) mappedSignals.get();
  }

  /**
   * Constructor inputs, kept so the create methods can reach shared dependencies, request params,
   * the context module and dispatch settings after construction.
   */
  public final ApplicationComponent config;
  public final AdServiceContainer2 sharedDeps;
  public final AppSignals appSignals;
  public final RequestParams requestSource;
  public final AdContextModule contextHolder;
  public final DispatchSettings dispatcher;
  public final SizedCache cache;
  public final TaskHandler executor;
  public final RequestInfoFactory providerFactory;
  public final InstanceProvider httpClientProvider;
  public final InstanceProvider signalsProvider;
  public final InstanceProvider configProvider;
  public final InstanceProvider factoryProvider;
  public final InstanceProvider sourceProvider;
  public final InstanceProvider innerProvider;
  public final InstanceProvider mixProvider;
  public final InstanceProvider pipelineProvider;
  public final InstanceProvider routerProvider;
  /**
   * Each SetProvider field merges a single-provider list and a collection list built in the
   * constructor into one argument for the node assigned after it.
   */
  public final SetProvider signalSources;
  public final InstanceProvider mappedSignals;
  public final InstanceProvider ioProvider;
  public final InstanceProvider ioRouter;
  public final TimeSourceFactory headerProvider;
  public final HeaderFactory headerFactory;
  public final InstanceProvider clockProvider;
  public final InstanceProvider bufferProvider;
  public final InstanceProvider schedulerProvider;
  public final InstanceProvider loaderProvider;
  public final AdLoadingFactory adLoadingFactory;
  public final ViewFactory viewFactory;
  public final InstanceProvider renderProvider;
  public final RenderHolderFactory renderHolder;
  public final InstanceProvider storageProvider;
  public final MappingFactory storageRouter;
  public final InstanceProvider timingProvider;
  public final InstanceProvider timingRouter;
  public final InstanceProvider apiProvider;
  public final InstanceProvider cookieSourceProvider;
  public final SetProvider consentSources;
  public final InstanceProvider consentProvider;
  public final MappingFactory consentRouter;
  public final RenderSessionFactory renderSessionRouter;
  public final InstanceProvider pipelineRouter;
  public final InstanceProvider adRequestProvider;
  public final InstanceProvider responseProvider;
  public final RequestComponentFactory responseRouter;
  public final SetProvider adSources;
  public final InstanceProvider adProvider;
  public final UrlBuilder urlBuilder;
  public final InstanceProvider requestProvider;
  public final BridgeFactory bridgeHolder;
  public final GeoFactory geoFactory;
  public final GeoHelper geoHelper;
  public final InstanceProvider geoProvider;
  public final AdProviderFactory geoRouter;
  public final SetProvider dataSources;
  public final InstanceProvider dataProvider;
  public final InstanceProvider infoRouter;
  public final InstanceProvider infoProvider;
  public final InstanceProvider cacheHolder;
  public final InstanceProvider cacheRouter;
  public final ClockFactory renderHandler;
  public final SetProvider renderSources;
  public final InstanceProvider appRendererProvider;
  public final ConfigFactory loaderHolder;
  public final SetProvider loaderSources;
  public final InstanceProvider loaderSupplier;
  public final InstanceProvider scanProvider;
  public final ScanRouterFactory scanRouter;
  public final InstanceProvider networkProvider;
  public final SetProvider networkSources;
  public final InstanceProvider networkSupplier;
  public final InstanceProvider authProvider;
  public final AuthRouterFactory authRouter;
  public final TimingRouterFactory dataHolder;
  public final UserProviderFactory userProvider;
  public final SetProvider pluginSources;
  public final InstanceProvider pluginProvider;
  public final InstanceProvider dataRouter;
  public final MappingFactory dataAdapter;
  public final InstanceProvider dataSupplier;
  public final ResponseHolderFactory responseHolder;
  public final SetProvider responseSources;
  public final InstanceProvider responseSupplier;
  public final SetProvider miscSources;
  public final InstanceProvider miscProvider;
  public final InstanceProvider timingHolder;
  public final TimingAdapterFactory timingAdapter;
  public final SetProvider timingSources;
  public final InstanceProvider timingSupplier;
  public final InstanceProvider sessionSupplier;
  public final AdProviderFactory renderCollector;
  public final AuthRouterFactory requestCollector;
  public final InstanceProvider displayProvider;
  public final ConfigFactory displayHolder;
  public final SetProvider viewSources;
  public final ViewCollectorFactory viewCollector;
  public final InstanceProvider viewHolder;
  public final SetProvider viewSourceList;
  public final InstanceProvider viewProvider;
  public final InstanceProvider viewRouter;
  public final ClockFactory viewAdapter;
  public final SetProvider layoutSources;
  public final InstanceProvider layoutProvider;
  public final InstanceProvider layoutHolder;
  public final InstanceProvider layoutSupplier;
  public final DataSupplierFactory layoutRouter;
  public final SetProvider layoutSources2;
  public final InstanceProvider layoutList;
  public final InstanceProvider sdkProvider;
  public final InstanceProvider sdkHolder;
  public final AuthRouterFactory sdkRouter;
  public final SdkAdapterFactory sdkAdapter;
  public final SetProvider sdkSources;
  public final InstanceProvider sdkCollector;
  public final InstanceProvider opProvider;
}
