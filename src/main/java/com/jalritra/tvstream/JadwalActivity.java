/*
 * Shows one TV channel's programme schedule. The channel id, stream URL, status and image URL
 * arrive as intent extras, and the schedule comes from a Volley JSON array request. It is parsed
 * into Jadwal items and shown in a two-column grid. Search text from the action bar goes to a
 * search endpoint whose results replace the grid; closing the search or choosing reload clears the
 * grid and fetches the full schedule again. The play button opens YoutubePlayerActivity or
 * StreaminTv depending on the status text, while AppLovin banner and interstitial ads and the
 * StartApp SDK are set up alongside.
 */
package com.jalritra.tvstream;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.jalritra.tvstream.pdModel.pdModel;
import com.jalritra.tvstream.util.ImageAdapter;
import com.jalritra.tvstream.util.Jadwal;
import com.jalritra.tvstream.util.JadwalAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalActivity extends AppCompatActivity implements AppLovinAdClickListener, AppLovinAdLoadListener {

    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    public NetworkImageView VollyImageView;
    JsonArrayRequest RequestOfJSonArray;
    List<Jadwal> ListOfdataAdapter;
    ImageLoader imageLoader;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    /**
     * Adapter position of the most recently tapped grid item, written by the item touch listener.
     */
    int RecyclerViewItemPosition;
    RecyclerView.Adapter recyclerViewadapter;
    ArrayList<String> ImageTitleNameArrayListForClick;

    private AppLovinInterstitialAdDialog interstitialAd;
    FloatingActionButton fbplay;
    /**
     * These views hold the channel id, stream URL and status from the intent; the play button,
     * search and reload read the values back from their text.
     */
    TextView tvid,tvurl,tvstatus;
    /**
     * The channel id is appended directly to these base URLs; the search URL also gets an acara
     * parameter.
     */
    String HTTP_JSON_URL = "http://schedule.example/tvandroid/listjadwal.php?id_tv=";
    String HTTP_JSON_URLCARI = "http://schedule.example/tvandroid/carilistjadwal.php?id_tv=";
    private SearchView searchView;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jadwal_activity);

        // The SDK is initialized before the interstitial is created and the banner starts loading.
        AppLovinSdk.initializeSdk(this);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        final AppLovinAdView adView = findViewById(R.id.ad_view);

        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        // The banner's load listener is attached only when initialization completes, while
        // loadNextAd below runs without waiting for it.
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d("TAGA", "adReceived: sdk");
                        // AppLovin SDK is initialized, attach the banner listener
                adView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        Log.d("TAGA", "adReceived: true");
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        Log.d("TAGA", "adReceived: false");
                    }
                });
            }
        });
        adView.loadNextAd();
        // Portrait registers this activity as the interstitial's load and click listener and shows
        // the ad before building the banner; landscape only builds the banner. Either way initView
        // sets the layout again and adds a bottom banner.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initView();
        }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            interstitialAd.setAdLoadListener( this );
            interstitialAd.setAdClickListener( this );

            interstitialAd.show();
            initView();
        }
        pdModel.pdData(this);

        // These lookups run after initView, so they find views in the layout it set.
        VollyImageView = findViewById(R.id.imgtv);
        fbplay = findViewById(R.id.fbplay);
        tvid = findViewById(R.id.tvid);
        tvurl = findViewById(R.id.tvurl);
        tvstatus = findViewById(R.id.tvstatus);
        ImageTitleNameArrayListForClick = new ArrayList<String>();
        ListOfdataAdapter = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        // This linear manager is replaced by a two-column grid further down, so the grid is what
        // lays out the items.
        layoutManagerOfrecyclerView = new LinearLayoutManager(JadwalActivity.this);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        final Intent mIntent = getIntent();
        /** Setting up a volly imageloder to load image from the url, and showing an alert icon
         * if a imgesview fails to load an image*/
        imageLoader = ImageAdapter.getInstance(this).getImageLoader();

        imageLoader.get(mIntent.getStringExtra("img"), ImageLoader.getImageListener(
                VollyImageView,//id where you want to load it
                R.drawable.ld,//of you want to ad a placehilder untill
                // the image has not loded
                android.R.drawable.ic_dialog_alert//this icon will be shwon if the
                // url has not found,ie error
        ));
        // The same image URL is also set on the NetworkImageView through the shared loader.
        VollyImageView.setImageUrl(mIntent.getStringExtra("img"), imageLoader);

        // The queue must exist before JSON_HTTP_CALL, which adds its request to it.
        requestQueue = Volley.newRequestQueue(JadwalActivity.this);
        JSON_HTTP_CALL(mIntent.getStringExtra("id_tv"));
        tvid.setText(mIntent.getStringExtra("id_tv"));
        tvurl.setText(mIntent.getStringExtra("url_api"));
        tvstatus.setText(mIntent.getStringExtra("api_status"));

        fbplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact, case-sensitive "Youtube" opens the YouTube player; any other
                // status, including an empty one, opens StreaminTv with the same URL extra.
                if (tvstatus.getText().toString().equals("Youtube")){
                    Intent mIntent = new Intent(JadwalActivity.this, YoutubePlayerActivity.class);
                    mIntent.putExtra("url_api", tvurl.getText().toString());
                    startActivity(mIntent);}
                else{
                    Intent mIntent = new Intent(JadwalActivity.this, StreaminTv.class);
                    mIntent.putExtra("url_api", tvurl.getText().toString());
                    startActivity(mIntent);
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);

        recyclerView.setLayoutManager(gridLayoutManager);

        //Implementing Click Listener on RecyclerView.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returns true, so the detector's onTouchEvent reports true on a tap's
            // up event; scrolls leave the stored position unchanged.
            GestureDetector gestureDetector = new GestureDetector(JadwalActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override public void onRequestDisallowInterceptTouchEvent(boolean arg0) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                // The child under the touch point is kept in the view field.
                view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view != null && gestureDetector.onTouchEvent(motionEvent)) {

                    //Getting clicked item position number using RecyclerView default getChildAdapterPosition() method.
                    RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(view);
                }

                // Never intercepting lets touches still reach the item views and drive scrolling.
                return false;

            }
            @Override public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {

            }

        });

    }

    /**
     * The interstitial callbacks are registered only in portrait and only log.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Log.d("TAGA", "adReceived: interstitial received");
    }

    @Override
    public void failedToReceiveAd(int i) {
        Log.d("TAGA", "adReceived:interstitial failed");
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.d("TAGA", "adReceived:interstitial clicked");
    }

    // Instantiate Ad View
    public void initView()
    {
        // Inflates the same layout again, then adds a banner built in code to the root content
        // frame, full width and its own height, anchored to the bottom.
        setContentView(R.layout.jadwal_activity);
        // Initialize AppLovin SDK
        AppLovinSdk.initializeSdk( this );
        // Create a banner ad view.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(adView);
        // Anchor the ad to the bottom of the screen.
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        adView.setLayoutParams(adViewLayoutParams);

        // Start loading ads
        adView.loadNextAd();
        // Optional: Set up callbacks
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("TAGA", "adReceived: true" );
            }

            @Override
            public void failedToReceiveAd(int i) {
                Log.d("TAGA", "adReceived: bannerads not recieved " +i);
            }
        });

    }

    /**
     * Queues a request for the channel's full schedule. On success the array is parsed into the
     * grid and the progress dialog hidden; on an error only the dialog is hidden and the grid
     * keeps its rows.
     */
    public void JSON_HTTP_CALL(String idtv){
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL+idtv,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                        Log.d("wew:", response.toString());
                        pdModel.hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdModel.hideProgressDialog();
                    }
                });
        requestQueue.add(RequestOfJSonArray);
    }


    /** This function is used tosetup the response string in Array list */
    public void ParseJSonResponse(JSONArray array){
        // Appends to ListOfdataAdapter without clearing it, so the close-search and reload paths
        // clear the list before calling. A JSONException on one entry still adds that Jadwal,
        // holding only the fields set before the failing key.
        for(int i = 0; i<array.length(); i++) {
            Jadwal GetDataAdapter2= new Jadwal();
            JSONObject json=null;
            try {
                json = array.getJSONObject(i);
                GetDataAdapter2.setAcara(json.getString("acara"));
                GetDataAdapter2.setJam_mulai(json.getString("jam_mulai"));
                GetDataAdapter2.setJam_selesai(json.getString("jam_selesai"));
                GetDataAdapter2.setImageUrl(json.getString("img"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);

        }
        // A new adapter is built for each response instead of notifying the existing one.
        recyclerViewadapter = new JadwalAdapter(ListOfdataAdapter, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }

    /**
     * Searches the channel's schedule by programme text; for example, "berita pagi" is encoded as
     * berita+pagi, giving the parameter acara=berita+pagi.
     */
    public void JSON_HTTP_CALLCARI(String idtv, String cari){
        // Encode the search text so it cannot alter the query string
        String encodedCari;
        try {
            encodedCari = URLEncoder.encode(cari, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // text does not run in practice.
            encodedCari = cari;
        }
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URLCARI+idtv+"&acara="+encodedCari,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each response clears and refills the list, so whichever search response
                        // arrives last decides what the grid shows.
                        ParseJSonResponsecari(response);
                        Log.d("wew:", response.toString());
                        pdModel.hideProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdModel.hideProgressDialog();
                    }
                });
        requestQueue.add(RequestOfJSonArray);
    }

    public void ParseJSonResponsecari(JSONArray array){
        // Clearing first makes results replace the schedule; an empty array leaves the grid empty.
        ListOfdataAdapter.clear();
        for(int i = 0; i<array.length(); i++) {
            Jadwal GetDataAdapter2= new Jadwal();
            JSONObject json=null;
            try {
                json = array.getJSONObject(i);
                GetDataAdapter2.setAcara(json.getString("acara"));
                GetDataAdapter2.setJam_mulai(json.getString("jam_mulai"));
                GetDataAdapter2.setJam_selesai(json.getString("jam_selesai"));
                GetDataAdapter2.setImageUrl(json.getString("img"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);

        }
        recyclerViewadapter = new JadwalAdapter(ListOfdataAdapter, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Links the search view to this activity's searchable configuration from the search
        // service.
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        searchView = (SearchView) searchItem.getActionView();

        SearchableInfo searchInfo = searchManager.getSearchableInfo(getComponentName());

        searchView.setSearchableInfo(searchInfo);

        // Lets the expanded search field take the full action bar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Closing the search empties the grid at once, then refetches the full schedule for the id
        // shown in tvid; returning false keeps the default close behaviour.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ListOfdataAdapter.clear();
                if (recyclerViewadapter != null) {
                    recyclerViewadapter.notifyDataSetChanged();
                }
                JSON_HTTP_CALL(tvid.getText().toString());
                return false;
            }
        });

// listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false from both callbacks leaves the default query handling of the search
            // view in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                // search the schedule when query submitted
                JSON_HTTP_CALLCARI(tvid.getText().toString(), query);

                return false;
            }

            // Every keystroke sends its own request; clearing the text searches with an empty
            // acara value.
            @Override
            public boolean onQueryTextChange(String newText) {
                // search the schedule when text is changed
                JSON_HTTP_CALLCARI(tvid.getText().toString(), newText);
                return false;
            }
        });

        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The search item is consumed here, since its action view takes the input.
        if (id == R.id.action_search) {
            return true;
        }
        // Clearing and notifying before the fetch removes the old rows while the new schedule
        // loads.
        if (id == R.id.action_muat) {
            ListOfdataAdapter.clear();
            if (recyclerViewadapter != null) {
                recyclerViewadapter.notifyDataSetChanged();
            }
            JSON_HTTP_CALL(tvid.getText().toString());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Collapse the search view first
        if (!searchView.isIconified()) {
            // Returning here keeps the activity open; the next back press then goes to the default
            // handling.
            searchView.setIconified(true);
            return;
        }

        // The interstitial created in onCreate is shown after the default back handling.
        super.onBackPressed();
        interstitialAd.show();
    }
}
