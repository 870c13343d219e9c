/*
 * Opens the URL from the "url_api" extra in a full-screen WebView with JavaScript enabled; the
 * tests route "Youtube" channels here.
 */
package com.jalritra.tvstream;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class YoutubePlayerActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        // The setting is applied before loadUrl, so it is already in effect for the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        webView.loadUrl(getIntent().getStringExtra("url_api"));
    }
}
