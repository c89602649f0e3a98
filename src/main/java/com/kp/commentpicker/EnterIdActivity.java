package com.kp.commentpicker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import v2.j_2;

/**
 * Takes the video's address and a filter word, then moves on to PickWinnerActivity: after the
 * interstitial when one is loaded (EnterIdAdCallback), at once when none is.
 */
public class EnterIdActivity extends AppCompatActivity {
    public d3.a_2 interstitialAd;
    public String videoUrl;
    public String filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_id);

        d3.a_2.a(this, getResources().getString(R.string.interstitial), new v2.d_2(new v2.d_2.a_2()),
                new d3.b_2() {
                    @Override
                    public void a(j_2 loadAdError) {
                        Log.i("TAG", loadAdError.b);
                        interstitialAd = null;
                    }

                    @Override
                    public void b(Object ad) {
                        interstitialAd = (d3.a_2) ad;
                        interstitialAd.b(new EnterIdAdCallback(EnterIdActivity.this));
                    }
                });
    }

    public void nextClick(View view) {
        videoUrl = ((EditText) findViewById(R.id.txtvideourl)).getText().toString().trim();
        // PickWinnerActivity needs the filter extra, so a blank filter is sent as "".
        filter = ((EditText) findViewById(R.id.txtfilter)).getText().toString().trim();
        if (interstitialAd != null) {
            interstitialAd.d(this);
        } else {
            Intent i = new Intent(this, PickWinnerActivity.class);
            i.putExtra("videourl", videoUrl);
            i.putExtra("filter", filter);
            startActivity(i);
        }
    }
}
