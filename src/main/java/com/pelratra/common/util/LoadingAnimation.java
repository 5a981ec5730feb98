/*
 * Fades the view's alpha from full to 0.2 over 500 ms and back, repeating until clearAnimation;
 * one full blink takes a second.
 */
package com.pelratra.common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** Blinks a view while something loads. */
public final class LoadingAnimation {
    private final View mView;

    public LoadingAnimation(View view) {
        mView = view;
    }

    public void startAnimation() {
        Animation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        mView.startAnimation(blink);
    }

    public boolean hasStarted() {
        // True for any animation on the view, not only one started here.
        return mView.getAnimation() != null;
    }

    public void clearAnimation() {
        mView.clearAnimation();
    }
}
