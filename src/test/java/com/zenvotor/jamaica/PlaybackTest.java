/*
 * Checks playback as a user drives it, through taps on station rows, clicks on the player bar and
 * a stream source made to fail. After each step it reads the media session's state and metadata
 * through Host.controller. The screen helpers and state() come from AppTest. The expected titles
 * depend on the order of the DefaultData station list.
 */
package com.zenvotor.jamaica;

import static android.support.v4.media.session.PlaybackStateCompat.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.pelratra.common.database.model.DefaultData;
import com.pelratra.common.media.MusicService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

public class PlaybackTest extends AppTest {

    String playing() {
        // String.valueOf turns a null title into the text "null" instead of throwing, so a missing
        // title shows up as a failed comparison.
        return String.valueOf(Host.controller(activity).getMetadata().getDescription().getTitle());
    }

    @Test
    public void tappingAStationPlaysItAndShowsItOnHomeTheListAndTheNotification() {
        pager().setCurrentItem(1);
        tap(1, 1);

        assertEquals(STATE_PLAYING, state());
        assertEquals("2", Host.controller(activity).getMetadata().getDescription().getMediaId());
        // The pager is expected to be back on page 0, the home page, which must show the station
        // that was just tapped.
        assertEquals(0, pager().getCurrentItem());
        assertEquals("RJR 94 FM", homeText(R.id.title_text_view));
        assertEquals("Kingston", homeText(R.id.sub_title_text_view));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals("RJR 94 FM", shadowOf(notifications).getNotification(MusicService.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE));
        ImageView playingIcon = row(1, 1).findViewById(R.id.item_state_image_view);
        // Only the playing row's state icon animates. The neighbouring row is checked to make sure
        // it does not.
        assertTrue(playingIcon.getDrawable() instanceof AnimationDrawable);
        ImageView otherIcon = row(1, 0).findViewById(R.id.item_state_image_view);
        assertFalse(otherIcon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void playerBarPausesResumesAndSkipsWrappingAtTheEnds() {
        // This is the last station, so the next click wraps to the first one, "Mello FM:88".
        tap(1, DefaultData.getDefaultData().size() - 1);
        assertEquals("Jaradio Jamaica", playing());

        click(R.id.play_pause_image_button);
        assertEquals(STATE_PAUSED, state());
        click(R.id.play_pause_image_button);
        assertEquals(STATE_PLAYING, state());
        assertEquals("Jaradio Jamaica", playing());

        click(R.id.next_play_image_button);
        assertEquals("Mello FM:88", playing());
        assertEquals(STATE_PLAYING, state());
        // Two clicks back from the first station go to the last one, then to the one before it.
        // With Jaradio Jamaica last, that lands on "Kool 97 FM".
        click(R.id.previous_image_button);
        click(R.id.previous_image_button);
        assertEquals("Kool 97 FM", playing());
    }

    @Test
    public void aSourceThatFailsLeavesAnErrorAndAnotherStationStillPlays() {
        // Registers an IOException for the first station's source, so ShadowMediaPlayer fails when
        // that source is set and the session should end in STATE_ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(DefaultData.getDefaultData().get(0).source),
                new IOException("no stream"));
        tap(1, 0);
        assertEquals(STATE_ERROR, state());

        // Playing another station after the error checks that the failure does not block later
        // playback.
        tap(1, 2);
        assertEquals(STATE_PLAYING, state());
        assertEquals("Love 101 FM", playing());
    }
}
