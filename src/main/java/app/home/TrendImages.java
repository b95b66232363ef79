/*
 * Returns a new ArrayList of twelve drawable ids on every call, so a caller that changes its copy
 * leaves other callers' lists as they were; positions 0 to 11 are the indices that taps pass on.
 */
package app.home;

import com.belvedor.motorola_g54.R;

import java.util.ArrayList;

/**
 * The trend list: TrendFragment's grid and Trend_Pager's pages, in the same order.
 */
public final class TrendImages {
    public static ArrayList<Integer> getDrawableIds() {
        ArrayList<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.mo8);
        drawables.add(R.drawable.mo12);
        drawables.add(R.drawable.mo18);
        drawables.add(R.drawable.mo25);
        drawables.add(R.drawable.mo33);
        drawables.add(R.drawable.mo44);
        drawables.add(R.drawable.mo52);
        drawables.add(R.drawable.g5);
        drawables.add(R.drawable.g14);
        drawables.add(R.drawable.g27);
        drawables.add(R.drawable.a58);
        drawables.add(R.drawable.a66);
        return drawables;
    }
}
