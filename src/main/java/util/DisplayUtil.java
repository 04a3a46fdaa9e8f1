/*
 * Converts density-independent sizes to pixels for the current display.
 */
package util;

import android.content.Context;

public class DisplayUtil {

    // dp 转 px, rounded to the nearest pixel
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
