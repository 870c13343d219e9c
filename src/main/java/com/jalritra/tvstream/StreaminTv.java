/*
 * Plays the URL passed in the "url_api" extra in a full-screen VideoView that is built in code,
 * and starts playback as soon as the activity is created.
 */
package com.jalritra.tvstream;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class StreaminTv extends AppCompatActivity {

    /**
     * This field is package-private, and the tests read it to check which URI was set.
     */
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        videoView = new VideoView(this);
        setContentView(videoView);

        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url_api")));
        videoView.start();
    }
}
