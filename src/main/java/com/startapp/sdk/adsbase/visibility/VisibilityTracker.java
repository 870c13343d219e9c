/*
 * Polls a view's visibility against a threshold every 100 ms on the main thread, starting 100 ms
 * after construction, and passes each result to the listener. Polling repeats while the listener
 * returns true and ends when it returns false or stop is called. The view is held weakly, so once
 * it is collected the checker receives null.
 */
package com.startapp.sdk.adsbase.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class VisibilityTracker {

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    @NonNull
    private final WeakReference<View> viewRef;

    private final int visibilityThreshold;

    public VisibilityTracker(@NonNull View view, int visibilityThreshold, @NonNull VisibilityListener listener) {
        this.viewRef = new WeakReference<>(view);
        this.visibilityThreshold = visibilityThreshold;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener.onUpdate(VisibilityChecker.isVisible(viewRef.get(), visibilityThreshold))) {
                    handler.postDelayed(this, 100L);
                }
            }
        }, 100L);
    }

    public final void stop() {
        // Removes every pending post on this private handler, which only ever holds the poll
        // runnable.
        this.handler.removeCallbacksAndMessages(null);
    }

    public interface VisibilityListener {
        boolean onUpdate(boolean isVisible);
    }
}
