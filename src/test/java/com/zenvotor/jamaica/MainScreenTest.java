/*
 * Tests of MainActivity's screen as a whole: its three pages, the drawer and the screens it opens,
 * share and rate links, the volume bar, interstitial timing and the power item. Helpers open the
 * drawer without animation, pick items through NavigationView's menu, and take the next intent the
 * activity started from its shadow. open() checks an intent's target class and builds that screen.
 * drawerOpenAfterItsSlide advances the looper's clock before it reads whether the drawer is open.
 */
package com.zenvotor.jamaica;

import static android.support.v4.media.session.PlaybackStateCompat.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.pelratra.common.database.model.DefaultData;
import com.pelratra.common.media.MusicService;
import com.zenvotor.jamaica.ui.about.AboutActivity;
import com.zenvotor.jamaica.ui.main.MainActivity;
import com.zenvotor.jamaica.ui.main.fragments.favoritestations.FavoriteStationFragment;
import com.zenvotor.jamaica.ui.main.fragments.home.HomeFragment;
import com.zenvotor.jamaica.ui.main.fragments.stations.StationListFragment;
import com.zenvotor.jamaica.ui.relatedapps.RelatedAppActivity;
import com.zenvotor.jamaica.ui.sleep.SleepTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

public class MainScreenTest extends AppTest {
    /**
     * This is the store query for this app's package, and the rate, share and related-apps links
     * are compared with it.
     */
    static final String STORE = "details?id=com.zenvotor.jamaica";

    Intent started() {
        // Each call removes the intent it returns from the shadow's queue, so successive calls see
        // successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    DrawerLayout openDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, with no animation.
        drawer.openDrawer(GravityCompat.START, false);
        return drawer;
    }

    boolean drawerOpenAfterItsSlide(DrawerLayout drawer) {
        // The slide runs its course, then the frame that draws the drawer settles it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Host.settle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** Picks an item of the open drawer. */
    Intent choose(int itemId) {
        DrawerLayout drawer = openDrawer();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Picking any item also closes the drawer.
        assertFalse(drawerOpenAfterItsSlide(drawer));
        return started();
    }

    <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started intent, so the test builds the target screen itself.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startsWithThreePagesAndEveryStationWithItsPlace() {
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(0, pager().getCurrentItem());
        // The fragment manager lists the pages in pager order, 0 to 2.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof StationListFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof FavoriteStationFragment);
        assertEquals(DefaultData.getDefaultData().size(), rows(1).size());
        assertEquals("Mello FM:88 / Montego Bay", rows(1).get(0));
    }

    @Test
    public void pagesThatStartAfterTheBrowserConnectedStillGetTheListAndThePlayingStation() {
        // Row 1 is played before the restart, so the new activity has a playing station to show.
        tap(1, 1);
        closeApp();
        controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        activity = controller.get();
        Host.settle();
        assertTrue(activity.getMediaBrowser().isConnected());
        // The browser is already connected while no page fragment exists yet, because visible()
        // has not run.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        controller.visible();
        Host.settle();
        assertEquals(DefaultData.getDefaultData().size(), rows(1).size());
        // RJR 94 FM is row 1 of the default list, the station played before the restart.
        assertEquals("RJR 94 FM", homeText(R.id.title_text_view));
    }

    @Test
    public void drawerSwitchesPagesOpensScreensAndGivesWayToBack() {
        choose(R.id.nav_statation_list);
        assertEquals(1, pager().getCurrentItem());
        choose(R.id.nav_favorite);
        assertEquals(2, pager().getCurrentItem());
        choose(R.id.nav_home);
        assertEquals(0, pager().getCurrentItem());

        AboutActivity about = open(choose(R.id.nav_about), AboutActivity.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_text_view)).getText().toString());
        RelatedAppActivity related = open(choose(R.id.nav_related_apps), RelatedAppActivity.class);
        ListView apps = related.findViewById(R.id.related_app_list_view);
        assertEquals("Jamaica Radio", apps.getItemAtPosition(0));
        // Row 0 is this app. The market: start succeeds because the shadow checks for a handling
        // activity only once checkActivities is on.
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertEquals("market://" + STORE, shadowOf(related).getNextStartedActivity().getDataString());
        open(choose(R.id.nav_sleep_time), SleepTimeActivity.class);
        assertEquals("https://www.facebook.com/SampleRadioPage", choose(R.id.nav_like).getDataString());
        // The rate link only has to end with the store query, whichever form it takes.
        assertTrue(choose(R.id.nav_rate).getDataString().endsWith(STORE));

        DrawerLayout drawer = openDrawer();
        // Back with the drawer open closes the drawer instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(drawerOpenAfterItsSlide(drawer));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareAndRateOpenTheChooserAndTheStoreOrItsWebPage() {
        click(R.id.share_image_button);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        click(R.id.rate_image_button);
        assertEquals("market://" + STORE, started().getDataString());

        // No store app: only a browser answers, and the web page opens.
        String web = "http://play.google.com/store/apps/" + STORE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves, so once activity checking is on, the market: start throws
        // and the rate button falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.rate_image_button);
        assertEquals(web, started().getDataString());
    }

    @Test
    public void volumeBarFollowsTheMusicStreamTheKeysAndTheMuteBox() throws Exception {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The volume is set while the app is closed, so the bar takes its starting value from the
        // stream when the app starts.
        closeApp();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        startApp();
        SeekBar bar = activity.findViewById(R.id.volume_seek_bar);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Progress is a whole-number percentage of the maximum; for example, with a maximum of 15,
        // 700 / 15 gives 46.
        assertEquals(100 * 7 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getProgress());

        // The touch lands 60% of the way along the track, measured inside the padding.
        float x = bar.getPaddingLeft() + 0.6f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
        assertEquals(60, bar.getProgress());
        // The stream volume is the same fraction of its maximum, truncated; for example, 0.6 × 15
        // gives 9.
        assertEquals((int) (0.6f * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(97);
        // From 97, one volume-up key ends at 100, the top of the bar, and from 3, one volume-down
        // key ends at 0.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(100, bar.getProgress());
        bar.setProgress(3);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, bar.getProgress());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        CompoundButton sound = activity.findViewById(R.id.volumeCheckBox);
        // Unchecking the box mutes the music stream, and checking it again unmutes it.
        sound.setChecked(false);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        sound.setChecked(true);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void interstitialComesAtMostEveryThreeMinutesAndTheActionRunsAfterIt() {
        tap(1, 0);
        assertEquals(STATE_PLAYING, state());
        // The activity's time field starts at 0 and takes the clock's value when the interstitial
        // shows.
        assertEquals(0L, (long) ReflectionHelpers.getField(activity, "time"));

        // Moving the looper's clock three minutes ahead makes the next action due for an
        // interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        click(R.id.next_play_image_button);
        long shown = ReflectionHelpers.getField(activity, "time");
        assertTrue(shown >= Duration.ofMinutes(3).toMillis());
        // The action still runs after the interstitial: next moves from media id 1 to 2.
        assertEquals("2", Host.controller(activity).getMetadata().getDescription().getMediaId());

        // Two more minutes is under three since the last showing, so time stays the same and the
        // action runs straight away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        click(R.id.next_play_image_button);
        assertEquals(shown, (long) ReflectionHelpers.getField(activity, "time"));
        assertEquals("3", Host.controller(activity).getMetadata().getDescription().getMediaId());
    }

    @Test
    public void powerStopsPlaybackClearsTheNotificationAndEndsTheApp() {
        tap(1, 0);
        // This security manager allows everything but exit, which turns System.exit into a
        // SecurityException that the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(activity).clickMenuItem(R.id.action_power);
            fail("the app did not end");
        } catch (SecurityException ended) {
            // The power item ends the app with exit status 1.
            assertEquals("exit 1", ended.getMessage());
        } finally {
            // Clearing the manager in finally keeps the exit check from outliving this test.
            System.setSecurityManager(null);
        }
        // After the posted work runs, playback must be stopped and the service's notification
        // gone.
        Host.settle();
        assertEquals(STATE_STOPPED, state());
        assertNull(shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(MusicService.NOTIFICATION_ID));
        // ShadowProcess records that the app killed its own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
