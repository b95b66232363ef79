/*
 * Opens the Viewpager activity at the tapped item of HomeFragment's adapter. The adapter and
 * position are captured at construction, and a click starts the activity from the adapter's
 * context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Viewpager;
import android.app.ActivityOptions;



public final class ViewpagerClickListener implements View.OnClickListener {

    public final HomeFragment.ImageAdapter adapter;
    public final int position;

    public ViewpagerClickListener(HomeFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, Viewpager.class);
        // The position travels as an int under "image", which the receiving activity must read
        // with that exact key.
        intent.putExtra("image", position);
        ActivityOptions options = ActivityOptions.makeBasic();
        adapter.context.startActivity(intent, options.toBundle());
    }
}
