/*
 * Builds a fragment page holding a three-column image grid and an auto-cycling image slider.
 * onCreateView inflates the layout and gives the grid an ImageAdapter over the drawable list from
 * getDrawableIds. It gives the slider a SliderAdapter over mo1 to mo7. Both adapters load images
 * with Glide by resource id and attach a click listener carrying the tapped position;
 * SliderClickListener opens the Viewpager activity with it. The slider's seven ids are the first
 * seven entries of getDrawableIds, so slider position p and grid position p name the same image.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderView;
import com.belvedor.motorola_g54.R;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment
{
   /**
    * Assigned in onCreateView; it stays null until the fragment's view has been created.
    */
   public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.fragment_home,container,false);


        recyclerView=view.findViewById(R.id.recycler);




        // With 103 images and 3 columns the grid has 35 rows: 34 full rows hold 102 images and the
        // last row holds one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter keeps this context for Glide, and getContext() is non-null here because
        // onCreateView runs while the fragment is attached.
        HomeFragment.ImageAdapter imageAdapter=new  HomeFragment.ImageAdapter(getContext(), getDrawableIds());

        recyclerView.setAdapter(imageAdapter);




        SliderView sliderView = view.findViewById(R.id.SliderHome);

        // Arrays.asList gives a fixed-size view, so the ids are copied into a new ArrayList of
        // boxed Integer ids that SliderAdapter passes to Glide element by element.
        HomeFragment.SliderAdapter adapter = new  HomeFragment.SliderAdapter(getContext(), new ArrayList<>(Arrays.asList(
                R.drawable.mo1, R.drawable.mo2, R.drawable.mo3, R.drawable.mo4, R.drawable.mo5, R.drawable.mo6, R.drawable.mo7
        )));
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.CUBEINDEPTHTRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setIndicatorRadius(3);
        // A 2-second interval between slides means the seven images come round again after about
        // 14 seconds.
        sliderView.setScrollTimeInSec(2);
        // restart the slider's auto cycle
        // The delay is the slider's own stored interval, so it follows the value set just above.
        sliderView.startAutoCycle();


        return  view;



    }



    /**
     * Grid adapter over drawable ids. The item count comes from images, but each bound image is
     * read from a new getDrawableIds list, so both must hold the same ids in the same order.
     */
    public static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ArrayList<Integer> images;
        public Context context;

        public ImageAdapter(Context context,ArrayList<Integer>images )
        {

            this.context=context;
            this.images=images;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // The recycle_img layout must contain the view with id mashi that ImageViewHolder
            // looks up.
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_img, parent, false);

            return new ImageViewHolder(photoView);

        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // position indexes a freshly built 103-entry list, so it must stay below 103, which
            // holds while images is that same list.
            Glide.with(context).load(getDrawableIds().get(position)).into(((ImageViewHolder) holder).imageView);




            // A new listener is made on every bind, capturing this adapter and the position being
            // bound.
            holder.itemView.setOnClickListener(new ViewpagerClickListener(this, position));


        }

        /**
         * Returning the position as the view type gives each position its own type, so a holder
         * bound at one position is only reused at that same position.
         */
        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        @Override
        public final int getItemCount() {
            // This is 103 when images comes from getDrawableIds, as in onCreateView.
            return images.size();
        }


        /**
         * Looks up the mashi ImageView once per holder, so binds do not search the view tree
         * again.
         */
        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageViewHolder(View itemView) {
                super(itemView);
                 imageView=itemView.findViewById(R.id.mashi);
            }
        }


    }
    /**
     * Returns a new mutable list of 103 drawable ids in fixed order on each call; the grid indexes
     * images by this order, and the slider's seven ids match its first seven.
     */
    public static  ArrayList<Integer> getDrawableIds() {
        ArrayList<Integer> drawables = new ArrayList<>();

        drawables.add(R.drawable.mo1);
        drawables.add(R.drawable.mo2);
        drawables.add(R.drawable.mo3);
        drawables.add(R.drawable.mo4);
        drawables.add(R.drawable.mo5);
        drawables.add(R.drawable.mo6);
        drawables.add(R.drawable.mo7);
        drawables.add(R.drawable.mo8);
        drawables.add(R.drawable.mo9);
        drawables.add(R.drawable.mo10);
        drawables.add(R.drawable.g1);
        drawables.add(R.drawable.g2);
        drawables.add(R.drawable.g3);
        drawables.add(R.drawable.g4);
        drawables.add(R.drawable.g5);
        drawables.add(R.drawable.g6);
        drawables.add(R.drawable.g7);
        drawables.add(R.drawable.g8);
        drawables.add(R.drawable.g9);
        drawables.add(R.drawable.g10);
        drawables.add(R.drawable.a56);
        drawables.add(R.drawable.a57);
        drawables.add(R.drawable.a58);
        drawables.add(R.drawable.a59);
        drawables.add(R.drawable.mo11);
        drawables.add(R.drawable.mo12);
        drawables.add(R.drawable.mo13);
        drawables.add(R.drawable.mo14);
        drawables.add(R.drawable.mo15);
        drawables.add(R.drawable.mo16);
        drawables.add(R.drawable.mo17);
        drawables.add(R.drawable.mo18);
        drawables.add(R.drawable.mo19);
        drawables.add(R.drawable.mo20);
        drawables.add(R.drawable.a60);
        drawables.add(R.drawable.a61);
        drawables.add(R.drawable.a62);
        drawables.add(R.drawable.a63);
        drawables.add(R.drawable.a64);
        drawables.add(R.drawable.mo21);
        drawables.add(R.drawable.mo22);
        drawables.add(R.drawable.mo23);
        drawables.add(R.drawable.mo24);
        drawables.add(R.drawable.mo25);
        drawables.add(R.drawable.mo26);
        drawables.add(R.drawable.mo27);
        drawables.add(R.drawable.mo28);
        drawables.add(R.drawable.mo29);
        drawables.add(R.drawable.mo30);
        drawables.add(R.drawable.mo31);
        drawables.add(R.drawable.mo32);
        drawables.add(R.drawable.mo33);
        drawables.add(R.drawable.mo34);
        drawables.add(R.drawable.g11);
        drawables.add(R.drawable.g12);
        drawables.add(R.drawable.g13);
        drawables.add(R.drawable.g14);
        drawables.add(R.drawable.g15);
        drawables.add(R.drawable.g16);
        drawables.add(R.drawable.g17);
        drawables.add(R.drawable.g18);
        drawables.add(R.drawable.g19);
        drawables.add(R.drawable.g20);
        drawables.add(R.drawable.mo35);
        drawables.add(R.drawable.mo36);
        drawables.add(R.drawable.mo37);
        drawables.add(R.drawable.mo38);
        drawables.add(R.drawable.mo39);
        drawables.add(R.drawable.mo40);
        drawables.add(R.drawable.mo41);
        drawables.add(R.drawable.mo42);
        drawables.add(R.drawable.mo43);
        drawables.add(R.drawable.mo44);
        drawables.add(R.drawable.mo45);
        drawables.add(R.drawable.mo46);
        drawables.add(R.drawable.mo47);
        drawables.add(R.drawable.mo48);
        drawables.add(R.drawable.mo49);
        drawables.add(R.drawable.mo50);
        drawables.add(R.drawable.g21);
        drawables.add(R.drawable.g22);
        drawables.add(R.drawable.g23);
        drawables.add(R.drawable.g24);
        drawables.add(R.drawable.g25);
        drawables.add(R.drawable.g26);
        drawables.add(R.drawable.g27);
        drawables.add(R.drawable.g28);
        drawables.add(R.drawable.g29);
        drawables.add(R.drawable.g30);
        drawables.add(R.drawable.mo51);
        drawables.add(R.drawable.mo52);
        drawables.add(R.drawable.mo53);
        drawables.add(R.drawable.mo54);
        drawables.add(R.drawable.mo55);
        drawables.add(R.drawable.mo56);
        drawables.add(R.drawable.mo57);
        drawables.add(R.drawable.mo58);
        drawables.add(R.drawable.mo59);
        drawables.add(R.drawable.a65);
        drawables.add(R.drawable.a66);
        drawables.add(R.drawable.a67);
        drawables.add(R.drawable.a68);
        drawables.add(R.drawable.a69);





        return drawables;

    }
    /**
     * Slider adapter over items that Glide can load; HomeFragment passes drawable ids, and each
     * bound view gets a SliderClickListener carrying its position.
     */
    public static final class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {

        public Context context;
        public ArrayList<?> items;

        public SliderAdapter(Context context, ArrayList<?> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final SliderViewHolder onCreateViewHolder(ViewGroup parent) {
            // The slider_item layout must contain the ImageView with id img that SliderViewHolder
            // looks up.
            return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(SliderViewHolder holder, int position) {
            // items is typed ArrayList<?>, so each element reaches Glide as an Object; an Integer
            // id is loaded as a drawable resource.
            Glide.with(context).load(items.get(position)).into(holder.imageView);
            holder.itemView.setOnClickListener(new SliderClickListener(this, position));
        }

        public static final class SliderViewHolder extends SliderViewAdapter.ViewHolder {
            public ImageView imageView;

            public SliderViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }


    }
