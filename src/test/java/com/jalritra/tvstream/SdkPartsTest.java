/*
 * Robolectric tests for three SDK pieces. The screen monitor must pass screen broadcasts to each
 * registered session's state publisher and to its listener, only while it is registered. The time
 * synchronizer must report the device clock while sync is off, then NTP once the server answers,
 * then a GPS time. The visibility tracker must poll until its listener returns false, treat a
 * threshold as reached when it is exactly met, and report nothing after stop.
 */
package com.jalritra.tvstream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.iab.omid.library.startapp.adsession.AdSession;
import com.iab.omid.library.startapp.screen.ScreenStateMonitor;
import com.iab.omid.library.startapp.screen.SessionRegistry;
import com.startapp.networkTest.NetworkTestHub;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.timesync.TimeSynchronizer;
import com.startapp.sdk.adsbase.visibility.VisibilityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void screenStateMonitorPublishesScreenChangesWhileRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        AdSession session = new AdSession();
        // Adding the session to the shared registry is how the monitor reaches it. The finally
        // block removes it again so other tests do not see it.
        SessionRegistry.getInstance().getSessions().add(session);
        List<Boolean> heard = new ArrayList<>();
        ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
        // The context is given before register, and the listener is set after it.
        monitor.setContext(app);
        monitor.register();
        monitor.setListener(heard::add);
        try {
            // A freshly registered monitor reports the screen as on.
            assertEquals(true, session.getStatePublisher().getScreenState());
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // The broadcast is queued on the main looper, so idle() must run before the new state
            // can be seen.
            shadowOf(getMainLooper()).idle();
            assertFalse(monitor.isScreenOn());
            assertEquals(false, session.getStatePublisher().getScreenState());

            // USER_PRESENT counts as the screen coming back on, the same as SCREEN_ON.
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            shadowOf(getMainLooper()).idle();
            assertTrue(monitor.isScreenOn());
            assertEquals(true, session.getStatePublisher().getScreenState());
            // The listener heard exactly the two changes, in the order they happened.
            assertEquals(Arrays.asList(false, true), heard);
        } finally {
            // Runs even when an assertion fails, so the monitor and the registry singletons go
            // back to how they were for later tests.
            monitor.unregister();
            SessionRegistry.getInstance().getSessions().remove(session);
        }
        // Once unregistered, a screen-off broadcast is no longer heard, and the state stays on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertTrue(monitor.isScreenOn());
    }

    @Test
    public void timeSynchronizerGoesFromDeviceToNtpToGps() throws Exception {
        // With sync turned off, the reading comes from the device clock and is marked as not
        // synced.
        NetworkTestHub.getSettings().setTimeSyncEnabled(false);
        TimeInfo info = TimeSynchronizer.getTimeInfo();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);

        StandInServer.start();
        NetworkTestHub.getSettings().setTimeSyncEnabled(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31)); // past the pause between tries
        // The NTP answer comes in on another thread, so this keeps polling until the source turns
        // to NTP.
        Screen.idleUntil(() -> TimeSynchronizer.getTimeInfo().TimeSource == TimeSources.NTP);
        info = TimeSynchronizer.getTimeInfo();
        assertTrue(info.IsSynced);
        // Allows up to 10 s of difference from the local clock.
        assertEquals(System.currentTimeMillis(), info.TimestampMillis, 10000);
        assertEquals(LocalDate.now().getYear(), info.year);
        // The Tableau string must start with the same year, month, day, hour and minute as the
        // broken-out fields, which shows both come from one moment in one zone.
        assertTrue(info.TimestampTableau, info.TimestampTableau.startsWith(
                String.format("%04d-%02d-%02d %02d:%02d", info.year, info.month, info.day, info.hour, info.minute)));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location("gps");
        location.setTime(1700000000000L);
        // A GPS location then overrides the NTP reading, and its fix time becomes both the
        // snapshot millis and the current time exactly.
        NetworkTestHub.getTimeSynchronizer().onLocationUpdate(location);
        info = TimeSynchronizer.getTimeInfo();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertEquals(1700000000000L, info.TimestampMillis);
        assertEquals(1700000000000L, TimeSynchronizer.getCurrentTimeMillis());
    }

    @Test
    public void visibilityTrackerPollsWhileTheListenerAsksAndStops() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view);
        // Idling lets the view be laid out, so its width and height are positive before any
        // tracking starts.
        shadowOf(getMainLooper()).idle();

        List<Boolean> updates = new ArrayList<>();
        // ArrayList.add returns true, so the listener's answer is whether fewer than 3 updates
        // have arrived. It returns true after the first and second updates and false after the
        // third, which ends the polling at three.
        new VisibilityTracker(view, 50, visible -> updates.add(visible) && updates.size() < 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(true, true, true), updates);

        // The view is now half on screen: with visible area W/2 × H, 50·W·H ≥ 51·W·H fails while
        // 50·W·H ≥ 50·W·H holds, so threshold 51 expects false and 50 expects true.
        view.setTranslationX(view.getWidth() / 2f); // half of it off screen
        updates.clear();
        // The "&& false" makes each listener return false after its first update, so each tracker
        // reports once.
        new VisibilityTracker(view, 51, visible -> updates.add(visible) && false);
        new VisibilityTracker(view, 50, visible -> updates.add(visible) && false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.setVisibility(View.GONE);
        // A GONE view is not shown, so even a threshold of 0 reports false.
        new VisibilityTracker(view, 0, visible -> updates.add(visible) && false);
        VisibilityTracker stopped = new VisibilityTracker(view, 0, visible -> updates.add(visible));
        // This listener would keep asking for more updates, but stopping it right away means it
        // reports nothing, leaving the list as false, true, false.
        stopped.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(false, true, false), updates);
    }
}
