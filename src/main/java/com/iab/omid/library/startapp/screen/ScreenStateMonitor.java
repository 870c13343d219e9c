/*
 * Tracks whether the device screen is on, using one shared instance. register() attaches a
 * broadcast receiver for the screen-off, screen-on and user-present actions. updateScreenState
 * pushes each real change to every session in SessionRegistry and to an optional listener.
 * setContext must run before register, because register attaches the receiver through the stored
 * application context. unregister detaches the receiver and resets the flags and the listener, so
 * the screen reads as on until a new report arrives.
 */
package com.iab.omid.library.startapp.screen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.iab.omid.library.startapp.adsession.AdSession;

public final class ScreenStateMonitor
{
    /**
     * The instance is created when the class loads and holds only the application context taken in
     * setContext, not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    private Context appContext;

    private BroadcastReceiver screenReceiver;
    /**
     * Gates publishing: while unregistered, updateScreenState stores a change but tells neither
     * the sessions nor the listener.
     */
    boolean registered;

    /**
     * Starts false, so the screen counts as on until an off state is reported.
     */
    boolean screenOff;

    
    ScreenListener listener;

    private ScreenStateMonitor()
    {
    }

    public static ScreenStateMonitor getInstance()
    {
        return instance;
    }

    public final void register()
    {
        screenReceiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        appContext.registerReceiver(screenReceiver, intentFilter);
        registered = true;
        // Sends the current state at once, so sessions need not wait for the next screen
        // broadcast.
        updateSessions();
    }

    // Called by the receiver when the screen turns on or off.
    void updateScreenState(boolean screenOff)
    {
        // A repeated report of the same state publishes nothing.
        if (this.screenOff != screenOff)
        {
            this.screenOff = screenOff;
            if (registered)
            {
                updateSessions();
                if (listener != null)
                {
                    listener.onStateChanged(isScreenOn());
                }
            }
        }
    }

    final void updateSessions()
    {
        // Sessions receive true when the screen is on, the inverse of the stored flag.
        boolean state = !screenOff;

        for (AdSession adSession : SessionRegistry.getInstance().getSessions())
        {
            adSession.getStatePublisher().publishScreenState(state);
        }
    }

    public final void unregister()
    {
        // Lets unregister run before register or twice without passing a null receiver to
        // unregisterReceiver.
        if (appContext != null && screenReceiver != null)
        {
            appContext.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        registered = false;
        screenOff = false;
        listener = null;
    }
    
    public final void setContext(@NonNull Context context)
    {
        appContext = context.getApplicationContext();
    }

    public final void setListener(ScreenListener listener)
    {
        this.listener = listener;
    }

    public final boolean isScreenOn()
    {
        return !screenOff;
    }

    public interface ScreenListener
    {
        public void onStateChanged(boolean isScreenOn);
    }
}
