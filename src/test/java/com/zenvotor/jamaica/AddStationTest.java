/*
 * Robolectric tests of adding a station from the Stations page and of searching that page. add()
 * drives the toolbar's add dialog and waits for the Toast that the background fetch posts. The
 * tests therefore call ShadowToast.reset between adds so the next message can be read. A local
 * HttpServer on a free port answers with ICY headers, and a port that has just been closed refuses
 * the connection.
 */
package com.zenvotor.jamaica;

import static android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.pelratra.common.database.model.DefaultData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

public class AddStationTest extends AppTest {
    /**
     * This is the count of the stations the app starts with, and an added station shows at this
     * index, after all of them.
     */
    static final int STATIONS = DefaultData.getDefaultData().size();

    /** Types the address into the Stations page's add dialog and returns what the app then says. */
    String add(String address) throws InterruptedException {
        // Page 1 is the station list, whose menu holds the add item.
        pager().setCurrentItem(1);
        Host.settle();
        shadowOf(activity).clickMenuItem(R.id.action_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_add_station_input)).setText(address);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fetch runs off the main thread, so this polls up to 200 times, 10 ms apart (about
        // two seconds). Each poll settles so that onPostExecute can run on the main looper.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            Host.settle();
        }
        // The extra settle lets the list change from the insert reach the adapter before the
        // caller reads rows.
        Host.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsTheStationThatTheAddressNamesAtTheEndAndPlaysIt() throws Exception {
        // Port 0 lets the system pick a free port. Only /live has a handler, so /missing gets the
        // server's 404 and the fetcher's no-answer message.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live", exchange -> {
            exchange.getResponseHeaders().add("icy-name", "Test FM");
            exchange.getResponseHeaders().add("icy-genre", "Ocho Rios");
            // A length of -1 sends no body, since the fetcher reads only the headers.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("The stream did not answer", add(base + "/missing"));
            ShadowToast.reset();
            String address = base + "/live";
            assertEquals("Station added", add(address));
            List<String> rows = rows(1);
            assertEquals(STATIONS + 1, rows.size());
            // The row shows icy-name as the title and icy-genre as the place.
            assertEquals("Test FM / Ocho Rios", rows.get(STATIONS));

            // The new address must be known to the shadow MediaPlayer before it can prepare and
            // reach the playing state.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(-1, 0));
            tap(1, STATIONS);
            assertEquals(STATE_PLAYING, state());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anEmptyOrSilentAddressAddsNothingAndSaysWhy() throws Exception {
        assertEquals("Not a valid stream address", add(""));
        ShadowToast.reset();
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with no listener. The connect
        // fails with an IOException, which gives the no-answer message.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("The stream did not answer", add("http://127.0.0.1:" + closedPort + "/"));
        assertEquals(STATIONS, rows(1).size());
    }

    @Test
    public void searchKeepsTheStationsWhoseTitleOrPlaceStartsWithTheQuery() {
        pager().setCurrentItem(1);
        Host.settle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        View montegoBay = row(1, 0);

        search.setQuery("kin", false);
        montegoBay.performClick(); // a tap while the list is being updated
        Host.settle();
        // The tap on a row taken before the query must start nothing, so no metadata reaches the
        // controller.
        assertNull(Host.controller(activity).getMetadata());
        // The query "kin" matches the place Kingston, and the expected count comes from the
        // default data.
        long kingston = DefaultData.getDefaultData().stream().filter(s -> s.genre.equals("Kingston")).count();
        List<String> rows = rows(1);
        assertEquals(kingston, rows.size());
        assertTrue(rows.stream().allMatch(row -> row.endsWith(" / Kingston")));

        search.setQuery("", false);
        Host.settle();
        assertEquals(STATIONS, rows(1).size());
    }
}
