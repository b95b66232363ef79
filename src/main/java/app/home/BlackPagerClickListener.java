/*
 * Opens Black_Pager at the tapped item. The adapter and position are fixed when the listener is
 * built, and a click starts the pager from the adapter's context with the position as an int
 * extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Black;
import com.belvedor.motorola_g54.Black_Pager;
import android.app.ActivityOptions;

public final class BlackPagerClickListener implements View.OnClickListener {

    public final Black.ImageAdapter adapter;
    public final int position;

    public BlackPagerClickListener(Black.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, Black_Pager.class);
        // The receiving activity must look up the position under "photo", not the keys the sibling
        // listeners use.
        intent.putExtra("photo", position);
        ActivityOptions options = ActivityOptions.makeBasic();
        adapter.context.startActivity(intent, options.toBundle());
    }

}
