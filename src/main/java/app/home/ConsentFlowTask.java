package app.home;

import com.belvedor.motorola_g54.MainActivity;

import java.util.Objects;

import consentcore.ConsentException;
import consentcore.ConsentServices;
import consentcore.FormComponentFactory;
import consentcore.FormConfig;
import consentcore.FormInstance;
import consentcore.FormLoader;
import consentcore.ThreadChecks;
import errorcallbacks.ErrorForwarder;
import formcallbacks.FormShowCallback;

/**
 * Shows the consent form when ads cannot yet be requested; otherwise goes straight to the
 * dismissal path to start ads.
 */
public final class ConsentFlowTask implements Runnable {
    public final MainActivity activity;

    public ConsentFlowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int i = MainActivity.unusedFlag;
        Objects.requireNonNull(activity);
        ConsentRequestListener requestListener = new ConsentRequestListener(activity);
        // When consent already allows ads, the form is skipped and the same dismissal logic runs
        // with no error.
        if (ConsentServices.get(activity).consentInformation().canRequestAds()) {
            requestListener.onDismissed(null);
        } else {
            FormLoader formManager = ConsentServices.get(activity).formLoader();
            // Form loading is checked to run on the main thread; calling this task from another
            // thread fails here.
            ThreadChecks.ensureMainThread();


            FormShowCallback formCallback = new FormShowCallback(activity, requestListener, 7);
            ErrorForwarder errorCallback = new ErrorForwarder(requestListener);
            Objects.requireNonNull(formManager);
            ThreadChecks.ensureMainThread();
            FormConfig form = (FormConfig) formManager.formConfig.get();
            // With no form configuration the error callback receives code 3, which the request
            // listener logs before still checking ad eligibility.
            if (form == null) {
                errorCallback.onFailure( new ConsentException(3, "No available form can be built.").toError());
            } else {
                ((FormInstance) ((FormComponentFactory) formManager.factoryProvider.get()).withConfig(form).build().formProvider.get()).load(formCallback, errorCallback);
            }
        }
    }
}
