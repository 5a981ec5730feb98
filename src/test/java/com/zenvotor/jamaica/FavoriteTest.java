/*
 * Tests of the favourite star on the main screen against the favourites list on page 2. starLit
 * treats the star as lit when its colour filter equals an SRC_IN PorterDuffColorFilter in
 * colorSecondary. The second test empties the application's cached database and station list
 * before restarting, so the favourite must be read back from storage.
 */
package com.zenvotor.jamaica;

import static org.junit.Assert.*;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelratra.common.views.BaseApplication;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FavoriteTest extends AppTest {

    boolean starLit() {
        ImageView star = activity.findViewById(R.id.favorite_image_button);
        int lit = ContextCompat.getColor(activity, R.color.colorSecondary);
        return new PorterDuffColorFilter(lit, PorterDuff.Mode.SRC_IN).equals(star.getColorFilter());
    }

    @Test
    public void starMarksListsAndUnmarksThePlayingStation() {
        click(R.id.favorite_image_button);
        // With nothing playing, the star adds nothing.
        assertEquals(Collections.emptyList(), rows(2));

        tap(1, 2);
        click(R.id.favorite_image_button);
        assertTrue(starLit());
        assertEquals(Collections.singletonList("Love 101 FM / Kingston"), rows(2));
        assertEquals(View.VISIBLE, row(2, 0).findViewById(R.id.favorite_image_view).getVisibility());

        // Playing another station unlights the star. The next assertion shows that favourites
        // follow station order rather than starring order: row 0 comes before row 2.
        tap(1, 0);
        assertFalse(starLit());
        click(R.id.favorite_image_button);
        assertEquals(Arrays.asList("Mello FM:88 / Montego Bay", "Love 101 FM / Kingston"), rows(2));

        tap(2, 1);
        // Favourites row 1 is Love 101 FM with media id 3, and starring it again while it plays
        // removes it.
        assertEquals("3", Host.controller(activity).getMetadata().getDescription().getMediaId());
        click(R.id.favorite_image_button);
        assertFalse(starLit());
        assertEquals(Collections.singletonList("Mello FM:88 / Montego Bay"), rows(2));
    }

    @Test
    public void favouritesAreKeptForAnAppStartedAnew() throws Exception {
        tap(1, 3);
        click(R.id.favorite_image_button);
        closeApp();

        // A new process: the application's database and list are opened again from the file.
        BaseApplication app = Host.app();
        app.mDatabase = null;
        app.mStationList.setValue(null);
        startApp();
        assertEquals(Collections.singletonList("ZIP 103 FM / Kingston"), rows(2));
    }
}
