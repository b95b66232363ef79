/*
 * Builds the trend page: the view inflated from fragment_trend holds a RecyclerView laid out as a
 * three-column grid, and its adapter gets the list from TrendImages and loads each drawable id
 * into its cell with Glide. Each bound cell carries a TrendClickListener made from the adapter and
 * that cell's position, so a tap passes on the grid index, which is also the index into the same
 * list.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvedor.motorola_g54.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Fragment showing a grid of the trend list; a tap opens Trend_Pager at the tapped picture.
 */
public class TrendFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.trendRecycler);
        // Three cells per row, so the twelve ids from TrendImages fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new TrendAdapter(getContext(), TrendImages.getDrawableIds()));
        return view;
    }

    /**
     * Grid adapter over the trend list; positions are passed on click as the image index.
     */
    public static final class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.ImageViewHolder> {
        public ArrayList<Integer> images;
        public Context context;

        public TrendAdapter(Context context, ArrayList<Integer> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_img, parent, false));
        }

        @Override
        public final void onBindViewHolder(ImageViewHolder holder, int position) {
            Glide.with(context).load(images.get(position)).into(holder.imageView);
            // A new listener is set on every bind because holders are recycled; keeping the first
            // one would send a reused cell's old position.
            holder.itemView.setOnClickListener(new TrendClickListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return images.size();
        }

        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // R.id.mashi must be the ImageView inside recycle_img, since Glide loads into this
                // field.
                imageView = itemView.findViewById(R.id.mashi);
            }
        }
    }
}
