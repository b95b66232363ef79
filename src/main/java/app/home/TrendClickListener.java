/*
 * Opens the Trend_Pager activity for a tapped item of TrendFragment's adapter and passes its
 * position under the "image" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Trend_Pager;

import android.app.ActivityOptions;



public final class TrendClickListener implements View.OnClickListener {
    public final TrendFragment.TrendAdapter adapter;
    public final int position;

    public TrendClickListener(TrendFragment.TrendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(adapter.context, Trend_Pager.class);
        // The "image" key is the same one SliderClickListener uses, so both listeners send the
        // tapped position under one name.
        i.putExtra("image", position);
        adapter.context.startActivity(i, ActivityOptions.makeBasic().toBundle());
    }
}
