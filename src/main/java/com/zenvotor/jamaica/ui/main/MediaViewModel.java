/*
 * Holds the full station list from FavoriteRepository and the station matching the media now
 * playing, so the screen can show and toggle its favorite flag. metadataUpdate turns the media id
 * into a number and asks the repository for that station only when the id changes, posting the
 * answer to mFavoriteStation. favorite flips the flag on that station, posts it back and writes it
 * through the repository.
 */
package com.zenvotor.jamaica.ui.main;

import android.app.Application;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.common.database.FavoriteRepository;
import com.pelratra.common.database.model.Station;
import com.pelratra.common.views.BaseApplication;

import java.util.List;

public class MediaViewModel extends AndroidViewModel {
    private FavoriteRepository mRepository;

    public LiveData<List<Station>> mAllStationList;

    /**
     * Stays -1 until a numeric media id arrives, so the first id other than -1 triggers a lookup.
     */
    private long currentMediaId = -1L;

    MutableLiveData<Station> mFavoriteStation = new MutableLiveData<>();

    public MediaViewModel(@NonNull Application application) {
        super(application);
        mRepository = new FavoriteRepository((BaseApplication) application);
        mAllStationList = mRepository.mAllStationList;
    }

    void favorite() {
        Station station = mFavoriteStation.getValue();
        if (station != null) {
            station.favourite = !station.favourite;
            mFavoriteStation.postValue(station);
            mRepository.insert(station);
            mRepository.forceUpdate();
        }
    }

    void metadataUpdate(MediaMetadataCompat metadata) {
        if (metadata != null) {
            MediaDescriptionCompat description = metadata.getDescription();

            // A null or non-numeric media id throws here and is swallowed, leaving the favorite
            // station unchanged; "42" arriving twice in a row looks up station 42 only once.
            try {
                long curMediaId = Long.parseLong(description.getMediaId());
                if (currentMediaId != curMediaId) {
                    currentMediaId = curMediaId;
                    getFavoriteStation(curMediaId);
                }
            } catch (Exception ex) {
                // Ignore
            }

        }
    }

    private void getFavoriteStation(long stationId) {
        mRepository.getFavoriteStation(stationId, station -> mFavoriteStation.postValue(station));
    }
}
