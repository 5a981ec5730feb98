/*
 * Lets the user start or stop the playback service's sleep timer and shows the time left. Each
 * button builds a SleepTimeStatus command and sends it through the activity's media controller as
 * a custom action. The time left is shown only when the session's extras change and
 * onMediaExtrasChanged rewrites the status text. The playback, metadata and play-fragment
 * callbacks of BaseMediaActivity are left empty, so this screen reacts only to extras.
 */
package com.zenvotor.jamaica.ui.sleep;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelratra.common.media.SleepTimeStatus;
import com.pelratra.common.media.SleepTimer;
import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.ui.main.BaseMediaActivity;

/**
 * Sleep timer: starts the service's timer for the picked number of minutes, or stops it, and shows
 * the time left from the session's extras.
 */
public final class SleepTimeActivity extends BaseMediaActivity {
    private NumberPicker mMinutesPicker;
    private TextView mStatusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time);
        mMinutesPicker = findViewById(R.id.sleep_minutes_picker);
        // The range goes up to three hours: 180 minutes becomes 10,800,000 ms on start.
        mMinutesPicker.setMaxValue(180);
        mStatusTextView = findViewById(R.id.sleep_status_text_view);

        findViewById(R.id.sleep_start_button).setOnClickListener(view -> {
            SleepTimeStatus status = new SleepTimeStatus();
            status.setCmdStartTimer(true);
            // The int from the picker times the long MINUTE_IN_MILLIS gives a long, so 45 minutes
            // gives 2,700,000 ms.
            status.setMillisInFuture(mMinutesPicker.getValue() * DateUtils.MINUTE_IN_MILLIS);
            sendTimerAction(status);
        });
        findViewById(R.id.sleep_stop_button).setOnClickListener(view -> {
            SleepTimeStatus status = new SleepTimeStatus();
            status.setCmdStopTimer(true);
            sendTimerAction(status);
        });
    }

    private void sendTimerAction(SleepTimeStatus status) {
        // This is null while no controller is attached to this activity, and a tap then sends
        // nothing.
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        if (controller != null) {
            Bundle extras = new Bundle();
            extras.putParcelable(SleepTimer.ARG_EXTRA_SLEEP_TIMER_ACTION, status);
            // One constant names both the custom action and the extras key that carries the
            // status.
            controller.getTransportControls().sendCustomAction(SleepTimer.ARG_EXTRA_SLEEP_TIMER_ACTION, extras);
        }
    }

    @Override
    public void onMediaExtrasChanged(Bundle extras) {
        // The bundle arrives through a parcel, so getParcelable needs a class loader that knows
        // SleepTimeStatus before it can rebuild the status.
        extras.setClassLoader(SleepTimeStatus.class.getClassLoader());
        SleepTimeStatus status = extras.getParcelable(SleepTimer.ARG_EXTRA_SLEEP_TIMER_ACTION);
        if (status != null && status.isRunning()) {
            // Whole seconds rounded up, so a new one-minute timer shows 01:00.
            mStatusTextView.setText(getString(R.string.sleep_time_left,
                    DateUtils.formatElapsedTime((status.getMillisInFuture() + 999) / 1000)));
        } else {
            // This branch covers both extras with no status and a status that is not running.
            mStatusTextView.setText(R.string.sleep_timer_off);
        }
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat state) {
    }

    @Override
    public void updateMediaMetadata(MediaMetadataCompat metadata) {
    }

    @Override
    public void onSetPlayFragment(MediaBrowserCompat.MediaItem data) {
    }
}
