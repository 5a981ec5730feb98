/*
 * Base class for the app tests. Before each test it binds MusicService through Host and starts the
 * launcher activity, and after each test it takes the activity down. The helpers find each
 * ViewPager page by the "android:switcher:" tag FragmentPagerAdapter gives it, read a page's list
 * from its StationAdapter, and tap rows. They call Host.settle() after each action so that disk
 * and main-thread work is done before the screen is read.
 */
package com.zenvotor.jamaica;

import android.support.v4.media.MediaBrowserCompat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.common.media.MusicService;
import com.zenvotor.jamaica.ui.main.MainActivity;
import com.zenvotor.jamaica.ui.main.fragments.stations.adapter.StationAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app started as its host starts it, with what the tests read off its screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MusicService service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        service = Host.bindMusicService();
        controller = Host.startLauncher();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        // Tests may call this and startApp themselves to restart the app, and the @After call then
        // closes the newer activity.
        controller.pause().stop().destroy();
    }

    ViewPager pager() {
        return activity.findViewById(R.id.view_pager);
    }

    View page(int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    String homeText(int id) {
        return ((TextView) page(0).findViewById(id)).getText().toString();
    }

    /** What the list on a page shows, as "title / place" per row. */
    List<String> rows(int position) {
        List<String> rows = new ArrayList<>();
        // The page's root view must be the RecyclerView itself.
        RecyclerView list = (RecyclerView) page(position);
        // getCurrentList is the whole list the adapter was given, so rows that are not on screen
        // count too.
        for (MediaBrowserCompat.MediaItem item : ((StationAdapter) list.getAdapter()).getCurrentList()) {
            rows.add(item.getDescription().getTitle() + " / " + item.getDescription().getSubtitle());
        }
        return rows;
    }

    /** A row of a page's list, scrolled into view. */
    View row(int position, int row) {
        RecyclerView list = (RecyclerView) page(position);
        list.scrollToPosition(row);
        Host.settle();
        // Scrolling and settling first lays the row out, so its view holder can be found.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    void tap(int position, int row) {
        row(position, row).performClick();
        Host.settle();
    }

    int state() {
        return Host.controller(activity).getPlaybackState().getState();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }
}
