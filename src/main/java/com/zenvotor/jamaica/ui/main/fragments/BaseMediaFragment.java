package com.zenvotor.jamaica.ui.main.fragments;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the main screen's pages. While started, it takes what BaseMediaActivity posts on the
 * default EventBus. The events are sticky, so a page that starts after the browser connected still
 * gets the last station list, metadata and state; they arrive after onStart has returned.
 */
public abstract class BaseMediaFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events are delivered during register. With MAIN_ORDERED they run only after
        // onStart returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Events posted while the page is stopped are not delivered; the sticky ones arrive again
        // on the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onMetadataEvent(MediaMetadataCompat metadata) {
        onMediaMetadataStateChanged(metadata);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onPlaybackStateEvent(PlaybackStateCompat state) {
        onMediaPlaybackStateChanged(state);
    }

    /**
     * EventBus matches by class, not generic type, so any List posted on the default bus arrives
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onMediaItemsEvent(List<MediaBrowserCompat.MediaItem> mediaItems) {
        onMediaPlaybackMediaItem(mediaItems);
    }

    protected abstract void onMediaMetadataStateChanged(@Nullable MediaMetadataCompat metadata);

    protected abstract void onMediaPlaybackStateChanged(@Nullable PlaybackStateCompat state);

    protected abstract void onMediaPlaybackMediaItem(List<MediaBrowserCompat.MediaItem> mediaItems);
}
