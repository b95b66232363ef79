/*
 * Moves from the splash activity First to MainActivity as soon as its animation finishes. The
 * start and repeat events are ignored, so the switch happens only on the end event.
 */
package app.home;

import android.content.Intent;
import android.view.animation.Animation;

import com.belvedor.motorola_g54.First;
import com.belvedor.motorola_g54.MainActivity;
import com.belvedor.motorola_g54.R;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final First activity;

    public SplashAnimationListener(First activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        // overridePendingTransition has to come straight after startActivity to change that
        // transition; slide_in_right is used as both the enter and the exit animation.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_right);
    }
}
