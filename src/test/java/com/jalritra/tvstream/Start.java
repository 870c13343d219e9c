package com.jalritra.tvstream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.StandInServer;

/**
 * The start (README: mvn test -Dtest=Start): under Robolectric, the app's host here, it starts the
 * stand-in server, launches the launcher activity, lets its 2 s pass, launches the activity that it
 * started and prints the channels that screen shows. Its name keeps it out of a plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The launcher opens the next screen only after 2 s; idling less leaves next null, and the
        // line below then throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("TV Stream: the launcher opened " + next.getComponent().getShortClassName());

        // Built from the launcher's own intent, as the app would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview1);
        // Rows can be read only once the screen has set its adapter.
        Screen.idleUntil(() -> grid.getAdapter() != null);
        System.out.println("TV Stream: channels shown: " + Screen.shown(grid, R.id.tvtv));
    }
}
