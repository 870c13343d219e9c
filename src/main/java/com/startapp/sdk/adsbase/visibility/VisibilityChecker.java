package com.startapp.sdk.adsbase.visibility;

import android.graphics.Rect;
import android.view.View;

public final class VisibilityChecker {

    private VisibilityChecker() {
    }

    // True when the view is shown and at least visibilityThreshold percent of its area is on screen.
    public static boolean isVisible(View view, int visibilityThreshold) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect visibleRect = new Rect();
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        // Long products keep large views from overflowing int. Example: a 1000x500 view with
        // 1000x250 on screen passes at a threshold of 50 and fails at 51.
        long visibleArea = (long) visibleRect.width() * visibleRect.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        return visibleArea * 100 >= totalArea * visibilityThreshold;
    }
}
