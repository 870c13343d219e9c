/*
 * Robolectric tests for MainActivity. Before each test, StandInServer.start() runs, the activity
 * is created, and the setup waits until the first answer has installed an adapter. The tests check
 * that the dialog is gone and three channels show in two columns, that reload rebuilds the adapter
 * on the same queue, and that search filters by name, a tap sends the card's extras to
 * JadwalActivity, and an empty query brings back all rows.
 */
package com.jalritra.tvstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    RecyclerView grid;

    @Before
    public void openWithTheChannelsLoaded() throws Exception {
        StandInServer.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        grid = activity.findViewById(R.id.recyclerview1);
        // The adapter is set only when the response has been parsed, so a non-null adapter means
        // the channels have loaded.
        Screen.idleUntil(() -> grid.getAdapter() != null);
    }

    @Test
    public void showsTheServersChannelsInTwoColumnsAfterTheProgressDialog() throws Exception {
        // The latest dialog is the one pdModel.pdData showed, and the success listener must have
        // hidden it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList("TVRI", "TransTV", "KompasTV"), Screen.shown(grid, R.id.tvtv));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void reloadFetchesTheListAgain() throws Exception {
        // Each response installs a new TvAdapter, so a change in adapter identity marks the
        // arrival of the reload's answer.
        RecyclerView.Adapter before = grid.getAdapter();
        Object queue = activity.requestQueue;
        // the first row is shown, and the user scrolls before the answer comes
        Screen.layOut(grid, 150);
        // action_muat is the item that onOptionsItemSelected handles by clearing the list and
        // calling JSON_HTTP_CALL.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_muat));
        grid.scrollBy(0, 300);
        Screen.idleUntil(() -> grid.getAdapter() != before);
        assertEquals(Arrays.asList("TVRI", "TransTV", "KompasTV"), Screen.shown(grid, R.id.tvtv));
        // JSON_HTTP_CALL reuses the queue created in onCreate.
        assertSame(queue, activity.requestQueue);
    }

    @Test
    public void searchFiltersByNameAndATapOpensTheScheduleOfThatCard() throws Exception {
        SearchView searchView = Screen.find(activity.getWindow().getDecorView(), SearchView.class);
        // Submit false goes through onQueryTextChange to the adapter's filter, and "KOMPAS" must
        // match "KompasTV", so the filter ignores case.
        searchView.setQuery("KOMPAS", false);
        Screen.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("KompasTV"), Screen.shown(grid, R.id.tvtv));

        // Tapping the only card left calls onContactSelected, whose intent carries the four extras
        // checked below.
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JadwalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("KompasTV", intent.getStringExtra("id_tv"));
        assertEquals("Youtube", intent.getStringExtra("api_status"));
        assertEquals("https://www.youtube.com/embed/live_stream?channel=KompasTV", intent.getStringExtra("url_api"));
        assertEquals("http://streaming-host.example/tvandroid/img/kompastv.png", intent.getStringExtra("img"));

        // An empty query must bring back all three channels.
        searchView.setQuery("", false);
        Screen.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
    }
}
