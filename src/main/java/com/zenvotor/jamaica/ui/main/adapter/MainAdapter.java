/*
 * Creates a new page fragment for each of three positions when the ViewPager asks for one.
 */
package com.zenvotor.jamaica.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvotor.jamaica.ui.main.fragments.favoritestations.FavoriteStationFragment;
import com.zenvotor.jamaica.ui.main.fragments.home.HomeFragment;
import com.zenvotor.jamaica.ui.main.fragments.stations.StationListFragment;

/**
 * The main screen's pages: Home, Stations and Favorites, at the indexes MainActivity's drawer uses.
 */
public final class MainAdapter extends FragmentPagerAdapter {

    public MainAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the others are held at STARTED, so work tied to
        // onResume runs on the visible page alone.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new StationListFragment();
            // Position 2, and any other position not caught above, gives the favorites page;
            // getCount keeps requests to 0..2.
            default:
                return new FavoriteStationFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
