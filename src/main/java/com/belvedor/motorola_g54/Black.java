/*
 * Presents a fixed list of drawable images as a three-column grid. getImageIds returns a new list
 * each call. The adapter counts rows from the list passed to it but draws each row from a fresh
 * getImageIds() call at that position. Every bound row gets a BlackPagerClickListener carrying the
 * adapter and its position. Changing this list's order or length changes what each grid position
 * shows and which position its tap reports.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.home.BlackPagerClickListener;
import androidx.appcompat.app.AppCompatActivity;

public class Black extends AppCompatActivity {
    /**
     * The list is rebuilt on every call, including once per row bind, so each caller gets its own
     * list. The order here fixes each image's grid position.
     */
    public static ArrayList<Integer> getImageIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.mo38));
        arrayList.add(Integer.valueOf(R.drawable.mo39));
        arrayList.add(Integer.valueOf(R.drawable.mo40));
        arrayList.add(Integer.valueOf(R.drawable.mo41));
        arrayList.add(Integer.valueOf(R.drawable.mo42));
        arrayList.add(Integer.valueOf(R.drawable.mo43));
        arrayList.add(Integer.valueOf(R.drawable.mo44));
        arrayList.add(Integer.valueOf(R.drawable.mo45));
        arrayList.add(Integer.valueOf(R.drawable.g1));
        arrayList.add(Integer.valueOf(R.drawable.g2));
        arrayList.add(Integer.valueOf(R.drawable.g3));
        arrayList.add(Integer.valueOf(R.drawable.g4));
        arrayList.add(Integer.valueOf(R.drawable.g5));
        arrayList.add(Integer.valueOf(R.drawable.g6));
        arrayList.add(Integer.valueOf(R.drawable.g7));
        arrayList.add(Integer.valueOf(R.drawable.g8));
        arrayList.add(Integer.valueOf(R.drawable.g9));
        arrayList.add(Integer.valueOf(R.drawable.g10));
        arrayList.add(Integer.valueOf(R.drawable.mo46));
        arrayList.add(Integer.valueOf(R.drawable.mo47));
        arrayList.add(Integer.valueOf(R.drawable.mo48));
        arrayList.add(Integer.valueOf(R.drawable.mo49));
        arrayList.add(Integer.valueOf(R.drawable.mo50));
        arrayList.add(Integer.valueOf(R.drawable.mo51));
        arrayList.add(Integer.valueOf(R.drawable.mo52));
        arrayList.add(Integer.valueOf(R.drawable.mo53));
        arrayList.add(Integer.valueOf(R.drawable.mo54));
        arrayList.add(Integer.valueOf(R.drawable.mo55));
        arrayList.add(Integer.valueOf(R.drawable.mo56));
        arrayList.add(Integer.valueOf(R.drawable.mo57));
        arrayList.add(Integer.valueOf(R.drawable.mo58));
        arrayList.add(Integer.valueOf(R.drawable.mo59));
        return arrayList;
    }

    public RecyclerView recyclerView;

    public static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<?> items;

        public ImageAdapter(Context context, ArrayList<?> arrayList) {
            this.context = context;
            this.items = arrayList;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Each position is its own view type. RecyclerView keeps holders per type, so a holder
            // recycled from one row is not handed to a different position.
            return position;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // Glide loads the drawable by resource id asynchronously, so the image may appear
            // after binding returns.
            Glide.with(this.context).load(Black.getImageIds().get(position)).into(imageViewHolder.imageView);
            // Setting a listener on each bind replaces the one left from the row's previous bind.
            holder.itemView.setOnClickListener(new BlackPagerClickListener(this, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_img, viewGroup, false));
        }

        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View view) {
                super(view);
                // The row layout must contain a view with id mashi, which is used as the image
                // target.
                this.imageView = view.findViewById(R.id.mashi);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_black);
        this.recyclerView = findViewById(R.id.abstRecycler);
        ImageAdapter imageAdapter = new ImageAdapter(this, getImageIds());
        this.recyclerView.setAdapter(imageAdapter);
        // A span count of 3 lays out three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
    }
}
