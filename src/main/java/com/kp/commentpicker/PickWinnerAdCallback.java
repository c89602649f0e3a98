package com.kp.commentpicker;

import android.util.Log;

import v2.i_2;

/**
 * Ad callback for PickWinnerActivity. After dismissal it loads a fresh ad for later taps. A failed
 * show clears the ad and does not request a new one.
 */
public class PickWinnerAdCallback extends i_2 {
    public final PickWinnerActivity owner;

    public PickWinnerAdCallback(PickWinnerActivity owner) {
        this.owner=owner;
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        owner.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");

        owner.loadInterstitialAd();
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
