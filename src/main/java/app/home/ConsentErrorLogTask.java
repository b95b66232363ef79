package app.home;

import android.util.Log;

import com.belvedor.motorola_g54.MainActivity;

import java.util.Objects;

import consent.ConsentError;

/**
 * Logs a consent error under the MainActivity tag when run.
 */
public final class ConsentErrorLogTask implements Runnable {
    public final ConsentError error;
    public final MainActivity activity;

    public ConsentErrorLogTask(MainActivity activity, ConsentError error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ConsentError error = this.error;
        int i = MainActivity.unusedFlag;
        Objects.requireNonNull(activity);
        // error must be non-null; a null error throws here because its fields are read directly.
        Log.w("MainActivity", String.format("%s: %s", error.code, error.message));
    }
}
