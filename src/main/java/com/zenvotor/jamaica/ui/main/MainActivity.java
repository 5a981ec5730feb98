/*
 * Main player screen that wires the pager, drawer, volume bar, mute box and player buttons to the
 * media controller and to MediaViewModel. Play, next, previous and item picks call showAd, which
 * either shows an interstitial and parks the action in mPostTransactionType for onAdClosed to run,
 * or hands it at once to performPostTransaction. updatePlaybackState swaps the play/pause icon,
 * and updateMediaMetadata feeds the view model, whose favorite station tints the favorite button.
 * Volume lives on the seek bar as a 0 to 100 percent and is scaled to the stream's own steps on
 * each change.
 */
package com.zenvotor.jamaica.ui.main;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.navigation.NavigationView;
import com.pelratra.common.media.MusicService;
import com.zenvotor.jamaica.R;
import com.zenvotor.jamaica.databinding.ActivityMainBinding;
import com.zenvotor.jamaica.ui.about.AboutActivity;
import com.zenvotor.jamaica.ui.main.adapter.MainAdapter;
import com.zenvotor.jamaica.ui.relatedapps.RelatedAppActivity;
import com.zenvotor.jamaica.ui.sleep.SleepTimeActivity;

/**
 * Main screen: hosts the pager, player buttons, volume bar and drawer. Player actions go through
 * showAd, so an interstitial may run before the action takes place.
 */
public final class MainActivity extends BaseMediaActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Item last chosen through onSetPlayFragment; performPostTransaction reads it later, possibly
     * only after an interstitial closes.
     */
    private MediaBrowserCompat.MediaItem mMediaItemData;
    private AudioManager audioManager;
    /**
     * Top step of the music stream, cached once in onCreate; setVolume uses it to turn a percent
     * into a stream step.
     */
    private int maxVolume;
    private MediaViewModel mediaViewModel;
    private AppCompatSeekBar mVolumeSeekBar;
    private InterstitialAd mInterstitialAd;
    /**
     * Action waiting for the interstitial to close; onAdClosed runs whatever is stored here, so it
     * is reset to NONE whenever the action runs at once instead.
     */
    private PostTransactionType mPostTransactionType;

    /**
     * Elapsed-realtime millis of the last interstitial shown; starting at 0 means the first ad is
     * allowed only once the device has been up for at least three minutes.
     */
    private long time = 0;
    private ActivityMainBinding mBinding;

    /**
     * Both icons are loaded once in onCreate and swapped by updatePlaybackState.
     */
    private Drawable mPauseDrawable;
    private Drawable mPlayDrawable;

    public MainActivity() {
        super();
        mPostTransactionType = PostTransactionType.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(mBinding.toolbar);

        // Scoped to this activity; its favorite LiveData drives the favorite button tint further
        // down.
        mediaViewModel = ViewModelProviders.of(this).get(MediaViewModel.class);

        mVolumeSeekBar = findViewById(R.id.volume_seek_bar);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mBinding.drawerLayout, mBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mBinding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mBinding.navView.setNavigationItemSelectedListener(this);

        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for the user's own drags; onKeyDown moves the bar with
                // setProgress and then applies the volume itself.
                if (b) {
                    setVolume(i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs after the listener is attached; the initial progress is not the user's, so
        // the listener leaves the volume as it is.
        setInitVolume();

        MaterialCheckBox materialCheckBox = findViewById(R.id.volumeCheckBox);
        boolean muteActive = true;
        // Before API 23 there is no mute query, so a zero stream volume counts as muted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            muteActive = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        } else {
            muteActive = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        }
        // The box is checked when sound is on, the inverse of mute, and the listener below mutes
        // the stream when the box is unchecked.
        materialCheckBox.setChecked(!muteActive);

        materialCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !b);
        });

        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_unit_id));

        // Load an ad into the AdMob banner view.
        AdRequest adRequest = new AdRequest.Builder().build();
        mBinding.adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        // The stored action runs only after the user dismisses the ad; the next load then starts,
        // so isLoaded can be true again for a later showAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                performPostTransaction(mPostTransactionType);

                // Load the next interstitial.
                requestNewInterstitial();
            }

        });
        // First load; until it completes, showAd finds isLoaded false and runs each action
        // directly.
        requestNewInterstitial();

        mPauseDrawable = ContextCompat.getDrawable(this, R.drawable.ic_pause_black_36dp);
        mPlayDrawable = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_36dp);

        // Play, next and previous go through showAd rather than straight to the controller, while
        // share and rate act directly.
        mBinding.playPauseImageButton.setOnClickListener(view -> showAd(PostTransactionType.PLAY));

        mBinding.nextPlayImageButton.setOnClickListener(view -> showAd(PostTransactionType.NEXT));

        mBinding.previousImageButton.setOnClickListener(view -> showAd(PostTransactionType.PREVIOUS));

        mBinding.shareImageButton.setOnClickListener(view -> shareApp());

        mBinding.rateImageButton.setOnClickListener(view -> rateTheApp());

        // The tint follows the station looked up for the current media id: the secondary color
        // when it is a favourite, the plain icon color when it is not or no station was found.
        mediaViewModel.mFavoriteStation.observe(MainActivity.this, station -> {
            if (station != null && station.favourite) {
                mBinding.favoriteImageButton.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorSecondary), android.graphics.PorterDuff.Mode.SRC_IN);

            } else {
                mBinding.favoriteImageButton.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.icon_color), android.graphics.PorterDuff.Mode.SRC_IN);

            }
        });

        // Only flips the flag in the view model; the tint changes when the LiveData observed above
        // is posted.
        mBinding.favoriteImageButton.setOnClickListener(view -> {
            mediaViewModel.favorite();
        });

        MainAdapter pagerAdapter = new MainAdapter(getSupportFragmentManager());
        mBinding.viewPager.setAdapter(pagerAdapter);
        // Using the page count as the limit keeps every page's fragment alive when the drawer
        // jumps between pages.
        mBinding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public void updateMediaMetadata(MediaMetadataCompat mediaMetadataCompat) {
        // Passed on so the view model can look up the favorite state of the new station.
        mediaViewModel.metadataUpdate(mediaMetadataCompat);

    }


    @SuppressWarnings("all")
    @Override
    public void updatePlaybackState(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }

        // Playing and buffering show the pause icon; paused, none and stopped show play; any other
        // state, such as an error, leaves the button as it was.
        switch (state.getState()) {

            case PlaybackStateCompat.STATE_PLAYING: {
                mBinding.playPauseImageButton.setVisibility(View.VISIBLE);

                mBinding.playPauseImageButton.setImageDrawable(mPauseDrawable);
                break;
            }

            case PlaybackStateCompat.STATE_BUFFERING: {
                mBinding.playPauseImageButton.setVisibility(View.VISIBLE);
                mBinding.playPauseImageButton.setImageDrawable(mPauseDrawable);
                break;
            }

            case PlaybackStateCompat.STATE_PAUSED: {
                mBinding.playPauseImageButton.setVisibility(View.VISIBLE);
                mBinding.playPauseImageButton.setImageDrawable(mPlayDrawable);
                break;
            }

            case PlaybackStateCompat.STATE_NONE:

            case PlaybackStateCompat.STATE_STOPPED: {
                mBinding.playPauseImageButton.setVisibility(View.VISIBLE);
                mBinding.playPauseImageButton.setImageDrawable(mPlayDrawable);
                break;
            }
        }
    }

    private void requestNewInterstitial() {
        // A fresh request each time; called at startup and after each ad closes.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The power item triggers shutDown, and the call still goes on to the superclass.
            case R.id.action_power: {
                shutDown();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops playback, clears the playback notification and kills the process. All of this happens
     * only when the controller reports a state; with a null state the method does nothing.
     */
    public void shutDown() {
        PlaybackStateCompat state = MediaControllerCompat.getMediaController(this).getPlaybackState();

        MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(this).getTransportControls();
        if (state != null) {
            // Playing or buffering sessions are stopped first; other states go straight to
            // clearing the notification.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:

                case PlaybackStateCompat.STATE_BUFFERING:
                    controls.stop();
                    break;
            }
            // Cancels the playback notification by the id the service uses, then ends the process
            // and exits the VM.
            NotificationManager nm = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(MusicService.NOTIFICATION_ID);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer shut does it leave the activity.
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys step the on-screen bar by 5 of its 0 to 100 range, clamped at both ends.
            // The bar shows the step and setVolume applies it, and returning true keeps the system
            // volume panel from handling the key.
            int pos = mVolumeSeekBar.getProgress() - 5;
            if (pos < 0) {
                pos = 0;
            }
            mVolumeSeekBar.setProgress(pos);
            setVolume(pos);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int pos = mVolumeSeekBar.getProgress() + 5;
            if (pos > 100) {
                pos = 100;
            }
            mVolumeSeekBar.setProgress(pos);
            setVolume(pos);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Items for home, station list and favorites select pager pages 0, 1 and 2; the rest open
        // activities, the store page or a web page, and the drawer closes after any item.
        switch (id) {
            case R.id.nav_home:
                mBinding.viewPager.setCurrentItem(0);
                break;
            case R.id.nav_statation_list:
                mBinding.viewPager.setCurrentItem(1);
                break;
            case R.id.nav_favorite:
                mBinding.viewPager.setCurrentItem(2);
                break;
            case R.id.nav_related_apps:
                startActivity(new Intent(this, RelatedAppActivity.class));
                break;
            case R.id.nav_rate:
                rateTheApp();
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_sleep_time:
                startActivity(new Intent(this, SleepTimeActivity.class));
                break;

            case R.id.nav_like:
                Intent likeFBIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/SampleRadioPage"));
                startActivity(likeFBIntent);

                break;

        }

        mBinding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Converts the stream volume to a percent with integer division, e.g. 7 of 15 gives 700 / 15 =
     * 46.
     */
    private void setInitVolume() {
        int percent = (100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolumeSeekBar.setProgress(percent);


    }


    /**
     * Maps a percent back to a stream step by truncation: with a maximum of 15, 50 gives 0.5 * 15
     * = 7.5, set as 7. Flag 0 shows no system volume UI.
     */
    private void setVolume(int percent) {
        float cent = percent / (float) 100;
        int volume = (int) ((cent) * maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

    }

    @Override
    public void onMediaExtrasChanged(Bundle extras) {

    }

    /**
     * Opens the store app for this package; if no activity handles the market scheme, the
     * ActivityNotFoundException branch opens the store's web page for the same package.
     */
    public void rateTheApp() {
        String packageName = getApplication()
                .getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(

                    Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));

        }
    }

    /**
     * Builds a plain-text share holding the store link for this package and lets the user pick the
     * target app through a chooser.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(
                android.content.Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");

        String packageName = getApplication()
                .getPackageName();

        String shareBody = "Listen best Jamaica Radio stations online. Downlad app here: https://play.google.com/store/apps/details?id=" + packageName;

        sharingIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT, "Jamaica Radio Stations Android App");

        sharingIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,

                shareBody);

        startActivity(Intent.createChooser(sharingIntent, "Recommend Us"));
    }

    /**
     * The item is stored before showAd because performPostTransaction reads the field when it
     * runs, which may be only after the ad closes; the pager jumps to the first page at once, even
     * while an ad is showing.
     */
    @Override
    public void onSetPlayFragment(MediaBrowserCompat.MediaItem data) {
        mMediaItemData = data;
        showAd(PostTransactionType.PLAY_FROM_MEDIA_ID);
        mBinding.viewPager.setCurrentItem(0, true);
    }


    /**
     * Shows the interstitial only when one is loaded and at least 180000 ms have passed since the
     * last one. Example: last ad at 200000 ms and a click at 300000 ms give 100000, too soon, so
     * the action runs now; a click at 380000 ms would show the ad and defer the action to
     * onAdClosed.
     */
    private void showAd(PostTransactionType postTransactionType) {
        long currentTime = SystemClock.elapsedRealtime();
        // at most one interstitial every three minutes
        boolean isTimeForAd = (currentTime - time) >= 180000L;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && isTimeForAd) {
            // The clock restarts only when an ad is actually shown, so clicks that skip the ad do
            // not push the next one back.
            time = currentTime;
            mInterstitialAd.show();
            mPostTransactionType = postTransactionType;
        } else {
            mPostTransactionType = PostTransactionType.NONE;
            performPostTransaction(postTransactionType);
        }
    }

    /**
     * Sends the action to the transport controls or starts an activity; null and NONE do nothing.
     */
    private void performPostTransaction(PostTransactionType postTransactionType) {
        if (postTransactionType != null) {
            switch (postTransactionType) {
                case PLAY:
                    playPause();
                    break;
                case PLAY_FROM_MEDIA_ID:
                    // Only a playable item is sent; an absent or merely browsable item is ignored.
                    if (mMediaItemData != null && mMediaItemData.isPlayable()) {
                        MediaControllerCompat.getMediaController(this).getTransportControls()
                                .playFromMediaId(mMediaItemData.getMediaId(), null);
                    }
                    break;
                case PREVIOUS:
                    MediaControllerCompat.getMediaController(this).getTransportControls()
                            .skipToPrevious();
                    break;
                case NEXT:
                    MediaControllerCompat.getMediaController(this).getTransportControls()
                            .skipToNext();
                    break;
                case AboutActivity:
                    startActivity(new Intent(this, AboutActivity.class));
                    break;
                case SleepActivity:
                    startActivity(new Intent(this, SleepTimeActivity.class));
                    break;
                case NONE:

                    break;
            }
        }
    }

    /**
     * Toggles on the controller's current state: playing or buffering pauses, while every other
     * state, and a missing state, starts playback.
     */
    private void playPause() {

        PlaybackStateCompat state = MediaControllerCompat.getMediaController(this).getPlaybackState();

        MediaControllerCompat.TransportControls controls = MediaControllerCompat.getMediaController(this).getTransportControls();
        if (state != null) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:

                case PlaybackStateCompat.STATE_BUFFERING:
                    controls.pause();
                    break;

                case PlaybackStateCompat.STATE_NONE:

                case PlaybackStateCompat.STATE_STOPPED:

                case PlaybackStateCompat.STATE_PAUSED:

                default:
                    controls.play();
                    break;
            }
        } else {
            controls.play();
        }
    }


}
