/*
 * Gives fragments the host's media browser and a way to hand it an item.
 */
package com.zenvotor.jamaica.ui.main;

import android.support.v4.media.MediaBrowserCompat;

public interface MediaFragmentListener {
    MediaBrowserCompat getMediaBrowser();

    void onSetPlayFragment(MediaBrowserCompat.MediaItem data);
}
