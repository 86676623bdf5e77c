/*
 * Provides an onCreate startup hook whose body is empty, so calling it has no effect.
 */
package com.renlabex.common.android.utility;

import android.content.Context;

public final class StrictModeUtils {

    public static void onCreate(final Context context) {
    }

    private StrictModeUtils() {}
}
