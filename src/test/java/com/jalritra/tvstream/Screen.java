package com.jalritra.tvstream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: waits for answers delivered to the main looper, and reads what a grid shows. */
final class Screen {

    /** Runs the main looper until done holds, for 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. The sleep lets the network threads answer, and
        // idle runs what they posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more, so success in the last round is not reported as a timeout.
        if (!done.getAsBoolean()) {
            throw new AssertionError("not delivered in 10 s");
        }
    }

    /** Lays the grid out 1000 px wide and height px high. */
    static void layOut(RecyclerView grid, int height) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, height);
    }

    /** Lays the grid out and returns the text of view textId in each card, in order. */
    static List<String> shown(RecyclerView grid, int textId) {
        // 5000 px tall so every card is attached. getChildCount counts only views that have been
        // laid out.
        layOut(grid, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The first view of that type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // Depth-first, returning the first match in child order. Returns null when there is none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
