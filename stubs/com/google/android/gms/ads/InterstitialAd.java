// Stand-in for the ad service, which is not rebuilt here: loading makes an ad ready at once, and
// showing one shows nothing, unloads it and closes it on the next turn of the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        // No listener set throws NullPointerException here, unlike the library.
        new Handler(Looper.getMainLooper()).post(mAdListener::onAdClosed);
    }
}
