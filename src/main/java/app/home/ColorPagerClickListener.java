/*
 * Opens Color_Pager at the tapped grid cell. Each instance captures one adapter and one position,
 * and a click starts the pager from the adapter's context, passing the position as an int extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Color_Pager;
import com.belvedor.motorola_g54.Colorful;
import android.app.ActivityOptions;

public final class ColorPagerClickListener implements View.OnClickListener {

    public final Colorful.ImageGridAdapter adapter;
    public final int position;

    public ColorPagerClickListener(Colorful.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, Color_Pager.class);
        // The position is read back under "photos"; a different key on the receiving side would
        // find no value.
        intent.putExtra("photos", position);
        ActivityOptions options = ActivityOptions.makeBasic();
        adapter.context.startActivity(intent, options.toBundle());
    }

}
