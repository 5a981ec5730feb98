/*
 * Sets up, under Robolectric, what the system does on a device. bindMusicService resets library
 * statics, registers every default station's source with ShadowMediaPlayer, and creates
 * MusicService. It then reroutes that service's MediaSession binders so controllers reach it, and
 * makes the app's binds to it return its browser binder. Call it before startLauncher, which
 * builds the manifest's launcher activity and settles. settle waits on the application's disk
 * executor and idles the main looper, in turns.
 */
package com.zenvotor.jamaica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaControllerCompat;

import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.AsyncDifferConfig;

import com.pelratra.common.database.model.DefaultData;
import com.pelratra.common.database.model.Station;
import com.pelratra.common.media.MusicService;
import com.pelratra.common.views.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The host's part, which Android does on a device: MusicService bound for the activities'
 * MediaBrowserCompat, the stations' sources known to the MediaPlayer, and the launcher activity
 * started from the manifest's MAIN/LAUNCHER intent.
 */
public final class Host {

    public static MusicService bindMusicService() {
        BaseApplication app = app();
        // Library statics outlive Robolectric's per-test application; a process starts without them.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // List diffs are worked out at once instead of on a thread of their own, so settle() sees them.
        ReflectionHelpers.setStaticField(AsyncDifferConfig.Builder.class, "sDiffExecutor", (Executor) Runnable::run);
        // Each default station's source becomes known to the shadow player, so tapping any of them
        // can reach the playing state.
        for (Station station : DefaultData.getDefaultData()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station.source),
                    new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Rerouting happens before onBind hands out the binder, so every controller connecting
        // afterwards gets the routed binders.
        routeSession(ReflectionHelpers.getField(service, "mSession"));
        // Any bindService for this component now connects to this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /**
     * Robolectric's media session service does nothing, so no MediaController reaches its session.
     * This plays that service's part: a controller's command X(package, args) reaches the session's
     * callback as onX(package, pid, uid, args), and the metadata, state and extras that the session
     * sets reach the controllers that registered a callback.
     */
    private static void routeSession(MediaSessionCompat sessionCompat) {
        // These are the framework session behind the compat session, its callback stub, its own
        // binder, and the binder its token hands to controllers.
        MediaSession session = (MediaSession) sessionCompat.getMediaSession();
        Object sessionCallback = ReflectionHelpers.getField(session, "mCbStub");
        ISession sessionBinder = ReflectionHelpers.getField(session, "mBinder");
        ISessionController controllerBinder = ReflectionHelpers.getField(session.getSessionToken(), "mBinder");
        // This map keeps the last Metadata, PlaybackState and Extras the session set, under those
        // names, for the controller's getters.
        Map<String, Object> values = new HashMap<>();
        // Copy-on-write lets callbacks register or unregister while a notification loop is
        // iterating over them.
        List<Object> controllerCallbacks = new CopyOnWriteArrayList<>();

        ISession routedSession = proxy(ISession.class, (proxy, method, args) -> {
            if (method.getName().matches("set(Metadata|PlaybackState|Extras)")) {
                // substring(3) strips "set": setPlaybackState gives PlaybackState, and each
                // registered callback gets onPlaybackStateChanged.
                String what = method.getName().substring(3);
                values.put(what, args[0]);
                for (Object callback : controllerCallbacks) {
                    call(callback, "on" + what + "Changed", args[0]);
                }
            }
            // The real session binder still receives every call after the callbacks are notified.
            return method.invoke(sessionBinder, args);
        });
        ISessionController routedController = proxy(ISessionController.class, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("registerCallback")) {
                // registerCallback passes the callback as its second argument, and
                // unregisterCallback passes it as its first.
                controllerCallbacks.add(args[1]);
                return null;
            } else if (name.equals("unregisterCallback")) {
                controllerCallbacks.remove(args[0]);
                return null;
            } else if (name.matches("get(Metadata|PlaybackState|Extras)")) {
                return values.get(name.substring(3));
            }
            // The array holds the package, a zero pid and uid, then the remaining arguments. For
            // example, play(package) becomes onPlay(package, 0, 0), and sendCustomAction(package,
            // action, extras) becomes onCustomAction(package, 0, 0, action, extras).
            Object[] commandArgs = new Object[args == null ? 0 : args.length + 2];
            // Only calls that begin with a package string are treated as commands. Others, and
            // commands with no callback method of matching name and arity, go to the real
            // controller binder.
            if (args != null && args.length > 0 && args[0] instanceof String) {
                commandArgs[0] = args[0];
                commandArgs[1] = 0;
                commandArgs[2] = 0;
                System.arraycopy(args, 1, commandArgs, 3, args.length - 1);
                String command = "on" + (name.equals("sendCustomAction") ? "CustomAction" : name);
                for (Method target : sessionCallback.getClass().getMethods()) {
                    // The name comparison ignores case because the command is built from the
                    // binder method's lower-case name: "play" gives "onplay", which matches
                    // onPlay.
                    if (target.getName().equalsIgnoreCase(command) && target.getParameterCount() == commandArgs.length) {
                        return target.invoke(sessionCallback, commandArgs);
                    }
                }
            }
            return method.invoke(controllerBinder, args);
        });
        // The session, its token and its own compat controller all switch to the proxies, so
        // controllers built from the token later talk through them.
        ReflectionHelpers.setField(session, "mBinder", routedSession);
        ReflectionHelpers.setField(session.getSessionToken(), "mBinder", routedController);
        ReflectionHelpers.setField(sessionCompat.getController().getMediaController(), "mSessionBinder", routedController);
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    private static void call(Object target, String name, Object arg) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // This invokes every public method of that name with the single argument.
                method.invoke(target, arg);
            }
        }
    }

    /** Lets Android's own MediaController run in place of Robolectric's stand-in for it. */
    @Implements(MediaController.class)
    public static class RealMediaController {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startLauncher() throws ClassNotFoundException {
        BaseApplication app = app();
        // The activity is resolved from the manifest's launch intent, so the tests follow
        // whichever activity is the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        settle();
        return controller;
    }

    /** Lets disk work and main-thread work run until both are done. */
    public static void settle() {
        BaseApplication app = app();
        // Each round waits for an empty task queued behind the disk executor's work, then runs the
        // main looper's due tasks. Four rounds let work that each side posts to the other run too,
        // up to that depth.
        for (int i = 0; i < 4; i++) {
            try {
                app.mDiskExecutor.submit(() -> { }).get();
            } catch (Exception e) {
                // A failed or interrupted wait fails the test.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    public static MediaControllerCompat controller(Activity activity) {
        return MediaControllerCompat.getMediaController(activity);
    }
}
