/*
 * Lists all stations from the media items the base fragment delivers, filtered by the text typed
 * in the toolbar search view. The latest item list and the latest query are both kept, so a new
 * item list is filtered by the current query and a new query filters the current list; both paths
 * end in submitList. The options menu also has an add action that opens DialogAdd, and tapping a
 * row passes the item to the host activity.
 */
package com.zenvotor.jamaica.ui.main.fragments.stations;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.databinding.FragmentStationListBinding;
import com.zenvotor.jamaica.dialog.DialogAdd;
import com.zenvotor.jamaica.ui.main.MediaFragmentListener;
import com.zenvotor.jamaica.ui.main.fragments.BaseMediaFragment;
import com.zenvotor.jamaica.ui.main.fragments.stations.adapter.StationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ステーション一覧フラグメント
 */
public class StationListFragment extends BaseMediaFragment
        implements SearchView.OnQueryTextListener{
    private MediaFragmentListener mListener;

    FragmentStationListBinding mBinding;
    private StationAdapter mStationAdapter;
    /**
     * Null until the first onMediaPlaybackMediaItem call; search text typed before then is ignored
     * and not saved.
     */
    private List<MediaBrowserCompat.MediaItem> mediaItemDataList;
    /**
     * Last applied search text; null until the user types after items have arrived, which
     * submitList treats as no filter.
     */
    private String mQuery;

    @Override
    public void onAttach(@NonNull Context context) {
        // メイン Activity と通信する Listener
        super.onAttach(context);
        // The host activity must implement MediaFragmentListener, or this cast throws.
        mListener = (MediaFragmentListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState
    ) {
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_station_list,
                container,
                false
        );
        return mBinding.getRoot();
    }

    @Override
    public void onStart(){
        super.onStart();
        // The no-argument constructor keeps the favourite icon hidden in every row.
        mStationAdapter = new StationAdapter();
        mBinding.stationRecyclerView.setAdapter(mStationAdapter);
        mStationAdapter.setItemClickListener(item -> mListener.onSetPlayFragment(item));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        setupSearchView(searchMenuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setupSearchView(MenuItem searchMenuItem) {
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // This fragment receives every change to the query text.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (R.id.action_add == item.getItemId()) {
            DialogAdd.show(getContext());
            // Returning true marks the click as handled so it is not passed on.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onMediaMetadataStateChanged(@Nullable MediaMetadataCompat metadata) {
        // The diff does not compare playback state, so a full redraw is needed to refresh each
        // row's state icon.
        mStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
        mStationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMediaPlaybackMediaItem(List<MediaBrowserCompat.MediaItem> mediaItemDataList) {
        this.mediaItemDataList = mediaItemDataList;
        // Reapplies the current query so a refreshed list keeps the user's filter.
        submitList(mediaItemDataList, mQuery);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves the submit action to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (s != null && this.mediaItemDataList != null) {
            // The list is filtered before mQuery is saved; an empty string is saved too and later
            // means no filter.
            submitList(this.mediaItemDataList, s);
            this.mQuery = s;
        }
        return false;
    }

    private synchronized void submitList(List<MediaBrowserCompat.MediaItem> list, String query) {
        List<MediaBrowserCompat.MediaItem> newList = new ArrayList<MediaBrowserCompat.MediaItem>();
        // Matching is a case-insensitive prefix test on title or subtitle: "ja" keeps "Jazz FM"
        // and a station with subtitle "Japanese Pop", but not "Smooth Jazz". A null or empty query
        // copies the whole list.
        if (query != null && ! query.isEmpty()) {
            String lowerQuery = query.toLowerCase();
            for (MediaBrowserCompat.MediaItem item : list) {
                // Both title and subtitle are read through toString, so every item needs both set.
                boolean title = item.getDescription().getTitle().toString().toLowerCase().startsWith(lowerQuery);
                boolean genre = item.getDescription().getSubtitle().toString().toLowerCase().startsWith(lowerQuery);
                if (title || genre) {
                    newList.add(item);
                }
            }
        } else {
            newList.addAll(list);
        }
        // A new list object is submitted each time, and notifyDataSetChanged also redraws rows the
        // diff would treat as unchanged.
        mStationAdapter.submitList(newList);
        mStationAdapter.notifyDataSetChanged();
    }

}
