/*
 * Ad-removal offer screen. The ads button starts a purchase through BaseRemD only while
 * BasePrefAds reports the app unpurchased and ads enabled. The close button returns to StartMain.
 * The helper is kept in remD so onDestroy can release it.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BasePrefAds;
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass.BaseRemD;

public class remvdActivity extends AppCompatActivity {
    ImageView  adsButton ,closeButton;
    BaseRemD remD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startremovetrial);

        adsButton = findViewById(R.id.adspre);
        closeButton = findViewById(R.id.crsrem);

        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass. An already purchased app, or one with ads disabled, gets
                // no toast and no purchase flow from this tap.
                if (!BasePrefAds.isAppPurchased(remvdActivity.this) && BasePrefAds.isAdsEnable(remvdActivity.this)) {
                    Toast.makeText(getApplicationContext(), "removeAd is Clicked", Toast.LENGTH_LONG).show();
                    remD = new BaseRemD(remvdActivity.this);
                    remD.purchaseButtonClicked();
                }


            }
        });



        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new StartMain and then finishes, so this screen is not left on the back
                // stack.
                Intent intent = new Intent(remvdActivity.this,StartMain.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // remD is null when the button was never tapped or its guard failed, so release only what
        // was created.
        if(remD != null)
        {
            remD.onDestroyActivity();
        }
    }
}
