/*
 * Runs one of several unrelated deferred actions, chosen by an integer mode fixed at construction,
 * with two untyped slots (target and argument) cast back to concrete types inside run(). Each call
 * to run() executes exactly one branch and returns. The branches cover: SDK initialization under
 * the settings lock, loading an ad into a container view, and bootstrapping a JavaScript engine
 * web view with its message handlers and a load timeout. They also cover launching an ad overlay,
 * handing a gmsg URL to a web view client, initializing mediation adapters from a JSON config,
 * forwarding a failure, producing or reusing a stored app set ID, and posting a consent form error
 * to the activity's UI thread. Constructors must pair the slot types with the mode, because run()
 * casts without checking, so a mismatch only shows up as a ClassCastException when the task runs.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.zzbry;
import com.belvedor.motorola_g54.MainActivity;

import app.api.AdContainerView;
import app.api.AdRequestData;
import app.appset.AppSetIdException;
import app.appset.AppSetIdStore;
import app.callback.CallbackRunnable;
import app.callbacks.ConsentErrorSource;
import app.concurrent.ResultFuture;
import app.consent.ConsentCallback;
import app.consent.ConsentFormError;
import app.events.EventTask;
import app.home.ConsentErrorLogTask;
import app.home.ConsentUpdateListener;
import app.identity.AppSetInfo;
import app.logging.ClientLog;
import app.logging.WebViewParams;
import app.runtime.AdRuntime;
import app.runtime.LoadHtmlTask;
import app.tasks.TaskCompletion;
import app.tracing.TraceFactory;
import app.util.DebugLog;
import app.util.HandlerReference;
import app.util.UiHandlers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.internal.AdCallbackRegistry;
import app.internal.AdWebView;
import app.internal.AdWebViewClient;
import app.internal.AdWebViewImpl;
import app.internal.AdapterCreationException;
import app.internal.AdapterHandle;
import app.internal.AdapterInitCallback;
import app.internal.AdapterInitData;
import app.internal.AdapterInitListener;
import app.internal.AdapterInitRunner;
import app.internal.AdapterInitTask;
import app.internal.AggregateCallback;
import app.internal.AggregateFuture;
import app.internal.AggregateFutureFactory;
import app.internal.BooleanFlag;
import app.internal.EngineCallback;
import app.internal.EngineLoadedListener;
import app.internal.EngineTimeoutTask;
import app.internal.ErrorEvent;
import app.internal.ErrorReporter;
import app.internal.EventSink;
import app.internal.FailureForwarder;
import app.internal.Flags;
import app.internal.FutureUtil;
import app.internal.GmsgDispatcher;
import app.internal.InitCompletionTask;
import app.internal.InitResponseHandler;
import app.internal.JavascriptEngine;
import app.internal.JsLoadedHandler;
import app.internal.LoadHtmlWrapperTask;
import app.internal.LoadScriptTask;
import app.internal.PlatformInfo;
import app.internal.ReloadHandler;
import app.internal.RequestLog;
import app.internal.SettableResult;
import app.internal.TraceReporter;
import app.internal.TraceSpan;

/**
 * Instances are immutable once built; any mode value other than 0 to 7 falls into the
 * consent-error branch in run().
 */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 to 7 have their own cases and every other value takes the
     * default case.
     */
    public final int mode;
    /**
     * Holds the receiver of the action, such as the settings manager, ad view, registry,
     * dispatcher, store or consent callback, depending on mode.
     */
    public final Object target;
    /**
     * Holds the input of the action, such as a context, ad request, engine callback, URL string,
     * JSON config, exception or task completion, depending on mode.
     */
    public final Object argument;

    /**
     * Builds the JavaScript engine loading task (mode 2).
     */
    public ActionRunnable(AdCallbackRegistry registry, EngineCallback callback) {
        this.mode = 2;
        this.target = registry;
        this.argument = callback;
    }

    /**
     * Builds the SDK initialization task (mode 0), which calls initializeSdk on the manager while
     * holding its settingsLock.
     */
    public ActionRunnable(AdSettingsManager manager, Context context) {
        this.mode = 0;
        this.target = manager;
        this.argument = context;
    }

    /**
     * The parameters are stored crosswise: the parcel goes into target and the zzbry value into
     * argument, which is the layout case 3 reads back.
     */
    public ActionRunnable(zzbry param, AdOverlayInfoParcel parcel) {
        this.mode = 3;
        this.target = parcel;
        this.argument = param;
    }

    /**
     * General constructor used for modes 1 and 4 to 7 and for the consent-error default; the
     * caller must supply the types the chosen branch casts to.
     */
    public ActionRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AdSettingsManager manager = (AdSettingsManager) this.target;
                Context context = (Context) this.argument;
                // Holding settingsLock serializes this initialization with any other code that
                // takes the same lock, such as DispatchTask mode 0.
                synchronized (manager.settingsLock) {
                    manager.initializeSdk(context);
                }
                return;
            }
            case 1: {
                AdContainerView adView = (AdContainerView) this.target;
                AdRequestData adRequest = (AdRequestData) this.argument;
                try {
                    // Runs the load through the view's loader; an IllegalStateException is
                    // reported under a fixed label instead of escaping to whatever thread runs
                    // this task.
                    adView.adLoader.loadAd(adRequest.requestDetails);
                } catch (IllegalStateException e) {
                    ErrorReporter.forContext(adView.getContext()).report(e, "BaseAdView.loadAd");
                }
                return;
            }
            case 2: {
                AdCallbackRegistry registry = (AdCallbackRegistry) this.target;
                EngineCallback callback = (EngineCallback) this.argument;
                Objects.requireNonNull(registry);
                // Fails fast if the runtime clock is not set, even though the start time below
                // comes from System.currentTimeMillis.
                Objects.requireNonNull(AdRuntime.current.clock);
                // One start time is shared by the loaded listener, the /jsLoaded handler and the
                // timeout task, so all of them measure elapsed time from the same point.
                long startTime = System.currentTimeMillis();
                // Shared list passed to both the loaded listener and the timeout task so they
                // record timings into the same collection.
                ArrayList timesInformation = new ArrayList<>();
                JavascriptEngine javascriptEngine;
                try {
                    DebugLog.debug("loadJavascriptEngine > Before createJavascriptEngine");
                    Context context2 = registry.context;
                    WebViewParams adWebViewParams = registry.webViewParams;
                    // Web view creation can fail on the device; any Throwable here ends the task
                    // through the catch below without registering handlers or posting a load.
                    javascriptEngine = new JavascriptEngine(context2, adWebViewParams);
                    DebugLog.debug("loadJavascriptEngine > After createJavascriptEngine");

                } catch (Throwable th) {
                    ClientLog.error("Error creating webview.", th);
                    BooleanFlag flagCreator = Flags.engineErrorToCallback;
                    AdSingletons instance = AdSingletons.instance;
                    // Three-way handling of a creation failure: with engineErrorToCallback on, the
                    // error goes to onEngineError and the task returns without calling
                    // onEngineFailure. Otherwise it is logged as non-fatal (sampleEngineErrors) or
                    // as an exception, and then onEngineFailure is called.
                    if (((Boolean) instance.tertiaryComponent.get(flagCreator)).booleanValue()) {
                        callback.onEngineError(th, "SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine");
                        return;
                    } else if (((Boolean) instance.tertiaryComponent.get(Flags.sampleEngineErrors)).booleanValue()) {
                        AdRuntime.current.exceptionLogger.recordNonFatal(th, "SdkJavascriptFactory.loadJavascriptEngine");
                    } else {
                        AdRuntime.current.exceptionLogger.recordException(th, "SdkJavascriptFactory.loadJavascriptEngine");
                    }
                    callback.onEngineFailure();
                    return;
                }

                DebugLog.debug("loadJavascriptEngine > Before setting new engine loaded listener");
                EngineLoadedListener listener = new EngineLoadedListener(registry, timesInformation, startTime, callback, javascriptEngine);
                ((AdWebViewClient) javascriptEngine.webView.getClient()).loadedListener = new CallbackRunnable(listener, 4);

                DebugLog.debug("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                // Registers the handler for the engine's /jsLoaded message; it gets the same
                // registry, start time, callback and engine as the loaded listener.
                javascriptEngine.registerHandler("/jsLoaded", new JsLoadedHandler(registry, startTime, callback, javascriptEngine));

                // The reload handler needs a way to reach its own instance, so an empty holder is
                // passed to its constructor and filled with the handler right after it is created,
                // before registration.
                HandlerReference reference = new HandlerReference();
                ReloadHandler requestResolver = new ReloadHandler(registry, javascriptEngine, reference);
                reference.set(requestResolver);

                DebugLog.debug("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                javascriptEngine.registerHandler("/requestReload", requestResolver);

                DebugLog.debug("loadJavascriptEngine > javascriptPath: " + registry.javascriptPath);
                // The path string picks one of three load modes. A value ending in ".js" is
                // wrapped in a minimal HTML page with a script tag, for example "engine.js" gives
                // a page whose script src is "engine.js". A value starting with "<html>" is loaded
                // as literal markup. Anything else goes through the HTML wrapper loader. The ".js"
                // test runs first, so inline markup that ends in ".js" takes the script branch.
                if (registry.javascriptPath.endsWith(".js")) {
                    DebugLog.debug("loadJavascriptEngine > Before newEngine.loadJavascript");
                    String javascriptPath = registry.javascriptPath;
                    DebugLog.debug("loadJavascript on adWebView from path: ".concat(String.valueOf(javascriptPath)));
                    // The path is inserted into the src attribute as-is, with no escaping.
                    String parsedJavascript = String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>", javascriptPath);
                    // The load is queued through JavascriptEngine.post rather than run inline on
                    // this thread.
                    JavascriptEngine.post(new LoadScriptTask(javascriptEngine, parsedJavascript, 0));
                    DebugLog.debug("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (registry.javascriptPath.startsWith("<html>")) {
                    DebugLog.debug("loadJavascriptEngine > Before newEngine.loadHtml");
                    String htmlPath = registry.javascriptPath;
                    DebugLog.debug("loadHtml on adWebView from html");
                    JavascriptEngine.post(new LoadHtmlTask(javascriptEngine, htmlPath, 2));
                    DebugLog.debug("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    DebugLog.debug("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    String srcPath = registry.javascriptPath;
                    DebugLog.debug("loadHtmlWrapper on adWebView from path: ".concat(String.valueOf(srcPath)));
                    JavascriptEngine.post(new LoadHtmlWrapperTask(javascriptEngine, srcPath, 0));
                    DebugLog.debug("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                DebugLog.debug("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");

                // Schedules the timeout task on the main handler after engineLoadTimeoutMs
                // milliseconds (read from the flags as an Integer); it receives the same start
                // time and timing list as the listeners.
                UiHandlers.mainHandler.postDelayed(new EngineTimeoutTask(registry, callback, javascriptEngine, timesInformation, startTime), ((Integer) AdSingletons.instance.tertiaryComponent.get(Flags.engineLoadTimeoutMs)).intValue());

                return;
            }
            case 3: {
                zzbry param = (zzbry) this.argument;
                // Hands the overlay parcel to the runtime's overlay launcher together with the
                // zzbry value's a field and a true flag.
                AdRuntime.current.overlayLauncher.launch(param.a, (AdOverlayInfoParcel) this.target, true);
                return;
            }
            case 4: {
                GmsgDispatcher dispatcher = (GmsgDispatcher) this.target;
                String urlString = (String) this.argument;
                Objects.requireNonNull(dispatcher);
                Uri parsedUri = Uri.parse(urlString);
                // The host's web view must be an AdWebViewImpl for this cast; when it has no
                // client, the gmsg is logged and dropped rather than raising an error.
                AdWebViewClient client = ((AdWebViewImpl) (AdWebView) dispatcher.host.webView).client;
                if (client == null) {
                    ClientLog.info("Unable to pass GMSG, no AdWebViewClient for AdWebView!");
                } else {
                    client.handleGmsg(parsedUri);
                }
                return;
            }
            case 5: {
                // The adapter initializer is reached through the response handler; the argument is
                // the raw config response text.
                AdapterInitRunner initializer = ((InitResponseHandler) this.target).initializer;
                String stringConfig = (String) this.argument;
                // This span covers the whole initialization; it is reported here on a JSON
                // failure, and otherwise it goes to InitCompletionTask.
                TraceSpan initialData = TraceFactory.create(initializer.context, 5);
                initialData.start();
                try {
                    ArrayList futuresList = new ArrayList();
                    // Expects {"initializer_settings":{"config":{adapterName:{...}}}}. If the text
                    // does not parse or either key is missing, a JSONException jumps to the
                    // malformed-response handling below and no adapter is started.
                    JSONObject mediationSettings = new JSONObject(stringConfig).getJSONObject("initializer_settings").getJSONObject("config");
                    Iterator<String> adapterNamesIterator = mediationSettings.keys();
                    // Each key of the config object is one adapter name; every adapter gets its
                    // own trace span, timed future, status entry and init task.
                    while (adapterNamesIterator.hasNext()) {
                        String currentKey = adapterNamesIterator.next();
                        TraceSpan currentAdapterData;
                        currentAdapterData = TraceFactory.create(initializer.context, 5);
                        currentAdapterData.start();
                        currentAdapterData.setLabel(currentKey);
                        ResultFuture currentFuture;
                        // The same fresh object is given to both the timeout listener and the init
                        // callback for this adapter.
                        Object currentObject = new Object();
                        SettableResult pendingResult = new SettableResult();
                        // Wraps the pending result so that it settles after
                        // adapterInitTimeoutSeconds (in seconds, on the initializer's scheduler)
                        // if the adapter never reports.
                        currentFuture = FutureUtil.withTimeout(pendingResult, (Long) AdSingletons.instance.tertiaryComponent.get(Flags.adapterInitTimeoutSeconds), TimeUnit.SECONDS, initializer.scheduler);
                        initializer.requestLog.recordAdapter(currentKey);
                        EventSink eventSink = initializer.eventSink;
                        Objects.requireNonNull(eventSink);
                        eventSink.dispatch(new EventTask(currentKey, 8));
                        Objects.requireNonNull(AdRuntime.current.clock);
                        // Elapsed-realtime start for this adapter, shared by its listener and
                        // callback so both measure the same interval.
                        long startTime = SystemClock.elapsedRealtime();
                        TraceSpan finalData = currentAdapterData;
                        // The listener runs on the callback executor once this adapter's future
                        // settles, whether it settles by result or by timeout.
                        currentFuture.addListener(new AdapterInitListener(initializer, currentObject, pendingResult, currentKey, startTime, finalData), initializer.callbackExecutor);
                        // Collected so that the combined future below waits for every adapter.
                        futuresList.add(currentFuture);
                        AdapterInitCallback callbackStuff = new AdapterInitCallback(initializer, currentObject, currentKey, startTime, finalData, pendingResult);
                        JSONObject jsonObjectData = mediationSettings.optJSONObject(currentKey);
                        ArrayList initDataOrNull = new ArrayList<>();
                        if (jsonObjectData != null) {
                            try {
                                // Each element of "data" becomes one AdapterInitData with a format
                                // (empty string if absent) and a Bundle of its "data" fields as
                                // strings. For example {"format":"banner","data":{"id":"7"}} gives
                                // format "banner" with id to "7". If an element is malformed,
                                // parsing stops there and only the entries already built are kept.
                                JSONArray array = jsonObjectData.getJSONArray("data");
                                for (int index = 0; index < array.length(); index++) {
                                    JSONObject temp = array.getJSONObject(index);
                                    String formatString = temp.optString("format", "");
                                    JSONObject data = temp.optJSONObject("data");
                                    Bundle bundleArgs = new Bundle();
                                    if (data != null) {
                                        Iterator<String> iteratorKeys = data.keys();
                                        while (iteratorKeys.hasNext()) {
                                            String initDataKey = iteratorKeys.next();
                                            bundleArgs.putString(initDataKey, data.optString(initDataKey, ""));
                                        }
                                    }
                                    initDataOrNull.add(new AdapterInitData(formatString, bundleArgs));
                                }
                            } catch (JSONException ignored) {
                                // we ignore InitData if misconfigured.
                            }
                        }
                        // Marks the adapter as not ready, with an empty description and 0, before
                        // creation is attempted.
                        initializer.updateAdapterStatus(currentKey, false, "", 0);
                        try {
                            // The adapter is created with an empty JSON object, and its
                            // initialization then runs on the background executor, not on this
                            // thread.
                            AdapterHandle initInfo = initializer.adapterFactory.create(currentKey, new JSONObject());
                            initializer.backgroundExecutor.execute(new AdapterInitTask(initializer, currentKey, callbackStuff, initInfo, initDataOrNull));
                        } catch (AdapterCreationException creationError) {
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                String errorMsg = "Failed to create Adapter.";
                                // With adapterErrorDetails on, the creation error's message is
                                // appended, giving for example "Failed to create Adapter.
                                // <message>".
                                if (((Boolean) AdSingletons.instance.tertiaryComponent.get(Flags.adapterErrorDetails)).booleanValue()) {
                                    errorMsg += " " + creationError.getMessage();
                                }
                                // A creation failure is reported through the same callback as a
                                // failed initialization, so this adapter's future still settles.
                                callbackStuff.onInitFailed(errorMsg);
                            } catch (RemoteException innerCatch) {
                                ClientLog.error("", innerCatch);
                            }
                        }
                    }
                    AggregateFutureFactory factory = AggregateFuture.factory;
                    // Combines all per-adapter futures; when config is empty the list is empty
                    // too.
                    AggregateFuture combinedFuture = AggregateFuture.of(futuresList);
                    // InitCompletionTask gets the outer trace span so that it can finish and
                    // report it once the combined future completes.
                    InitCompletionTask completionTask = new InitCompletionTask(initializer, initialData, 1);
                    Executor callbackExecutor = initializer.callbackExecutor;
                    // Links the combined future to the completion task on the callback executor;
                    // no reference to the callback is kept.
                    new AggregateCallback(combinedFuture, false, callbackExecutor, completionTask);
                } catch (JSONException e) {
                    DebugLog.error("Malformed CLD response", e);
                    EventSink errors = initializer.eventSink;
                    Objects.requireNonNull(errors);
                    // A malformed response is dispatched as a MalformedJson error event before it
                    // is logged anywhere else.
                    errors.dispatch(new ErrorEvent("MalformedJson", 1));

                    RequestLog requestData = initializer.requestLog;
                    // The request log's entry list is changed while holding the log's own monitor;
                    // the entry is added only when reportMalformedJson is on.
                    synchronized (requestData) {
                        if (((Boolean) AdSingletons.instance.tertiaryComponent.get(Flags.reportMalformedJson)).booleanValue()) {
                            Map adRequestInfo = requestData.newEntry();
                            adRequestInfo.put("action", "aaia");
                            adRequestInfo.put("aair", "MalformedJson");
                            requestData.entries.add(adRequestInfo);
                        }
                    }
                    initializer.errorTracker.recordError(e);
                    AdRuntime.current.exceptionLogger.recordException(e, "AdapterInitializer.updateAdapterStatus");
                    TraceReporter traceReporter = initializer.traceReporter;
                    // The outer span is marked as failed with the exception and then built and
                    // reported, since no completion task will do it on this path.
                    initialData.setError(e);
                    initialData.setSuccess(false);
                    traceReporter.report(initialData.build());
                }
                return;
            }
            case 6: {
                FailureForwarder onFailure = (FailureForwarder) this.target;
                Exception exec = (Exception) this.argument;
                Objects.requireNonNull(onFailure);
                int sdkLevel = PlatformInfo.sdkInt;
                // Passes the exception straight to the forwarder's listener.
                onFailure.listener.onFailure(exec);
                return;
            }
            case 7: {
                AppSetIdStore store = (AppSetIdStore) this.target;
                TaskCompletion completion = (TaskCompletion) this.argument;
                SharedPreferences preferences = AppSetIdStore.preferences(store.context);
                String appSetId = preferences.getString("app_set_id", null);
                long expiryTime = store.getExpiryTime();
                // A stored ID is reused only if it exists and the current time has not passed the
                // expiry, for example expiry 1000 and now 1000 reuses it, while now 1001 generates
                // a new one.
                boolean stillValid = appSetId != null && System.currentTimeMillis() <= expiryTime;
                try {
                    if (stillValid) {
                        AppSetIdStore.touch(store.context);
                    } else {
                        // A fresh random UUID string replaces a missing or expired ID.
                        appSetId = UUID.randomUUID().toString();
                        Context context3 = store.context;
                        SharedPreferences preferences2 = AppSetIdStore.preferences(context3);
                        // commit() writes synchronously and returns false on failure, which is
                        // turned into an AppSetIdException.
                        if (!preferences2.edit().putString("app_set_id", appSetId).commit()) {
                            String packageName = String.valueOf(context3.getPackageName());
                            // If the package name is empty, the log message is just the prefix
                            // without a name.
                            String errorMsg = packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App ");
                            Log.e("AppSet", errorMsg);
                            throw new AppSetIdException("Failed to store the app set ID.");
                        }
                        // The ID is committed before its creation time, so if the second commit
                        // fails the new ID stays stored even though the task completes with an
                        // exception.
                        AppSetIdStore.touch(context3);
                        Context context5 = store.context;
                        SharedPreferences preferences3 = AppSetIdStore.preferences(context5);
                        long timeNow = System.currentTimeMillis();
                        if (!preferences3.edit().putLong("app_set_id_creation_time", timeNow).commit()) {
                            String packageName = String.valueOf(context5.getPackageName());
                            String errorMessage2 = packageName.length() != 0 ? "Failed to store app set ID creation time for App ".concat(packageName) : new String("Failed to store app set ID creation time for App ");
                            Log.e("AppSet", errorMessage2);
                            throw new AppSetIdException("Failed to store the app set ID creation time.");

                        }
                    }
                } catch (AppSetIdException storeError) {
                    // Either storage failure completes the task with that exception and skips
                    // setResult.
                    completion.setException(storeError);
                    return;
                }
                // Completes the task with the current or newly made ID and the value 1.
                completion.setResult(new AppSetInfo(appSetId, 1));
                return;
            }
            default: {
                ConsentCallback consentCallback = (ConsentCallback) this.target;
                ConsentFormError formError = ((ConsentErrorSource) this.argument).getError();
                // The consent callback must be a ConsentUpdateListener; its activity logs the form
                // error in a task run on the UI thread.
                MainActivity mainActivity = ((ConsentUpdateListener) consentCallback).activity;
                int code = MainActivity.unusedFlag;
                Objects.requireNonNull(mainActivity);
                mainActivity.runOnUiThread(new ConsentErrorLogTask(mainActivity, formError));
                return;
            }
        }
    }
}
