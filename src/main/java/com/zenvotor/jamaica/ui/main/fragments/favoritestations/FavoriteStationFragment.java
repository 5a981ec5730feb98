/*
 * Shows only the stations marked favourite, as rows of the shared StationAdapter with its
 * favourite icon turned on. Two inputs feed one filter: the station list observed from
 * MediaViewModel, and the media items delivered by the base media fragment. Each input replaces
 * its own synchronized copy and then calls updateList, which pairs each media item with a station
 * by the number in its media id. Tapping a row hands the item to the host activity, and playback
 * or metadata changes only redraw the rows.
 */
package com.zenvotor.jamaica.ui.main.fragments.favoritestations;

import android.content.Context;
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
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.common.database.model.Station;
import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.databinding.FragmentFavoriteStationBinding;
import com.zenvotor.jamaica.ui.main.MediaFragmentListener;
import com.zenvotor.jamaica.ui.main.MediaViewModel;
import com.zenvotor.jamaica.ui.main.fragments.BaseMediaFragment;
import com.zenvotor.jamaica.ui.main.fragments.stations.adapter.StationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ステーション一覧：お気に入りフラグメント
 */
public class FavoriteStationFragment extends BaseMediaFragment {
    MediaViewModel viewModel;

    private MediaFragmentListener mListener;
    private StationAdapter mAdapter;
    FragmentFavoriteStationBinding mBinding;

    /**
     * Latest station list from the view model; updateList reads it by position, taking that
     * position from each media item's id.
     */
    private List<Station> stations = Collections.synchronizedList(new ArrayList<Station>());
    private List<MediaBrowserCompat.MediaItem> mMediaItems = Collections.synchronizedList(new ArrayList<MediaBrowserCompat.MediaItem>());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement MediaFragmentListener; any other context fails this
        // cast.
        mListener = (MediaFragmentListener) context;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_favorite_station,
                container,
                false
        );
        return mBinding.getRoot();
    }

    @Override
    public void onStart(){
        super.onStart();

        //Adapter 設定
        mAdapter = new StationAdapter(true);
        mBinding.stationRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(item -> mListener.onSetPlayFragment(item));

        viewModel = ViewModelProviders.of(this).get(MediaViewModel.class);
        // Removing earlier observers first keeps repeated starts from stacking callbacks that
        // would each rebuild the list.
        viewModel.mAllStationList.removeObservers(this);
        viewModel.mAllStationList.observe(this,theList -> {
            stations.clear();
            stations.addAll(theList);
            updateList();
        });
    }

    @Override
    protected void onMediaMetadataStateChanged(@Nullable MediaMetadataCompat metadata) {
        // Playback changes don't alter which items are listed, so a full redraw is what refreshes
        // each row's state icon.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMediaPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMediaPlaybackMediaItem(List<MediaBrowserCompat.MediaItem> mediaItems) {
        mMediaItems.clear();
        mMediaItems.addAll(mediaItems);
        updateList();
    }

    // 表示リストの更新
    private synchronized void updateList() {
        // Copies of both lists, so a callback that clears and refills one cannot change them
        // during the loop.
        List<Station> _stations = new ArrayList<Station>(this.stations);
        int _size = _stations.size();
        List<MediaBrowserCompat.MediaItem> _mitems = new ArrayList<>(this.mMediaItems);
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem item : _mitems ) {
            String mediaId = item.getMediaId();
            String key = "__BY_GENRE__/METADATA_KEY_GENRE|";
            // Example: an id of "__BY_GENRE__/METADATA_KEY_GENRE|3" becomes "3", then station
            // index 2, since the ids count from one.
            String _index = mediaId.replace(key, "").trim();
            try {
                int index = Integer.parseInt(_index) - 1;
                // An id that parses to 0 or less gives a negative index whose get throws; the
                // catch below skips such items, as well as ids that aren't numbers.
                if (index < _size) {
                    Station station = _stations.get(index);
                    if (station.favourite) {
                        list.add(item);
                    }
                }
            } catch (Exception e) { }

        }
        // notifyDataSetChanged after submitList also redraws rows whose id, title and subtitle did
        // not change, which the diff alone would leave as they were.
        mAdapter.submitList(list);
        mAdapter.notifyDataSetChanged();
    }

}
