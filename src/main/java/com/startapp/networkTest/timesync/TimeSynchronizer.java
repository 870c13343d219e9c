/*
 * Keeps a corrected wall-clock time by pairing an NTP result and GPS fix times with
 * SystemClock.elapsedRealtime, which counts from boot and ignores changes to the device clock.
 * Each source stores the time it reported and the elapsed time when that time arrived, so the
 * current time is the reported time plus the elapsed time since then. The static getters read the
 * shared instance from NetworkTestHub and prefer GPS when its fix is newer than the last NTP sync,
 * then NTP, then the device clock. They start a background NTP request when no source exists or
 * the NTP sync is over eight hours old; the task writes the NTP fields and onLocationUpdate writes
 * the GPS fields.
 */
package com.startapp.networkTest.timesync;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.TimeFormatter;
import com.startapp.networkTest.NetworkTestHub;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.ThreadPool;
import com.startapp.networkTest.utils.date.DateParts;

import java.util.TimeZone;

public class TimeSynchronizer {

    private NtpClient ntpClient;
    /**
     * -1 means no NTP sync yet; elapsed time is never negative, so any GPS fix counts as newer
     * than a missing sync.
     */
    private long lastNtpSyncElapsed;
    private long ntpTime;

    private long lastGpsFixElapsed;
    private long gpsTime;
    /**
     * Defaults to 0, so before any failure the 30-second wait in syncIfStale only holds within 30
     * seconds of boot.
     */
    private long lastFailedSync;
    private boolean gpsSynced;
    private boolean ntpSynced;
    /**
     * Set while a task runs; syncIfStale will not start another while it is true.
     */
    private boolean syncing;


    public TimeSynchronizer() {
        this.syncing = false;
        this.ntpSynced = false;
        this.gpsSynced = false;
        this.lastNtpSyncElapsed = -1;
        this.ntpTime = -1;
        this.lastGpsFixElapsed = -1;
        this.gpsTime = -1;
        this.ntpClient = new NtpClient();

        // A sync starts at construction only when the settings enable time sync.
        if (NetworkTestHub.getSettings().isTimeSyncEnabled()) {
            startSync();
        }
    }

    private void startSync() {
        // executeOnExecutor exists only from Honeycomb on, so older versions use plain execute;
        // newer ones run on the shared pool.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new NtpSyncTask().execute();
        } else {
            new NtpSyncTask().executeOnExecutor(ThreadPool.getInstance().getExecutor());
        }
    }

    private void syncIfStale() {
        // Example: a failure at elapsed 100,000 ms blocks new syncs until elapsed passes 130,000
        // ms.
        if (NetworkTestHub.getSettings().isTimeSyncEnabled() && !syncing && SystemClock.elapsedRealtime() - lastFailedSync > 30000) {
            startSync();
        }
    }

    public static TimeInfo getTimeInfo() {

        TimeSynchronizer sync = NetworkTestHub.getTimeSynchronizer();
        TimeInfo timeInfo = new TimeInfo();

        timeInfo.IsSynced = sync.ntpSynced || sync.gpsSynced;
        long now;
        // GPS is chosen only when its fix came after the last NTP sync.
        if (sync.gpsSynced && sync.lastGpsFixElapsed > sync.lastNtpSyncElapsed) {
            // Example: gpsTime 1,000,000 taken at elapsed 5,000 and read at elapsed 8,000 gives
            // now = 1,003,000.
            now = (sync.gpsTime + (SystemClock.elapsedRealtime() - sync.lastGpsFixElapsed));

            // A positive drift means the device clock is ahead of the synced time.
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - now;
            // Equals the elapsed time since the fix, 3,000 in the example above.
            timeInfo.MillisSinceLastSync = now - sync.gpsTime;
            timeInfo.TimeSource = TimeSources.GPS;
            // An NTP sync older than eight hours (28,800,000 ms) is refreshed even while GPS
            // supplies the time.
            if (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed > 1000 * 60 * 60 * 8) {
                sync.syncIfStale();
            }
        } else if (sync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed > 1000 * 60 * 60 * 8) {
                sync.syncIfStale();
            }
            now = (sync.ntpTime + (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed));
            timeInfo.DeviceDriftMillis = System.currentTimeMillis() - now;
            timeInfo.MillisSinceLastSync = now - sync.ntpTime;
            timeInfo.TimeSource = TimeSources.NTP;
        } else {
            // With no source yet, a sync is attempted and the device clock is used, leaving drift
            // and time since sync at their TimeInfo defaults.
            sync.syncIfStale();
            now = System.currentTimeMillis();
            timeInfo.TimeSource = TimeSources.Device;
        }

        timeInfo.TimestampTableau = TimeFormatter.formatTableau(now);
        timeInfo.TimestampDateTime = TimeFormatter.formatDateTime(now);
        // Zone offset in hours at that instant; for example 19,800,000 ms gives 5.5.
        timeInfo.TimestampOffset = (TimeZone.getDefault().getOffset(now)  / 1000f / 60f / 60f);
        timeInfo.TimestampMillis = now;
        DateParts dateParts = TimeFormatter.toDateParts(now);
        timeInfo.year = dateParts.year;
        timeInfo.month = dateParts.month;
        timeInfo.day = dateParts.day;
        timeInfo.hour = dateParts.hour;
        timeInfo.minute = dateParts.minute;
        timeInfo.second = dateParts.second;
        timeInfo.millisecond = dateParts.millisecond;
        return timeInfo;
    }

    /**
     * Same source order and staleness checks as getTimeInfo, returning only the millisecond value.
     */
    public static long getCurrentTimeMillis() {

        TimeSynchronizer sync = NetworkTestHub.getTimeSynchronizer();
        if (sync.gpsSynced && sync.lastGpsFixElapsed > sync.lastNtpSyncElapsed) {
            if (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed > 1000 * 60 * 60 * 8) {
                sync.syncIfStale();
            }
            return sync.gpsTime + (SystemClock.elapsedRealtime() - sync.lastGpsFixElapsed);
        } else if (sync.ntpSynced) {
            if (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed > 1000 * 60 * 60 * 8) {
                sync.syncIfStale();
            }
            return sync.ntpTime + (SystemClock.elapsedRealtime() - sync.lastNtpSyncElapsed);
        } else {
            sync.syncIfStale();
            return System.currentTimeMillis();
        }
    }

    final class NtpSyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            syncing = true;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Only a successful request whose time lies strictly between the two bounds
                // updates the NTP fields; a time outside them is dropped without recording a
                // failure.
                if (ntpClient.requestTime("0.de.pool.ntp.org")) {

                    long time = ntpClient.getTime();

                    if (time > 1458564533202L && time < 3468524400000L)
                    {
                        lastNtpSyncElapsed = SystemClock.elapsedRealtime();
                        ntpTime = time;
                        ntpSynced = true;
                    }
                } else {
                    // Recording the failure time starts the 30-second wait in syncIfStale.
                    lastFailedSync = SystemClock.elapsedRealtime();
                }


            } catch (Exception e) {
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Clears the flag after the background work so later reads may start another sync.
            syncing = false;

        }

    }

    public final void onLocationUpdate(Location location) {

        // The fix's own timestamp is paired with the elapsed time at which this update arrives.
        gpsTime = location.getTime();
        lastGpsFixElapsed = SystemClock.elapsedRealtime();
        gpsSynced = true;
    }
}
