/*
 * Shows what is now playing: the title, subtitle and display description of the current media
 * metadata, plus a loading animation that runs only while playback is buffering. Media item lists
 * from the base class are ignored here.
 */
package com.zenvotor.jamaica.ui.main.fragments.home;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelratra.common.util.LoadingAnimation;
import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.databinding.FragmentHomeBinding;
import com.zenvotor.jamaica.ui.main.fragments.BaseMediaFragment;

import java.util.List;

/**
 * ホーム画面
 */
public final class HomeFragment extends BaseMediaFragment {
    FragmentHomeBinding mBinding;
    LoadingAnimation mLoadingAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        // Animation Image View
        mLoadingAnimation = new LoadingAnimation(mBinding.animationImageView);
        super.onStart();
    }

    @Override
    protected void onMediaMetadataStateChanged(@Nullable MediaMetadataCompat metadata) {
        mBinding.titleTextView.setText(metadata.getDescription().getTitle());
        mBinding.subTitleTextView.setText(metadata.getDescription().getSubtitle());
        // The display description may be absent; setting empty text then clears whatever the
        // previous item showed.
        String nowPlaying = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        if (nowPlaying != null) {
            mBinding.nowPlayingTextView.setText(nowPlaying);
        } else {
            mBinding.nowPlayingTextView.setText("");
        }
    }

    @Override
    protected void onMediaPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        // The hasStarted check keeps repeated buffering updates from restarting the animation; any
        // state other than buffering, such as playing or paused, stops it.
        if (state.getState() == PlaybackStateCompat.STATE_BUFFERING && !mLoadingAnimation.hasStarted()) {
            mLoadingAnimation.startAnimation();
        } else if (state.getState() != PlaybackStateCompat.STATE_BUFFERING) {
            mLoadingAnimation.clearAnimation();
        }
    }

    @Override
    protected void onMediaPlaybackMediaItem(List<MediaBrowserCompat.MediaItem> mediaItemDataList) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation so it does not keep running while the fragment is stopped.
        mLoadingAnimation.clearAnimation();
    }

}
