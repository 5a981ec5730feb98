package com.pelratra.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;

import com.pelratra.common.database.model.DefaultData;
import com.pelratra.common.database.model.Station;
import com.pelratra.common.views.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The station table. Every repository works on the application's database, disk thread and
 * station list, so a change made through one reaches all of them.
 */
public class FavoriteRepository {
    /**
     * The station table name. The table built in onCreate is also named "station", so both must
     * change together.
     */
    private static final String TABLE = "station";
    /**
     * The order matters: query() reads the cursor by index, with 0 as id, 1 title, 2 genre, 3
     * source and 4 favourite. Reordering these means changing its getters too.
     */
    private static final String[] COLUMNS = {"id", "title", "genre", "source", "favourite"};

    private final BaseApplication mApplication;

    /**
     * This is the application's shared LiveData, not a copy, so every repository and observer sees
     * the same list.
     */
    public LiveData<List<Station>> mAllStationList;

    public FavoriteRepository(BaseApplication application) {
        mApplication = application;
        mAllStationList = application.mStationList;
        // The first repository opens the database and loads the list for all.
        if (application.mDatabase == null) {
            application.mDatabase = new StationDatabase(application);
            // The load runs on the disk thread, so the list holds no value until it posts.
            forceUpdate();
        }
    }

    /** Adds the station, or replaces the row with its id. */
    public void insert(Station station) {
        // The disk thread runs tasks one at a time in the order they are queued. A forceUpdate
        // queued after this insert therefore reads the new row.
        mApplication.mDiskExecutor.execute(() -> mApplication.mDatabase.getWritableDatabase()
                .insertWithOnConflict(TABLE, null, values(station), SQLiteDatabase.CONFLICT_REPLACE));
    }

    /** Reads all stations again, in id order, into mAllStationList. */
    public void forceUpdate() {
        // postValue is used because this runs off the main thread. If several values are posted
        // before the main thread runs, observers may see only the last one.
        mApplication.mDiskExecutor.execute(() -> mApplication.mStationList.postValue(query(null)));
    }

    /** Hands the station with that id, or null when there is none, to the callback on the disk thread. */
    public void getFavoriteStation(long id, Consumer<Station> callback) {
        mApplication.mDiskExecutor.execute(() -> {
            List<Station> stations = query("id = ?", String.valueOf(id));
            callback.accept(stations.isEmpty() ? null : stations.get(0));
        });
    }

    /**
     * A null selection reads every row. The cursor is closed even when reading a row throws.
     */
    private List<Station> query(String selection, String... selectionArgs) {
        List<Station> stations = new ArrayList<>();
        try (Cursor cursor = mApplication.mDatabase.getReadableDatabase()
                .query(TABLE, COLUMNS, selection, selectionArgs, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Any nonzero favourite value reads as true.
                stations.add(new Station(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4) != 0));
            }
        }
        return stations;
    }

    private static ContentValues values(Station station) {
        ContentValues values = new ContentValues();
        values.put("id", station.id);
        values.put("title", station.title);
        values.put("genre", station.genre);
        values.put("source", station.source);
        // SQLite stores the Boolean as 1 or 0, which matches the INTEGER column.
        values.put("favourite", station.favourite);
        return values;
    }

    private static final class StationDatabase extends SQLiteOpenHelper {
        StationDatabase(Context context) {
            // Version 1 of "stations.db".
            super(context, "stations.db", null, 1);
        }

        /** Fills the new table from DefaultData, so ids run 1..n in its order. */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // With AUTOINCREMENT, ids of deleted rows are never handed out again.
            db.execSQL("CREATE TABLE station (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " genre TEXT, source TEXT, favourite INTEGER NOT NULL DEFAULT 0)");
            for (Station station : DefaultData.getDefaultData()) {
                db.insert(TABLE, null, values(station));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
