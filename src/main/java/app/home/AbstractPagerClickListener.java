/*
 * Opens Abstract_Pager at the tapped item. Each instance holds one adapter and one position, and a
 * click starts the pager from the adapter's context with that position as an int extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.belvedor.motorola_g54.Abstract;
import com.belvedor.motorola_g54.Abstract_Pager;
import android.app.ActivityOptions;

public final class AbstractPagerClickListener implements View.OnClickListener {

    public final Abstract.ImageAdapter adapter;
    public final int position;

    public AbstractPagerClickListener(Abstract.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, Abstract_Pager.class);
        // The pager has to read the same "Pics" key; the other pager listeners here each use their
        // own key.
        intent.putExtra("Pics", position);
        ActivityOptions options = ActivityOptions.makeBasic();
        adapter.context.startActivity(intent, options.toBundle());
    }

}
