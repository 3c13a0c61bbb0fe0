package com.eltevex.guide.coc.util;

import android.content.res.Resources;
import android.view.View;

public final class UiUtils {

    private UiUtils() {
    }

    public static int convertDpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A hardware layer while a view animates (true), none after it (false).
     */
    public static void manageLayer(View view, boolean enable) {
        view.setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }
}
