/*
 * Binds the activity to MusicService through a MediaBrowserCompat, and forwards what it reports
 * both to abstract hooks for subclasses and to the default EventBus as sticky events. The browser
 * is built in onCreate and connects in onStart. On connection it creates and registers a
 * MediaControllerCompat, then subscribes to the browser root so child items arrive. onStop undoes
 * these steps. Sticky posts let subscribers that register later still get the latest state,
 * metadata and item list.
 */
package com.zenvotor.jamaica.ui.main;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pelratra.common.media.MusicService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMediaActivity extends AppCompatActivity implements MediaFragmentListener {

    MediaBrowserCompat mMediaBrowser;
    final EventBus mEventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Names the service the browser binds to.
        ComponentName componentName = new ComponentName(this, MusicService.class);
        this.mMediaBrowser = new MediaBrowserCompat(this,
                componentName,
                mConnectionCallback,
                null);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.mMediaBrowser != null) {
            this.mMediaBrowser.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // getRoot is only valid while connected, so unsubscribing is skipped if the connection
        // never completed.
        if (this.mMediaBrowser.isConnected()) {

            this.mMediaBrowser.unsubscribe(this.mMediaBrowser.getRoot(),
                    this.subscriptionCallback);
        }

        if (this.mMediaBrowser != null) {
            this.mMediaBrowser.disconnect();
        }
        // A controller exists only if onConnected ran, so the callback is unregistered only then.
        if (MediaControllerCompat.getMediaController(this) != null) {
            MediaControllerCompat.getMediaController(this).unregisterCallback(this.mCallback);
        }
    }

    private MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
                    // Posted as a List, so subscribers receive it by that type.
                    mEventBus.postSticky(children);
                }
            };

    private final MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Subclass hook runs before the EventBus post.
            updatePlaybackState(state);

            mEventBus.postSticky(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {

            // Null metadata reaches neither the hook nor the bus.
            if (metadata != null) {
                updateMediaMetadata(metadata);

                mEventBus.postSticky(metadata);
            }
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            super.onExtrasChanged(extras);
            // Extras go only to the subclass hook, never to the EventBus.
            onMediaExtrasChanged(extras);
        }
    };

    public abstract void onMediaExtrasChanged(Bundle extras);
    public abstract void updatePlaybackState(PlaybackStateCompat state);
    public abstract void updateMediaMetadata(MediaMetadataCompat metadata);

    private final MediaBrowserCompat.ConnectionCallback mConnectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {

                    try {

                        // The controller is set up before subscribing; if it throws, the
                        // subscription is skipped too.
                        connectToSession(mMediaBrowser.getSessionToken());

                        mMediaBrowser.subscribe(mMediaBrowser.getRoot(), subscriptionCallback);
                    }
                    catch (RemoteException e) {
                        // A RemoteException from creating the controller is only logged.
                        Log.d("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD", e.toString() + "         mes" + e.getMessage());
                    }
                }
            };

    private void connectToSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        // Attaching the controller to the activity lets onStop find it through getMediaController.
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(this.mCallback);

        // Callbacks fire only on changes, so the current state and metadata are pushed once here.
        updatePlaybackState(mediaController.getPlaybackState());

        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {

            mEventBus.postSticky(metadata);
            updateMediaMetadata(metadata);
        }

    }

    @Override
    public MediaBrowserCompat getMediaBrowser() {
        return this.mMediaBrowser;
    }
}
