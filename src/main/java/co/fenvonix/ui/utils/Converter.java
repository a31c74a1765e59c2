package co.fenvonix.ui.utils;

import android.content.Context;

public class Converter {

    /**
     * Converts density-independent pixels to whole pixels for the context's screen density.
     */
    public static int toPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
