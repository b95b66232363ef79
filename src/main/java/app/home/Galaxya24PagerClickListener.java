/*
 * Opens X3_Pager at the tapped grid cell of the Galaxya24 grid. Each instance fixes one adapter
 * and one position, and a click starts the pager from the adapter's context with that position as
 * an extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Galaxya24;
import com.belvedor.motorola_g54.X3_Pager;
import android.app.ActivityOptions;

public final class Galaxya24PagerClickListener implements View.OnClickListener {
    public final Galaxya24.ImageGridAdapter adapter;
    public final int position;

    public Galaxya24PagerClickListener(Galaxya24.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, X3_Pager.class);
        // X3_Pager reads the position back under "images"; each pager listener here uses a
        // different key.
        intent.putExtra("images", position);
        ActivityOptions options = ActivityOptions.makeBasic();
        adapter.context.startActivity(intent, options.toBundle());
    }
}
