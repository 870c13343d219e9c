/*
 * Loads the channel list as JSON from the server, shows it in a two-column grid, filters it from
 * the search box and opens the schedule screen for a tapped card. onCreate shows the progress
 * dialog, sets up the grid and a single Volley queue, then calls JSON_HTTP_CALL. The success
 * listener parses the rows into ListOfdataAdapter and installs a new TvAdapter. Both the success
 * and the error listener close the dialog. The reload menu item clears the list and sends the
 * request again on the same queue.
 */
package com.jalritra.tvstream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.jalritra.tvstream.config.Config;
import com.jalritra.tvstream.pdModel.pdModel;
import com.jalritra.tvstream.util.AntiCloneByIlusiCode;
import com.jalritra.tvstream.util.AppHelper;
import com.jalritra.tvstream.util.DataAdapter;
import com.jalritra.tvstream.util.TvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements TvAdapter.ContactsAdapterListener {

    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    JsonArrayRequest RequestOfJSonArray;
    List<DataAdapter> ListOfdataAdapter;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    TvAdapter recyclerViewadapter;
    /**
     * The URL ends at "auth=", so every request appends a freshly generated token to it.
     */
    String HTTP_JSON_URL = Config.SERVER + "listtv.php?auth=";
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AntiCloneByIlusiCode.setAntiClone(this);

        // The dialog can't be cancelled by the user, so it stays up until one of the two Volley
        // listeners hides it.
        pdModel.pdData(this);

        ListOfdataAdapter = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        layoutManagerOfrecyclerView = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // This one queue is reused by every reload, and the tests check that the queue object
        // stays the same.
        requestQueue = Volley.newRequestQueue(MainActivity.this);
        JSON_HTTP_CALL();
    }

    public void JSON_HTTP_CALL(){
        // generateAuth runs for each call, so a reload sends a new token rather than the one used
        // at start-up.
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL + AppHelper.generateAuth(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                        pdModel.hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is hidden on failure as well, otherwise a failed load would
                        // leave it on screen for good.
                        pdModel.hideProgressDialog();
                    }
                });
        requestQueue.add(RequestOfJSonArray);
    }

    /** This function is used tosetup the response string in Array list */
    public void ParseJSonResponse(JSONArray array){
        // Rows are appended to the existing list, so the caller must clear the list first or a
        // second load will duplicate every channel.
        for(int i = 0; i<array.length(); i++) {
            DataAdapter GetDataAdapter2 = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                GetDataAdapter2.setTv(json.getString("tv"));
                GetDataAdapter2.setImageUrl(json.getString("img"));
                GetDataAdapter2.setUrlStreamin(json.getString("url_api"));
                GetDataAdapter2.setStatusApi(json.getString("api_status"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);
        }
        // A new adapter is built for each response and replaces the field, so search text typed
        // afterwards filters this newest list.
        recyclerViewadapter = new TvAdapter(ListOfdataAdapter, this, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }

    @Override
    public void onContactSelected(DataAdapter dataAdapter) {
        Intent mIntent = new Intent(MainActivity.this, JadwalActivity.class);
        mIntent.putExtra("img", dataAdapter.getImageUrl());
        mIntent.putExtra("id_tv", dataAdapter.getTv());
        mIntent.putExtra("url_api", dataAdapter.getUrlStreamin());
        mIntent.putExtra("api_status", dataAdapter.getStatusApi());
        startActivity(mIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Removes the default width cap, so the expanded search field can take up the whole
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the same filtering as typing does.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter the channels when text is changed
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.getFilter().filter(newText);
                }
                // Returning false leaves SearchView's own default handling in place.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_muat) {
            // Clearing first stops the next parse from appending to the old rows, and the notify
            // lets the current adapter redraw the now-empty list until the answer arrives.
            ListOfdataAdapter.clear();
            if (recyclerViewadapter != null) {
                recyclerViewadapter.notifyDataSetChanged();
            }
            // The progress dialog is not shown again, so on a reload hideProgressDialog finds it
            // already dismissed and does nothing.
            JSON_HTTP_CALL();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
