/*
 * Opens the Viewpager activity for a tapped slider item and passes the item's position under the
 * "image" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Viewpager;

import android.app.ActivityOptions;



public final class SliderClickListener implements View.OnClickListener {
    public final HomeFragment.SliderAdapter sliderAdapter;
    public final int position;

    public SliderClickListener(HomeFragment.SliderAdapter sliderAdapter, int position) {
        this.sliderAdapter = sliderAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(sliderAdapter.context, Viewpager.class);
        // The position is the slider index, so Viewpager receives 0 to 6 for the seven slider
        // images set up in HomeFragment, which are also grid positions 0 to 6.
        i.putExtra("image", position);
        sliderAdapter.context.startActivity(i, ActivityOptions.makeBasic().toBundle());
    }
}
