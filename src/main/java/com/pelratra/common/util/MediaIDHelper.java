/*
 * Compares a browse item's station id with the media id in the activity's controller metadata.
 */
package com.pelratra.common.util;

import android.app.Activity;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;

public final class MediaIDHelper {

    /** True when the activity's controller plays the item's station (the part of its id after '|'). */
    public static boolean isMediaItemPlaying(Activity activity, MediaBrowserCompat.MediaItem mediaItem) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        MediaMetadataCompat metadata = controller == null ? null : controller.getMetadata();
        if (metadata == null) {
            return false;
        }
        String mediaId = mediaItem.getMediaId();
        // Example: an item id ending in |7 yields 7, which matches the bare id MusicService.play
        // stores. With no controller or no metadata yet, the result is false.
        return mediaId.substring(mediaId.indexOf('|') + 1).equals(metadata.getDescription().getMediaId());
    }
}
