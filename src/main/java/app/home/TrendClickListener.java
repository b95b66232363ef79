package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Trend_Pager;

import java.util.Objects;
import android.app.ActivityOptions;



/**
 * Opens the Trend_Pager screen at the clicked trend item with a transition animation.
 */
public final class TrendClickListener implements View.OnClickListener {
    public final TrendFragment.TrendAdapter holder;
    public final int position;

    public TrendClickListener(TrendFragment.TrendAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TrendFragment.TrendAdapter holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(holder);
        // The adapter's context launches the activity, so it must be able to start one.
        Intent i = new Intent(holder.c, Trend_Pager.class);
        // Trend_Pager reads "image" as the item index.
        i.putExtra("image", position);
        holder.c.startActivity(i, ActivityOptions.makeBasic().toBundle());
    }
}
