/*
 * A splash screen that sets no layout: after the base onCreate it only passes itself to
 * AntiCloneByIlusiCode.setAntiCloneSplash.
 */
package com.jalritra.tvstream;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalritra.tvstream.util.AntiCloneByIlusiCode;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AntiCloneByIlusiCode.setAntiCloneSplash(this);
    }
}
