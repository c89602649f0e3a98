package com.kp.commentpicker;

import android.content.Intent;
import android.util.Log;

import v2.i_2;

/**
 * Ad callback for EnterIdActivity. Only a dismissed ad moves on to PickWinnerActivity. A failed
 * show clears the ad without navigating.
 */
public class EnterIdAdCallback extends i_2 {
    public final EnterIdActivity owner;

    public EnterIdAdCallback(EnterIdActivity owner) {
        this.owner=owner;
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        owner.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");

        // The extra keys must match "videourl" and "filter" as read in
        // PickWinnerActivity.onCreate.
        Intent i=new Intent(owner, PickWinnerActivity.class);
        i.putExtra("videourl",owner.videoUrl);
        i.putExtra("filter",owner.filter);
        owner.startActivity(i);
    }

    @Override
    public void b(v2.a_2 adError) {
        // Called when ad fails to show.
        owner.interstitialAd = null;
        Log.d("TAG", "The ad failed to show. - "+adError.toString());

    }

    @Override
    public void c() {

        // Called when ad is shown.
        Log.d("TAG", "The ad was shown.");
    }
}
