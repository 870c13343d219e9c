/*
 * Checks the launcher screen under Robolectric. With the app's own package name, it opens
 * MainActivity once 2 s of main-looper time have passed, then finishes. With any other package
 * name, it shows an error dialog, opens nothing, and finishes only when the dialog's button is
 * pressed.
 */
package com.jalritra.tvstream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalritra.tvstream.util.AntiCloneByIlusiCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainActivityAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 1900 ms is just short of the delay, so nothing may have started yet; the next 100 ms
        // reaches exactly 2 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anotherPackageNameGetsTheErrorDialogWhoseCloseFinishes() {
        // The package-name field is static and shared by every test in this JVM, so it is saved
        // and restored in finally; otherwise later tests would run as the clone.
        String packageName = AntiCloneByIlusiCode.yourpakagename;
        AntiCloneByIlusiCode.yourpakagename = "com.example.clone";
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Sorry, Error install", shadowOf(dialog).getMessage().toString());

            // Idling well past the 2 s delay shows that no activity starts while the error dialog
            // is up.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            AntiCloneByIlusiCode.yourpakagename = packageName;
        }
    }
}
