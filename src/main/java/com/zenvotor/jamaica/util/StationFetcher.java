/*
 * Runs as an AsyncTask. doInBackground checks the first address passed to execute and opens an
 * HTTP connection that asks for ICY headers. On a response below 400 it stores a Station built
 * from the icy-name and icy-genre headers through FavoriteRepository, and it returns a string
 * resource id in every case. onPostExecute then shows that id as a Toast on the main thread.
 */
package com.zenvotor.jamaica.util;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.pelratra.common.database.FavoriteRepository;
import com.pelratra.common.database.model.Station;
import com.pelratra.common.views.BaseApplication;
import com.zenvotor.jamaica.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Adds the station at an address: asks the stream for its ICY name and genre, saves the station
 * and refreshes the station list, then says what happened in a Toast.
 */
public final class StationFetcher extends AsyncTask<String, Void, Integer> {
    private final Context mContext;
    private final FavoriteRepository mRepository;

    public StationFetcher(Context context) {
        // The task keeps the application context rather than the caller's. The cast requires the
        // application to be a BaseApplication.
        mContext = context.getApplicationContext();
        mRepository = new FavoriteRepository((BaseApplication) mContext);
    }

    /** Returns the message to show. */
    @Override
    protected Integer doInBackground(String... urls) {
        String url = urls[0].trim();
        // Only http and https addresses pass, so an empty or blank entry gets the invalid-address
        // message.
        if (!URLUtil.isNetworkUrl(url)) {
            return R.string.station_fetcher_invalid_address;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                // getResponseCode sends the request, and any 4xx or 5xx counts as no answer. A
                // missing icy-name makes the address the title, and a missing icy-genre makes the
                // place empty.
                if (connection.getResponseCode() >= 400) {
                    return R.string.station_fetcher_no_answer;
                }
                String title = connection.getHeaderField("icy-name");
                String genre = connection.getHeaderField("icy-genre");
                mRepository.insert(new Station(title != null ? title : url, genre != null ? genre : "", url));
                mRepository.forceUpdate();
                return R.string.station_fetcher_added;
            } finally {
                // This runs on every return inside the try, including the early one for an error
                // code.
                connection.disconnect();
            }
        } catch (IOException e) {
            return R.string.station_fetcher_no_answer;
        }
    }

    @Override
    protected void onPostExecute(Integer message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
