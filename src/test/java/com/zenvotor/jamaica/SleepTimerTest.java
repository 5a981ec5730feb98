/*
 * Checks the sleep timer screen against the playback session while simulated time passes on the
 * main looper. openSleepTimer must run first, because it starts playback and sets sleep, which
 * every helper reads. Each helper calls Host.settle so that posted work has finished before
 * anything is asserted.
 */
package com.zenvotor.jamaica;

import static android.support.v4.media.session.PlaybackStateCompat.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.zenvotor.jamaica.ui.sleep.SleepTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SleepTimerTest extends AppTest {
    SleepTimeActivity sleep;

    /** Plays a station and opens the Sleep timer screen from the drawer. */
    void openSleepTimer() {
        tap(1, 0);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_sleep_time, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent and does not launch it. So the main activity
        // is paused and stopped as a covered screen would be, and SleepTimeActivity is built from
        // the captured intent.
        controller.pause().stop();
        sleep = Robolectric.buildActivity(SleepTimeActivity.class, started).setup().get();
        Host.settle();
    }

    void start(int minutes) {
        ((NumberPicker) sleep.findViewById(R.id.sleep_minutes_picker)).setValue(minutes);
        sleep.findViewById(R.id.sleep_start_button).performClick();
        Host.settle();
    }

    void wait(int seconds) {
        // idleFor moves the main looper's clock forward and runs every delayed task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Host.settle();
    }

    String status() {
        return ((TextView) sleep.findViewById(R.id.sleep_status_text_view)).getText().toString();
    }

    int serviceState() {
        return Host.controller(sleep).getPlaybackState().getState();
    }

    @Test
    public void timerCountsDownThenStopsPlayback() {
        openSleepTimer();
        start(1);
        // With a one-minute timer, 30 seconds in leaves 00:30 showing. Another 31 seconds (61 in
        // total) passes the 60-second mark, so playback has stopped.
        wait(30);
        assertEquals("Stops in 00:30", status());
        assertEquals(STATE_PLAYING, serviceState());
        wait(31);
        assertEquals(STATE_STOPPED, serviceState());
        assertEquals("The sleep timer is off", status());

        Host.controller(sleep).getTransportControls().play();
        Host.settle();
        assertEquals(STATE_PLAYING, serviceState());
        // A zero-minute timer is expected to stop playback at once.
        start(0);
        assertEquals(STATE_STOPPED, serviceState());
    }

    @Test
    public void stoppedTimerLetsPlaybackGoOn() {
        openSleepTimer();
        start(1);
        wait(10);
        sleep.findViewById(R.id.sleep_stop_button).performClick();
        Host.settle();
        assertEquals("The sleep timer is off", status());
        // The timer was stopped at 10 seconds. Waiting 60 more passes the moment it would have
        // fired, yet playback must go on.
        wait(60);
        assertEquals(STATE_PLAYING, serviceState());
    }
}
