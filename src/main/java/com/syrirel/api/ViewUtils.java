package com.syrirel.api;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {

    /**
     * Visible means the whole measured width and at least half the measured height are on screen,
     * as in BaseAdView.isViewVisible.
     */
    public static boolean isMostlyVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        // A false getGlobalVisibleRect result, from a detached, hidden or fully off-screen view,
        // counts as not visible. Half height uses integer division, so 101 px needs 50.
        return view.getGlobalVisibleRect(rect)
                && rect.width() >= view.getMeasuredWidth()
                && rect.height() >= view.getMeasuredHeight() / 2;
    }

    public static boolean isMostlyHidden(View view) {
        // Exact negation, so a null view counts as hidden.
        return !isMostlyVisible(view);
    }
}
