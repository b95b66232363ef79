package app.home;

import android.util.Log;

import com.belvedor.motorola_g54.MainActivity;

import com.google.android.ump.FormError;

/**
 * Logs a consent error under the MainActivity tag when run.
 */
public final class ConsentErrorLogTask implements Runnable {
    public final FormError error;
    public final MainActivity activity;

    public ConsentErrorLogTask(MainActivity activity, FormError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        // error must be non-null; a null error throws here because it is read directly.
        Log.w("MainActivity", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }
}
