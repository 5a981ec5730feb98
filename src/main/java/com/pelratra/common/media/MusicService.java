/*
 * Keeps its own copy of the shared station list from FavoriteRepository. An observer refreshes
 * that copy and tells browser clients to reload the root. Transport commands arrive through
 * SessionCallback, which picks a station and calls play. play owns the single MediaPlayer and
 * reports progress through setState. setState is the one place that publishes the allowed actions
 * and moves the service in and out of the foreground, so the notification follows the playback
 * state. mCurrent is the station last passed to play, and skip and onPlay start from it.
 */
package com.pelratra.common.media;

import static android.support.v4.media.session.PlaybackStateCompat.*;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.media.MediaBrowserServiceCompat;

import com.pelratra.common.database.FavoriteRepository;
import com.pelratra.common.database.model.Station;
import com.pelratra.common.views.BaseApplication;
import com.zenvotor.jamaica.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the stations: one playable browse item per station, a media session for the transport
 * controls, a MediaPlayer on the station's source, a foreground notification while playing and
 * the sleep timer.
 */
public class MusicService extends MediaBrowserServiceCompat {
    /**
     * The single browse root; onLoadChildren returns the stations whatever parentId it is asked
     * for.
     */
    private static final String MEDIA_ROOT = "__ROOT__";
    /**
     * Browse ids are this prefix plus the station id. The prefix's only '|' is its last character,
     * and readers of the id cut at the first '|', so another '|' earlier in the prefix would break
     * the station lookup.
     */
    private static final String MEDIA_ID_PREFIX = "__BY_GENRE__/METADATA_KEY_GENRE|";
    private static final String CHANNEL_ID = "playback";
    public static final int NOTIFICATION_ID = 412;

    private MediaSessionCompat mSession;
    private SleepTimer mSleepTimer;
    private MediaPlayer mPlayer;
    private Station mCurrent;
    /**
     * Starts empty, so onLoadChildren, skip and onPlay work before the first list arrives; the
     * observer replaces it whole.
     */
    private List<Station> mStations = new ArrayList<>();
    private LiveData<List<Station>> mStationList;

    /**
     * LiveData calls this on the main thread; it swaps in the new list and makes connected
     * browsers call onLoadChildren for the root again.
     */
    private final Observer<List<Station>> mStationObserver = stations -> {
        mStations = stations;
        notifyChildrenChanged(MEDIA_ROOT);
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, "MusicService");
        mSession.setCallback(new SessionCallback());
        // The state is set before activation, so clients that connect see an initial state with
        // its actions.
        setState(STATE_NONE);
        mSession.setActive(true);
        setSessionToken(mSession.getSessionToken());
        mSleepTimer = new SleepTimer(Looper.getMainLooper(), mSession);

        // The channel must exist before setState calls startForeground with a notification on it;
        // IMPORTANCE_LOW keeps it silent.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat
                .Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(R.string.app_name)).build());

        // Building a repository opens the shared database and starts the first load if none has
        // yet. observeForever is needed because the service has no lifecycle owner, which is why
        // onDestroy removes the observer.
        mStationList = new FavoriteRepository((BaseApplication) getApplication()).mAllStationList;
        mStationList.observeForever(mStationObserver);
    }

    @Override
    public void onDestroy() {
        // Removing the observer first keeps a late list from calling notifyChildrenChanged on a
        // destroyed service.
        mStationList.removeObserver(mStationObserver);
        mSleepTimer.stopIfRunning();
        releasePlayer();
        mSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, with no extras.
        return new BrowserRoot(MEDIA_ROOT, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        // Items come out in list order, which the repository's query makes id order.
        for (Station station : mStations) {
            items.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId(MEDIA_ID_PREFIX + station.id)
                    .setTitle(station.title)
                    .setSubtitle(station.genre)
                    .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(items);
    }

    private void play(Station station) {
        // Only one MediaPlayer lives at a time: the old one is released before mCurrent changes.
        releasePlayer();
        mCurrent = station;
        // The metadata media id is the bare station id, without MEDIA_ID_PREFIX; MediaIDHelper
        // compares items against it.
        mSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(station.id))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, station.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, station.genre)
                .build());
        mPlayer = new MediaPlayer();
        // Preparation is asynchronous: setState(STATE_BUFFERING) runs first, then this listener
        // starts playback and switches to STATE_PLAYING, which brings the service to the
        // foreground.
        mPlayer.setOnPreparedListener(player -> {
            player.start();
            setState(STATE_PLAYING);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        mPlayer.setOnErrorListener((player, what, extra) -> {
            releasePlayer();
            setState(STATE_ERROR);
            return true;
        });
        try {
            mPlayer.setDataSource(station.source);
            mPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            setState(STATE_ERROR);
        }
    }

    /** Plays the station step places away from the current one, wrapping at the ends of the list. */
    private void skip(int step) {
        // Stays 0 when mCurrent is null or no longer in the list, so next then plays index 1 and
        // previous plays the last station.
        int index = 0;
        for (int i = 0; i < mStations.size(); i++) {
            if (mCurrent != null && mStations.get(i).id.equals(mCurrent.id)) {
                index = i;
            }
        }
        if (!mStations.isEmpty()) {
            // floorMod keeps negative steps in range: with 5 stations and index 0, step -1 gives
            // floorMod(-1, 5) = 4, the last one; index 4 with step 1 gives 0.
            play(mStations.get(Math.floorMod(index + step, mStations.size())));
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void setState(int state) {
        // Play-from-id and skipping are offered in every state. Playing or buffering adds pause
        // and stop; any other state adds play, and adds stop only when paused. Example:
        // STATE_ERROR offers play-from-id, next, previous and play.
        long actions = ACTION_PLAY_FROM_MEDIA_ID | ACTION_SKIP_TO_NEXT | ACTION_SKIP_TO_PREVIOUS;
        if (state == STATE_PLAYING || state == STATE_BUFFERING) {
            actions |= ACTION_PAUSE | ACTION_STOP;
        } else {
            actions |= ACTION_PLAY | (state == STATE_PAUSED ? ACTION_STOP : 0);
        }
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());

        if (state == STATE_PLAYING) {
            // Started as well as bound, so playback goes on when the activities unbind.
            startService(new Intent(this, MusicService.class));
            // buildNotification reads mCurrent, which play sets before any player exists to reach
            // STATE_PLAYING.
            startForeground(NOTIFICATION_ID, buildNotification());
        } else if (state != STATE_BUFFERING) {
            stopForeground(true);
        }
    }

    private Notification buildNotification() {
        // Tapping the notification opens the app's launch activity.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_arrow_black_36dp)
                .setContentTitle(mCurrent.title)
                .setContentText(mCurrent.genre)
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mSession.getSessionToken()))
                .build();
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Takes what follows the first '|'. An id with no '|' is used whole, since indexOf
            // gives -1 and substring(0) keeps everything. An id that matches no station does
            // nothing.
            String stationId = mediaId.substring(mediaId.indexOf('|') + 1);
            for (Station station : mStations) {
                if (String.valueOf(station.id).equals(stationId)) {
                    play(station);
                }
            }
        }

        /** Resumes a paused player, else plays the current station, or the first when none was chosen. */
        @Override
        public void onPlay() {
            if (mPlayer != null) {
                // Calling start on the paused player resumes it where it stopped.
                mPlayer.start();
                setState(STATE_PLAYING);
            } else if (mCurrent != null || !mStations.isEmpty()) {
                play(mCurrent != null ? mCurrent : mStations.get(0));
            }
        }

        /** A player that is still preparing is let go; play starts it again. */
        @Override
        public void onPause() {
            // A second pause on an already paused player also takes the release branch, so the
            // next play restarts the station from the beginning.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                releasePlayer();
            }
            setState(STATE_PAUSED);
        }

        @Override
        public void onStop() {
            releasePlayer();
            setState(STATE_STOPPED);
            // stopSelf ends only the started state that setState began; the service stays alive
            // while clients remain bound.
            stopSelf();
        }

        @Override
        public void onSkipToNext() {
            skip(1);
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            if (SleepTimer.ARG_EXTRA_SLEEP_TIMER_ACTION.equals(action)) {
                // The extras go to the timer as they are; other custom actions are ignored.
                mSleepTimer.handleAction(extras);
            }
        }
    }
}
