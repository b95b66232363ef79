package app.home;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Small progress indicator shown while a wallpaper action waits for its delay or ad.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Back presses and outside taps cannot close it, so whoever calls show must also call
        // dismiss.
        setCancelable(false);
    }
}
