package com.pelratra.common.views;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.common.database.model.Station;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Application. It holds what every FavoriteRepository shares: the station database, the
 * one thread that works on it (so disk work runs in order) and the station list.
 */
public class BaseApplication extends Application {
    /**
     * Null until the first FavoriteRepository opens it.
     */
    public SQLiteOpenHelper mDatabase;
    /**
     * One thread runs the tasks one at a time, in the order they were queued.
     */
    public final ExecutorService mDiskExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds no value until the first load posts.
     */
    public final MutableLiveData<List<Station>> mStationList = new MutableLiveData<>();
}
