/*
 * Holds shared ad settings state: a lazily created singleton, a settings service created at most
 * once per instance, and init flags plus a callback list guarded by lock, which CallbackDrainer
 * updates when adapter statuses arrive. createService must run before initializeSdk, because
 * initializeSdk uses service directly and a null service throws NullPointerException. The mode 0
 * tasks call initializeSdk while holding settingsLock, which is separate from lock, so
 * initialization does not block updates to the flags.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.api.AdConfiguration;
import app.api.AdFormatType;
import app.dynamic.ValueWrapper;
import app.init.InitStatus;
import app.internal.AdapterStatus;
import app.internal.SdkInitializer;
import app.internal.StatusMapResult;
import app.logging.ClientLog;
import app.support.ParcelWriter;

public final class AdSettingsManager {
    /**
     * Guards pendingInit, initDone and pendingCallbacks; CallbackDrainer changes all three while
     * holding it.
     */
    public final Object lock = new Object();
    public boolean pendingInit = false;
    public boolean initDone = false;
    /**
     * Held by the mode 0 runnables around initializeSdk; it is not used for the flags or the
     * callback list.
     */
    public final Object settingsLock = new Object();
    public AdConfiguration statusHolder;
    public SettingsService service;

    /**
     * Init callbacks waiting for adapter statuses; CallbackDrainer copies and clears the list once
     * the statuses arrive.
     */
    public final ArrayList pendingCallbacks;

    static {
        new HashSet<>(Arrays.asList(new AdFormatType[]{AdFormatType.APP_OPEN_AD, AdFormatType.INTERSTITIAL, AdFormatType.REWARDED}));
    }

    public AdSettingsManager() {
        ArrayList list = new ArrayList();
        this.statusHolder = new AdConfiguration(list, 1);
        this.pendingCallbacks = new ArrayList();
    }

    /**
     * Creation is synchronized on the class, so concurrent first calls still get a single
     * instance.
     */
    public static AdSettingsManager getInstance() {
        synchronized (AdSettingsManager.class) {
            if (instance == null) {
                instance = new AdSettingsManager();
            }
            return instance;
        }
    }

    /**
     * Creates the SdkInitializer singleton if it is absent (without locking of its own),
     * initializes it with a null listener, then initializes and configures the service. A
     * RemoteException is logged as a warning and not rethrown.
     */
    public final void initializeSdk(Context context) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (SdkInitializer.instance == null) {
                SdkInitializer.instance = new SdkInitializer();
            }
            SdkInitializer.instance.initialize(context, null);
            this.service.initialize();
            this.service.configure(null, new ValueWrapper<>(null));
        } catch (RemoteException e) {
            ClientLog.warn("MobileAdsSettingManager initialization failed", e);
        }
    }

    public static AdSettingsManager instance = null;

    /**
     * Idempotent: only the first call creates the service, and the context of later calls is
     * ignored.
     */
    public final void createService(Context context) {
        if (this.service == null) {
            this.service = (SettingsService) new SettingsServiceCreator(ClientRegistry.instance.factory, context).create(context, false);
        }
    }

    /**
     * Maps each adapterName to a new ParcelWriter; when names repeat, the last entry wins, and an
     * empty list gives an empty map.
     */
    public static InitStatus buildStatusMap(List list) {
        HashMap map = new HashMap();
        for (AdapterStatus status : (List<AdapterStatus>) list) {
            map.put(status.adapterName, new ParcelWriter());
        }
        return new StatusMapResult(map, 2);
    }
}
