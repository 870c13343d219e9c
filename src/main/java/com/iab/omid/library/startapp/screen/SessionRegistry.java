/*
 * An eagerly built singleton that holds the ad sessions. Callers add and remove sessions directly
 * on the collection returned by getSessions.
 */
package com.iab.omid.library.startapp.screen;

import com.iab.omid.library.startapp.adsession.AdSession;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

// The live ad sessions whose screen state the monitor publishes.
public final class SessionRegistry
{
    private static SessionRegistry instance = new SessionRegistry();

    /**
     * Copy-on-write lets one thread iterate over the sessions while another adds or removes one.
     */
    private final Collection<AdSession> sessions = new CopyOnWriteArrayList<AdSession>();

    private SessionRegistry()
    {
    }

    public static SessionRegistry getInstance()
    {
        return instance;
    }

    public final Collection<AdSession> getSessions()
    {
        // Returns the live collection and not a copy, which is why the tests add and remove
        // sessions through it.
        return sessions;
    }
}
