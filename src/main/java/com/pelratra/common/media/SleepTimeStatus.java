/*
 * Carries a sleep-timer request or report through a Parcel: two command flags that the setters
 * keep mutually exclusive, a running flag and a time. Parcelling writes each boolean as an int, 1
 * or 0, and the time as a long. The private constructor reads them back in the same order.
 */
package com.pelratra.common.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sleep timer command (start with a time, or stop) and the timer's state, as passed in a Bundle
 * under SleepTimer.ARG_EXTRA_SLEEP_TIMER_ACTION.
 */
public final class SleepTimeStatus implements Parcelable {
    private boolean mCmdStartTimer;
    private boolean mCmdStopTimer;
    private boolean mRunning;
    /**
     * Stored and parcelled as given, with no range check; a new instance holds 0.
     */
    private long mMillisInFuture;

    public SleepTimeStatus() {
    }

    private SleepTimeStatus(Parcel in) {
        mCmdStartTimer = in.readInt() != 0;
        mCmdStopTimer = in.readInt() != 0;
        mRunning = in.readInt() != 0;
        mMillisInFuture = in.readLong();
    }

    public boolean isCmdStartTimer() {
        return mCmdStartTimer;
    }

    /** A start command clears the stop command. */
    public void setCmdStartTimer(boolean cmdStartTimer) {
        mCmdStartTimer = cmdStartTimer;
        if (cmdStartTimer) {
            mCmdStopTimer = false;
        }
    }

    public boolean isCmdStopTimer() {
        return mCmdStopTimer;
    }

    /** A stop command clears the start command, and the timer no longer runs. */
    public void setCmdStopTimer(boolean cmdStopTimer) {
        mCmdStopTimer = cmdStopTimer;
        if (cmdStopTimer) {
            mCmdStartTimer = false;
            mRunning = false;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void setRunning(boolean running) {
        mRunning = running;
    }

    public long getMillisInFuture() {
        return mMillisInFuture;
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order start, stop, running, time must match the Parcel constructor field for field,
        // or values land in the wrong fields.
        dest.writeInt(mCmdStartTimer ? 1 : 0);
        dest.writeInt(mCmdStopTimer ? 1 : 0);
        dest.writeInt(mRunning ? 1 : 0);
        dest.writeLong(mMillisInFuture);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances read from a Parcel or a
     * Bundle.
     */
    public static final Creator<SleepTimeStatus> CREATOR = new Creator<SleepTimeStatus>() {
        @Override
        public SleepTimeStatus createFromParcel(Parcel in) {
            return new SleepTimeStatus(in);
        }

        @Override
        public SleepTimeStatus[] newArray(int size) {
            return new SleepTimeStatus[size];
        }
    };
}
