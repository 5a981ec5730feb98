/*
 * RecyclerView adapter over media browser items that draws each station row with its title, genre
 * subtitle, a playback state icon and, when asked, a favourite icon. Row identity for list diffing
 * comes from the media id, while the state icon is worked out at bind time: the item's playable
 * flag and whether it is the item now playing pick a state, the media controller's playback state
 * refines it, and getDrawableByState turns that state into an icon. Clicks are forwarded to one
 * ItemClickListener set by the owning screen.
 */
package com.zenvotor.jamaica.ui.main.fragments.stations.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.common.util.MediaIDHelper;
import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.databinding.ItemStationBinding;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter
        extends ListAdapter<MediaBrowserCompat.MediaItem, StationAdapter.StationViewHolder> {

    /**
     * Row states. STATE_PAUSED and STATE_PLAYING equal PlaybackStateCompat.STATE_PAUSED (2) and
     * STATE_PLAYING (3), which lets getDrawableByState compare them against those library
     * constants.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_NONE = 0;
    public static final int STATE_PLAYABLE = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    private ItemClickListener mItemClickListener;
    /**
     * When true, favoriteImageView shows in every row; it is fixed at construction.
     */
    private boolean showFavorite = false;

    public StationAdapter(boolean showFavorite) {
        super(DIFF_CALLBACK);
        this.showFavorite = showFavorite;
    }

    public StationAdapter() {
        this(false);
    }

    /**
     * Items are the same row when media ids match; contents match when id, title and subtitle all
     * match, with TextUtils.equals accepting null text. Playback state is not compared, so a state
     * change alone never redraws a row, and callers use notifyDataSetChanged for that.
     */
    static final DiffUtil.ItemCallback<MediaBrowserCompat.MediaItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<MediaBrowserCompat.MediaItem>() {
        @Override
        public boolean areItemsTheSame(MediaBrowserCompat.MediaItem oldItem, MediaBrowserCompat.MediaItem newItem) {
            return oldItem.getMediaId().equals(newItem.getMediaId());
        }

        @Override
        public boolean areContentsTheSame(MediaBrowserCompat.MediaItem oldItem, MediaBrowserCompat.MediaItem newItem) {
            return oldItem.getMediaId().equals(newItem.getMediaId())
                    && TextUtils.equals(oldItem.getDescription().getTitle(), newItem.getDescription().getTitle())
                    && TextUtils.equals(oldItem.getDescription().getSubtitle(), newItem.getDescription().getSubtitle());
        }
    };

    @NonNull
    @Override
    public StationAdapter.StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemStationBinding binding = ItemStationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StationAdapter.StationViewHolder holder, int position) {
        // Both bind paths do the same full bind; payloads are ignored.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull StationAdapter.StationViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.bind();
    }


    class StationViewHolder extends RecyclerView.ViewHolder {
        final ItemStationBinding mBinding;

        StationViewHolder(ItemStationBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        void bind() {
            // The row view's context must be an Activity, since the media controller is looked up
            // from it.
            Activity context = (Activity) mBinding.getRoot().getContext();
            // The item is read at the holder's current adapter position.
            MediaBrowserCompat.MediaItem mediaItem = getItem(getAdapterPosition());
            MediaDescriptionCompat description = mediaItem.getDescription();
            String title = description.getTitle().toString();
            String genre = description.getSubtitle().toString();
            mBinding.titleTextView.setText(title);
            int state = getMediaItemState(context, mediaItem);
            mBinding.genreTextView.setText(genre);
            Drawable drawable = getDrawableByState(context, state);
            if (drawable != null) {
                mBinding.itemStateImageView.setImageDrawable(drawable);
                mBinding.itemStateImageView.setVisibility(View.VISIBLE);
            } else {
                mBinding.itemStateImageView.setVisibility(View.GONE);
            }

            mBinding.itemConstrainLayout.setOnClickListener(v -> {
                // Position is read at click time, so the click goes to the item now in this row;
                // NO_POSITION means the row has no adapter position, as after removal, and the
                // click is dropped.
                int position = getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(getItem(position));
                }
            });

            mBinding.favoriteImageView.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MediaBrowserCompat.MediaItem item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Not playable gives STATE_NONE; playable but not the item now playing gives STATE_PLAYABLE;
     * the item now playing takes its state from the media controller.
     */
    public static int getMediaItemState(Activity activity, MediaBrowserCompat.MediaItem mediaItem) {
        int state = STATE_NONE;
        if (mediaItem.isPlayable()) {
            state = STATE_PLAYABLE;
            if (MediaIDHelper.isMediaItemPlaying(activity, mediaItem)) {
                state = getStateFromController(activity);
            }
        }
        return state;
    }

    /**
     * A null or error playback state maps to STATE_NONE, playing to STATE_PLAYING, and every other
     * state, including buffering and stopped, to STATE_PAUSED.
     */
    public static int getStateFromController(Activity activity) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(activity);
        PlaybackStateCompat pbState = controller.getPlaybackState();
        if (pbState == null ||
                pbState.getState() == PlaybackStateCompat.STATE_ERROR) {
            return STATE_NONE;
        } else if (pbState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            return STATE_PLAYING;
        } else {
            return STATE_PAUSED;
        }
    }

    public static Drawable getDrawableByState(Context context, int state) {
        // The grey tint is used for the play arrow and the playing tint for both equalizer icons.
        ColorStateList greyTint = ColorStateList.valueOf(
                context.getResources().getColor(R.color.media_item_icon_not_playing));
        ColorStateList whiteTint = ColorStateList.valueOf(
                context.getResources().getColor(R.color.media_item_icon_playing));
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            // The drawable resource must be an animation list for this cast; the animation is
            // started before it is returned so it runs as soon as it is shown.
            AnimationDrawable animation = (AnimationDrawable)
                    ContextCompat.getDrawable(context, R.drawable.ic_equalizer_white_36dp);
            DrawableCompat.setTintList(animation, whiteTint);
            animation.start();
            return animation;
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            Drawable pause = ContextCompat.getDrawable(context, R.mipmap.ic_equalizer1_white_36dp);
            DrawableCompat.setTintList(pause, whiteTint);
            return pause;
        } else if (state == STATE_PLAYABLE) {
            Drawable play = ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_black_36dp);
            DrawableCompat.setTintList(play, greyTint);
            return play;
        } else {
            // STATE_NONE, STATE_INVALID and any other value give null, which bind turns into a
            // hidden icon.
            return null;
        }
    }
}
