/*
 * Turns three system broadcasts into calls to ScreenStateMonitor.updateScreenState. Screen off
 * passes true, while screen on and user present both pass false. Any other action is ignored.
 */
package com.iab.omid.library.startapp.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Tells the monitor when the screen turns off, on, or the user unlocks it.
final class ScreenReceiver extends BroadcastReceiver
{
    private final ScreenStateMonitor monitor;

    ScreenReceiver(ScreenStateMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // getAction may be null, and because equals is called on the constant, a null action just
        // falls through with no call.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action))
        {
            monitor.updateScreenState(true);
        }
        else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action))
        {
            monitor.updateScreenState(false);
        }
    }
}
