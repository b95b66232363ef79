/*
 * Shows the 14 images from getImageIds() as thumbnails in a three-column grid. onCreate passes the
 * list to ImageGridAdapter, which inflates recycle_img for each cell, fills it with Glide and
 * attaches a Galaxya24PagerClickListener holding the adapter and the cell's position.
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

import app.home.Galaxya24PagerClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;

public class Galaxya24 extends AppCompatActivity {
    public RecyclerView gridRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivo_s16);
        gridRecycler = findViewById(R.id.vivoRecycler);
        // getImageIds() builds the list given here and is called again on each bind, so both
        // sources give the same ids in the same order.
        ImageGridAdapter adapter = new ImageGridAdapter(this, getImageIds());
        gridRecycler.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridRecycler.setLayoutManager(gridLayoutManager);
    }

    public static  final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<?> items;

        public ImageGridAdapter(Context context, ArrayList<?> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is recycled only for that same
            // position.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast works because onCreateViewHolder builds only this holder type.
            Galaxya24.ImageGridAdapter.ImageViewHolder imageViewHolder = (Galaxya24.ImageGridAdapter.ImageViewHolder) holder;
            // load image from drawable using its resource ID
            Glide.with(context)
                    .load(getImageIds().get(position))
                    .into(imageViewHolder.thumbnail);

            // Set again on every bind so a click reports the position currently shown.
            holder.itemView.setOnClickListener(new Galaxya24PagerClickListener(Galaxya24.ImageGridAdapter.this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_img, parent, false);
            return new Galaxya24.ImageGridAdapter.ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // 14 ids give 14 cells: four full rows and a fifth holding two.
            return items.size();
        }

        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ImageViewHolder(View itemView) {
                super(itemView);
                // Found once per holder and reused on each bind.
                thumbnail = itemView.findViewById(R.id.mashi);
            }
        }
    }


    /**
     * Returns a new list of 14 drawable ids, mo1 to mo14, in display order.
     */
    public static  ArrayList<Integer> getImageIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.mo1);
        ids.add(R.drawable.mo2);
        ids.add(R.drawable.mo3);
        ids.add(R.drawable.mo4);
        ids.add(R.drawable.mo5);
        ids.add(R.drawable.mo6);
        ids.add(R.drawable.mo7);
        ids.add(R.drawable.mo8);
        ids.add(R.drawable.mo9);
        ids.add(R.drawable.mo10);
        ids.add(R.drawable.mo11);
        ids.add(R.drawable.mo12);
        ids.add(R.drawable.mo13);
        ids.add(R.drawable.mo14);


        return ids;
    }
}
