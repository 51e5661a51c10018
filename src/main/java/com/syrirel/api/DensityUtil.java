/*
 * Converts dp to whole pixels using the context's display density, rounded to the nearest value.
 * For example, 8dp at density 2.75 gives 22px, and a null context gives 0.
 */
package com.syrirel.api;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()));
    }
}
