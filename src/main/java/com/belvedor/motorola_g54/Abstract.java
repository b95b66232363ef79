/*
 * Shows a fixed set of drawable images in a three-column grid. getImageIds builds the list anew on
 * each call. The adapter takes its row count from the list it was given, but loads each image from
 * a fresh getImageIds() call at the same position. Each bound row gets an
 * AbstractPagerClickListener carrying its position. Abstract_Pager builds its pages from the same
 * getImageIds(), so reordering this list changes both screens.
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

import app.home.AbstractPagerClickListener;
import androidx.appcompat.app.AppCompatActivity;

public class Abstract extends AppCompatActivity {
    /**
     * Index i is the position given to that row's click listener, and Abstract_Pager pages over
     * this same list.
     */
    public static ArrayList<Integer> getImageIds() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.a56));
        arrayList.add(Integer.valueOf(R.drawable.a57));
        arrayList.add(Integer.valueOf(R.drawable.a58));
        arrayList.add(Integer.valueOf(R.drawable.a59));
        arrayList.add(Integer.valueOf(R.drawable.a60));
        arrayList.add(Integer.valueOf(R.drawable.g21));
        arrayList.add(Integer.valueOf(R.drawable.g22));
        arrayList.add(Integer.valueOf(R.drawable.g23));
        arrayList.add(Integer.valueOf(R.drawable.g24));
        arrayList.add(Integer.valueOf(R.drawable.g25));
        arrayList.add(Integer.valueOf(R.drawable.g26));
        arrayList.add(Integer.valueOf(R.drawable.g27));
        arrayList.add(Integer.valueOf(R.drawable.g28));
        arrayList.add(Integer.valueOf(R.drawable.g29));
        arrayList.add(Integer.valueOf(R.drawable.g30));
        arrayList.add(Integer.valueOf(R.drawable.a61));
        arrayList.add(Integer.valueOf(R.drawable.a62));
        arrayList.add(Integer.valueOf(R.drawable.a63));
        arrayList.add(Integer.valueOf(R.drawable.a64));
        arrayList.add(Integer.valueOf(R.drawable.a65));
        arrayList.add(Integer.valueOf(R.drawable.a66));
        arrayList.add(Integer.valueOf(R.drawable.a67));
        arrayList.add(Integer.valueOf(R.drawable.a68));
        arrayList.add(Integer.valueOf(R.drawable.a69));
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
            // Using the position as view type gives every row its own type. RecyclerView only
            // reuses a holder among rows of the same type, so a holder is never shared between
            // positions.
            return position;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Glide loads the drawable resource id asynchronously into the row's ImageView; items
            // only sets the row count.
            Glide.with(this.context).load(Abstract.getImageIds().get(position)).into(((ImageViewHolder) holder).imageView);
            // A new listener replaces any earlier one on this row view at each bind.
            holder.itemView.setOnClickListener(new AbstractPagerClickListener(this, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The view is inflated with attachToRoot false, as RecyclerView adds item views
            // itself.
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_img, viewGroup, false));
        }

        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.mashi);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_abstract);
        this.recyclerView = findViewById(R.id.pattrnRecycler);
        ImageAdapter imageAdapter = new ImageAdapter(this, getImageIds());
        this.recyclerView.setAdapter(imageAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
    }
}
