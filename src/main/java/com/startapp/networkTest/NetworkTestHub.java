/*
 * A static access point for the network-test module. One Settings object is created when the class
 * loads. The TimeSynchronizer is built only on the first getTimeSynchronizer call, and
 * synchronizing that method makes racing first callers share one instance.
 */
package com.startapp.networkTest;

import com.startapp.networkTest.timesync.TimeSynchronizer;

public class NetworkTestHub {

    private static final Settings settings = new Settings();
    private static TimeSynchronizer timeSynchronizer;

    public static Settings getSettings() {
        return settings;
    }

    public static synchronized TimeSynchronizer getTimeSynchronizer() {
        if (timeSynchronizer == null) {
            timeSynchronizer = new TimeSynchronizer();
        }
        return timeSynchronizer;
    }

    public static class Settings {

        /**
         * The flag starts out true. Because it is volatile, a change made on one thread is seen by
         * every thread that reads it, without locking.
         */
        private volatile boolean timeSyncEnabled = true;

        public boolean isTimeSyncEnabled() {
            return timeSyncEnabled;
        }

        public void setTimeSyncEnabled(boolean timeSyncEnabled) {
            this.timeSyncEnabled = timeSyncEnabled;
        }
    }
}
