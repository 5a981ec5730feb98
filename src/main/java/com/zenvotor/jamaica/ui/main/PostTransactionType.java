/*
 * Actions showAd can defer until an interstitial closes; each has a numeric code.
 */
package com.zenvotor.jamaica.ui.main;

public enum PostTransactionType {
    PLAY(1), PLAY_FROM_MEDIA_ID(2), PREVIOUS(3), NEXT(4), NONE(5), AboutActivity(6), SleepActivity(7);

    private final int code;

    PostTransactionType(int code) {
        this.code = code;
    }
}
