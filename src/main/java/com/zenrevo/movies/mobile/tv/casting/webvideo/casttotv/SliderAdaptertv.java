/*
 * Feeds the guide slider with images from a list of drawable ids. The slider asks getCount for the
 * page total, creates holders from the slider_tv layout, and binds each position by loading the id
 * at that index with Glide.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdaptertv extends SliderViewAdapter<SliderAdaptertv.SliderAdapterVH> {

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so the caller's later changes to that list
     * show up in getCount.
     */
    private List<Integer> mSliderItems = new ArrayList<>();
    int pos = 0;

    public SliderAdaptertv(Context context, List<Integer> sliderItems) {
        this.context = context;

        this.mSliderItems = sliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_tv, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(final SliderAdapterVH viewHolder, final int position) {

        // Glide scales the drawable with fitCenter so the whole image fits inside the slide's
        // image view.
        Glide.with(viewHolder.itemView)
                .load(mSliderItems.get(position))
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }


        });
    }

    @Override
    public int getCount() {

        return mSliderItems.size();
    }




    /**
     * Looks up the slide views once per inflated page, so binding does not search the layout
     * again.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;
        TextView txtdone;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView =itemView;


        }
    }
    /**
     * Starts MainActivity from the context given to the constructor.
     */
    public void btnDisplay() {
        Intent mainActivity = new Intent(context, MainActivity.class);
        context.startActivity(mainActivity);
    }
}
