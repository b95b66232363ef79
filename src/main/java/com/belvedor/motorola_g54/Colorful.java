/*
 * Shows the images from getImageIds() as thumbnails in a three-column grid. onCreate gives the
 * list to ImageGridAdapter, which inflates recycle_img for each cell, loads the thumbnail with
 * Glide and attaches a ColorPagerClickListener that carries the cell's position. Color_Pager pages
 * through the same getImageIds() list, so a grid position and a pager index name the same image as
 * long as the list's order stays as it is.
 */
package com.belvedor.motorola_g54;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.home.ColorPagerClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;

public class Colorful extends AppCompatActivity {
    public RecyclerView gridRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colorful);
        gridRecycler = findViewById(R.id.dailyRecycler);
        ImageGridAdapter adapter = new ImageGridAdapter(this, getImageIds());
        gridRecycler.setAdapter(adapter);
        // Three columns: the 33 images fill 11 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridRecycler.setLayoutManager(gridLayoutManager);
    }

    public static  final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        /**
         * Only its size is read, in getItemCount.
         */
        public ArrayList<?> items;

        public ImageGridAdapter(Context context, ArrayList<?> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the
            // position it was made for.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ImageViewHolder instances.
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // load image from drawable using its resource ID
            Glide.with(context)
                    .load(getImageIds().get(position))
                    .into(imageViewHolder.thumbnail);

           // A new listener is set on every bind, so a click reports the position the holder shows
           // now.
           holder.itemView.setOnClickListener(new ColorPagerClickListener(this,position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Not attached on inflate; RecyclerView adds the cell to the grid itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_img, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count comes from items, while the images bound in onBindViewHolder come from getImageIds().
            return items.size();
        }

        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // Looked up once per holder instead of on every bind.
                thumbnail = itemView.findViewById(R.id.mashi);
            }
        }
    }

    /**
     * Builds a new list on each call; its order is the order of both the grid and Color_Pager's
     * pages. It holds 33 ids: mo15 to mo22, g11 to g20, then mo23 to mo37.
     */
    public static  ArrayList<Integer> getImageIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.mo15);
        ids.add(R.drawable.mo16);
        ids.add(R.drawable.mo17);
        ids.add(R.drawable.mo18);
        ids.add(R.drawable.mo19);
        ids.add(R.drawable.mo20);
        ids.add(R.drawable.mo21);
        ids.add(R.drawable.mo22);
        ids.add(R.drawable.g11);
        ids.add(R.drawable.g12);
        ids.add(R.drawable.g13);
        ids.add(R.drawable.g14);
        ids.add(R.drawable.g15);
        ids.add(R.drawable.g16);
        ids.add(R.drawable.g17);
        ids.add(R.drawable.g18);
        ids.add(R.drawable.g19);
        ids.add(R.drawable.g20);
        ids.add(R.drawable.mo23);
        ids.add(R.drawable.mo24);
        ids.add(R.drawable.mo25);
        ids.add(R.drawable.mo26);
        ids.add(R.drawable.mo27);
        ids.add(R.drawable.mo28);
        ids.add(R.drawable.mo29);
        ids.add(R.drawable.mo30);
        ids.add(R.drawable.mo31);
        ids.add(R.drawable.mo32);
        ids.add(R.drawable.mo33);
        ids.add(R.drawable.mo34);
        ids.add(R.drawable.mo35);
        ids.add(R.drawable.mo36);
        ids.add(R.drawable.mo37);


        return ids;
    }
}
