/*
 * Robolectric tests for JadwalActivity, run after StandInServer.start(). The open helper starts
 * the activity with the four extras MainActivity sends and waits until the grid has an adapter.
 * The tests check the title and rows, the AppLovin ad views and their log output, search and
 * reload that end on the full list with one request queue, the play button sending Stream and
 * Youtube channels to the two players, and back closing an open search before leaving.
 */
package com.jalritra.tvstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JadwalActivityTest {

    /**
     * Set by each call to open, so after a second open it points at the newer activity's grid.
     */
    RecyclerView grid;

    /** Opens the schedule as MainActivity does, and waits for the rows. */
    JadwalActivity open(String channel, String status, String url) throws Exception {
        StandInServer.start();
        Intent intent = new Intent().putExtra("img", "http://streaming-host.example/tvandroid/img/x.png")
                .putExtra("id_tv", channel).putExtra("url_api", url).putExtra("api_status", status);
        // setup() drives the activity through create, start, resume and visible, so the first
        // request has already been sent.
        JadwalActivity activity = Robolectric.buildActivity(JadwalActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.recyclerview1);
        // Volley hands its answers to the main looper, so this keeps running the looper until the
        // grid gets its adapter.
        Screen.idleUntil(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void showsTheChannelAndItsScheduleWithTheAdsAnsweringNoAd() throws Exception {
        JadwalActivity activity = open("TransTV", "Stream", "http://streaming-host.example/live/transtv.m3u8");
        assertEquals("TransTV", ((TextView) activity.findViewById(R.id.tvid)).getText().toString());
        // The rows are expected in the order the server lists them.
        assertEquals(Arrays.asList("Film Siang", "Sepak Bola"), Screen.shown(grid, R.id.tvtv));
        assertEquals(Arrays.asList("12:00", "19:00"), Screen.shown(grid, R.id.tvjammulai));
        assertEquals(Arrays.asList("14:00", "21:00"), Screen.shown(grid, R.id.tvjamselesai));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two ad views are expected: one added as the second child of the content root, and one in
        // the layout under R.id.ad_view.
        assertTrue(content.getChildAt(1) instanceof AppLovinAdView);
        assertTrue(activity.findViewById(R.id.ad_view) instanceof AppLovinAdView);
        String log = ShadowLog.getLogsForTag("TAGA").toString();
        // The log text is also the failure message, so a miss prints everything that was logged
        // under the tag.
        assertTrue(log, log.contains("adReceived: sdk") && log.contains("adReceived:interstitial failed"));
    }

    @Test
    public void searchAsksTheServerAndClosingOrReloadShowsAllAgain() throws Exception {
        JadwalActivity activity = open("TVRI", "Stream", "http://streaming-host.example/live/tvri.m3u8");
        // The queue is kept so the last line can check that reloads did not create a new one.
        Object queue = activity.requestQueue;
        SearchView searchView = Screen.find(activity.getWindow().getDecorView(), SearchView.class);
        searchView.setIconified(false);
        // Submitting the upper-case query still returns "Berita Malam", so the match ignores case.
        searchView.setQuery("BERITA MALAM", true);
        Screen.idleUntil(() -> Screen.shown(grid, R.id.tvtv).equals(Arrays.asList("Berita Malam")));

        searchView.setIconified(true); // clears the text
        Screen.idleUntil(() -> Screen.shown(grid, R.id.tvtv).size() == 3);
        // With submit false, changing the text alone must narrow the list.
        searchView.setQuery("pagi", false);
        Screen.idleUntil(() -> Screen.shown(grid, R.id.tvtv).equals(Arrays.asList("Berita Pagi")));

        // clickMenuItem returns true only when the activity handled the item, and reloading shows
        // all three rows again even while "pagi" is in the search field.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_muat));
        Screen.idleUntil(() -> Screen.shown(grid, R.id.tvtv).size() == 3);
        assertEquals(Arrays.asList("Berita Pagi", "Dunia Anak", "Berita Malam"), Screen.shown(grid, R.id.tvtv));

        // reload while the first row is shown, and scroll before the answer comes
        Screen.layOut(grid, 150);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_muat));
        // The scroll runs against a list that changed after the layout, and the grid must still
        // end up with all three rows.
        grid.scrollBy(0, 300);
        Screen.idleUntil(() -> Screen.shown(grid, R.id.tvtv).size() == 3);
        assertSame(queue, activity.requestQueue); // one queue for all requests, not a new one each
    }

    @Test
    public void playOpensTheStreamOrTheYoutubePlayerWithTheUrl() throws Exception {
        JadwalActivity activity = open("TVRI", "Stream", "http://streaming-host.example/live/tvri.m3u8");
        // A "Stream" channel must start StreaminTv, carrying the same URL on to its VideoView.
        activity.findViewById(R.id.fbplay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreaminTv.class.getName(), intent.getComponent().getClassName());
        StreaminTv stream = Robolectric.buildActivity(StreaminTv.class, intent).setup().get();
        assertEquals("http://streaming-host.example/live/tvri.m3u8", shadowOf(stream.videoView).getVideoURIString());

        String youtube = "https://www.youtube.com/embed/live_stream?channel=KompasTV";
        // Opening again replaces both the activity and the grid, and "Youtube" status must lead to
        // the WebView player.
        activity = open("KompasTV", "Youtube", youtube);
        activity.findViewById(R.id.fbplay).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        assertEquals(youtube, shadowOf(player.webView).getLastLoadedUrl());
    }

    @Test
    public void backCollapsesAnOpenSearchFirstThenLeaves() throws Exception {
        JadwalActivity activity = open("TVRI", "Stream", "http://streaming-host.example/live/tvri.m3u8");
        SearchView searchView = Screen.find(activity.getWindow().getDecorView(), SearchView.class);
        // The first back press only closes the open search and keeps the activity; the second one
        // finishes it.
        searchView.setIconified(false);

        activity.onBackPressed();
        assertTrue(searchView.isIconified());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
