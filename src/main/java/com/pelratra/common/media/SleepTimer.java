/*
 * Runs a sleep countdown on the Handler's looper and reports its progress through the media
 * session's extras. handleAction reads a SleepTimeStatus from a bundle and either starts or stops
 * the countdown. start records an elapsed-realtime deadline and posts a message that keeps
 * rescheduling itself, and each handleMessage publishes the remaining time. When the deadline
 * passes, onFinish stops playback through the session's transport controls. One shared status
 * object and one bundle are reused for every extras update, and mCancelled gates any pending
 * message.
 */
package com.pelratra.common.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;

public final class SleepTimer extends Handler {
    //Timerからのメッセージを受け取る
    public static final String ARG_EXTRA_SLEEP_TIMER_ACTION = "ARG_EXTRA_SLEEP_TIMER_ACTION";
    private final MediaSessionCompat mSession;

    /**
     * Deadline in SystemClock.elapsedRealtime() milliseconds, so wall-clock changes do not move
     * it.
     */
    private long mStopTimeInFuture;
    /**
     * Set by stop and cleared by start; handleMessage drops messages while it is true.
     */
    private boolean mCancelled;
    private static final int MSG = 6;

    /**
     * A Bundle and SleepTimeStatus is declared item to instantiate it outside the onFinish method.
     * It's need for send the Bundle and  SleepTimeStatus data.
     *
     * A bundle keep a data for  the onFinish method and onTick method.
     */

    final Bundle bundle = new Bundle();
    final SleepTimeStatus sleepTimeStatus = new SleepTimeStatus();

    public SleepTimer( Looper looper, MediaSessionCompat mediaSessionCompat) {
        super(looper);
        mSession = mediaSessionCompat;
    }

    /**
     * The stop command wins when both command flags are set; a null bundle or a missing status is
     * ignored.
     */
    public void handleAction(Bundle timer) {
        if (timer != null) {
            timer.setClassLoader(SleepTimeStatus.class.getClassLoader());
            SleepTimeStatus sleepTimeStatus = timer.getParcelable(ARG_EXTRA_SLEEP_TIMER_ACTION);
            if (sleepTimeStatus != null) {
                if (sleepTimeStatus.isCmdStopTimer()) {
                    stop();
                } else if (sleepTimeStatus.isCmdStartTimer()) {
                    start(sleepTimeStatus.getMillisInFuture());
                }
            }
        }
    }

    private void stop() {
        mCancelled = true;

        sleepTimeStatus.setCmdStopTimer(true);
        bundle.putParcelable(ARG_EXTRA_SLEEP_TIMER_ACTION, sleepTimeStatus);
        mSession.setExtras(bundle);

        // Removing queued messages as well as setting mCancelled ends the tick loop at once.
        removeMessages(MSG);
    }

    private void start(long millisInFuture) {
        sleepTimeStatus.setCmdStartTimer(true);
        bundle.putParcelable(ARG_EXTRA_SLEEP_TIMER_ACTION, sleepTimeStatus);
        mSession.setExtras(bundle);

        mCancelled = false;
        // A zero or negative duration finishes at once and posts no message.
        if (millisInFuture <= 0) {
            // 0以下の時間はすぐに実行
            onFinish();
            return;
        }

        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        sendMessage(obtainMessage(MSG));
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this) {
            if (mCancelled) {
                return;
            }

            final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                onFinish();
            } else if (millisLeft < 1000) {
                // 残り1秒以下
                // 残り時間分スリープしてから実行
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                // 残り時間分スリープしてタイマ終了
                long delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                // With under a second left, the wait is the remainder minus the tick's own cost,
                // so the next message lands on the deadline and finishes.
                if (delay < 0) delay = 0;

                sendMessageDelayed(obtainMessage(MSG), delay);
            } else {
                // 残り1秒以上
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                // Aligns the next tick to one second after this tick began; an overrun adds whole
                // seconds, e.g. a 2300 ms tick gives -1300, then -300, then 700.
                long delay = lastTickStart + 1000 - SystemClock.elapsedRealtime();
                while (delay < 0) {
                    delay += 1000;
                }
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    }

    private void onTick(final long millisInFuture) {
        sleepTimeStatus.setRunning(true);
        sleepTimeStatus.setMillisInFuture(millisInFuture);
        bundle.putParcelable(ARG_EXTRA_SLEEP_TIMER_ACTION, sleepTimeStatus);
        mSession.setExtras(bundle);
    }

    private void onFinish() {
        mSession.getController().getTransportControls().stop();

        sleepTimeStatus.setCmdStopTimer(true);
        bundle.putParcelable(ARG_EXTRA_SLEEP_TIMER_ACTION, sleepTimeStatus);
        mSession.setExtras(bundle);
    }

    /**
     * mCancelled starts false, so this also sends the stop extras on a timer that was never
     * started.
     */
    public void stopIfRunning() {
        if (!mCancelled) {
            stop();
        }
    }
}
