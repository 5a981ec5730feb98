/*
 * Launches the real launcher activity under Robolectric and reports what it shows, with no
 * assertions. It binds the music service first, then starts the launcher and moves to the Stations
 * page through the drawer. It reads the rendered window only after the looper has idled.
 */
package com.zenvotor.jamaica;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric: `mvn -B test -Dtest=StartApp`. It saves a
 * screenshot to target/start.png and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.bindMusicService();
        AppCompatActivity activity = Host.<AppCompatActivity>startLauncher().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Page on start: " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount());

        // Opens the Stations page as a user would, through the drawer.
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_statation_list, 0);
        // Idling for one second lets the page change and any posted layout finish before the page
        // is read and the window drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Page: " + pager.getCurrentItem());

        View window = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = pager.findViewById(R.id.station_recycler_view);
        // A RecyclerView holds child views only for the rows it has laid out, so stations below
        // the visible area are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_text_view);
            System.out.println("Station: " + title.getText());
        }
    }
}
