/*
 * Runs one of three deferred actions chosen by mode: mode 0 initializes the SDK under the
 * manager's settingsLock, mode 2 sends a consent form error to the activity's UI thread, and any
 * other mode (3 from its constructor) notifies a completion listener with a pending task.
 * Constructors store their parameters in the two untyped fields in different orders, and run()
 * casts them back for each mode, so the fields must be read as each constructor filled them.
 */
package app.ads;

import android.content.Context;

import com.belvedor.motorola_g54.MainActivity;

import app.callbacks.ConsentErrorSource;
import app.consent.ConsentCallback;
import app.consent.ConsentFormError;
import app.home.ConsentErrorLogTask;
import app.home.ConsentUpdateListener;
import app.tasks.CompletionListenerHolder;
import app.tasks.PendingTask;
import app.tasks.TaskCompleteListener;

import java.util.Objects;

public final class DispatchTask implements Runnable {

    public final int mode;
    public final Object second;
    public final Object first;


    /**
     * The parameters cross over: the parameter named first goes into the field second and vice
     * versa, and case 2 reads second as the consent callback and first as the error source.
     */
    public DispatchTask(Object first, Object second) {
        this.mode = 2;
        this.second = first;
        this.first = second;
    }

    public DispatchTask(AdSettingsManager manager, Context context) {
        this.mode = 0;
        this.second = manager;
        this.first = context;
    }

    /**
     * Unlike the two-object constructor, this one stores first and second into the fields of the
     * same names.
     */
    public DispatchTask(CompletionListenerHolder first, PendingTask second) {
        this.mode = 3;
        this.first = first;
        this.second = second;
    }



    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdSettingsManager manager = (AdSettingsManager) this.second;
                Context context = (Context) this.first;
                synchronized (manager.settingsLock) {
                    manager.initializeSdk(context);
                }
                return;
            case 2:
                ConsentCallback consentCallback = (ConsentCallback) this.second;
                ConsentFormError formError = ((ConsentErrorSource) this.first).getError();
                MainActivity mainActivity = ((ConsentUpdateListener) consentCallback).activity;
                int code = MainActivity.unusedFlag;
                Objects.requireNonNull(mainActivity);
                mainActivity.runOnUiThread(new ConsentErrorLogTask(mainActivity, formError));
                return;
            default:
                // The holder's lock is held while the listener runs, and a null listener means
                // nothing is notified.
                synchronized (((CompletionListenerHolder) this.first).lock) {
                    TaskCompleteListener onCompleteListener = ((CompletionListenerHolder) this.first).listener;
                    if (onCompleteListener != null) {
                        onCompleteListener.onComplete((PendingTask) this.second);
                    }
                }
        }
    }
}
