/*
 * Shows a three-slide image guide with one instruction text per slide, then hands off to
 * MainActivity. onCreate fills the list of drawable ids, gives it to SliderAdaptertv, and sets up
 * auto-cycling. A page listener swaps the instruction string to match the current slide and
 * reveals the Done button on the last slide. Done starts MainActivity and finishes this screen.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivitytv extends AppCompatActivity {
    TextView txDone ;
    ImageView backButton;
    TextView txtInstructions;
    private SliderAdaptertv adapter;
    SliderView sliderView;
    /**
     * Drawable resource ids in slide order. The index of each id is the page position that the
     * page listener checks.
     */
    List<Integer> mSliderItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guidetv);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mSliderItems.add(R.drawable.one);
        mSliderItems.add(R.drawable.two);
        mSliderItems.add(R.drawable.three);

        txtInstructions = findViewById(R.id.instructionmesg);
        sliderView = findViewById(R.id.imageSlider);
        txDone = findViewById(R.id.txtDoneNext);
        backButton = findViewById(R.id.backpb);

        // The adapter reads this same list object, so slide positions 0 to 2 map to guide1 to
        // guide3 below.
        adapter = new SliderAdaptertv(this, mSliderItems);

        sliderView.setSliderAdapter(adapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        // Scrolls to the next slide every 3 seconds until the user leaves the screen.
        sliderView.startAutoCycle();

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Only logs the page that is showing. Tapping an indicator has no other effect
                // here.
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());

                sliderView.getCurrentPagePosition();
            }
        });
        sliderView.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            @Override
            public void onSliderPageChanged(int position) {
                // Once the last slide (position 2) has been reached, Done stays visible. Nothing
                // in this listener hides it again, even when the slider cycles back to position 0.
                if (position == 2) {
                    txDone.setVisibility(View.VISIBLE);
                    txtInstructions.setText(R.string.guide3);
                }
                if (position == 1) {
                    txtInstructions.setText(R.string.guide2);
                }
                if (position == 0) {
                    txtInstructions.setText(R.string.guide1);
                }
            }
        });
        txDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainActivity = new Intent(GuideActivitytv.this, MainActivity.class);
                startActivity(mainActivity);
                // Finishing here removes the guide from the back stack, so Back in MainActivity
                // does not return to it.
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
