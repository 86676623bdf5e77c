/*
 * Plants an ErrorReportingTree in Timber at app start; each call plants another tree.
 */
package com.renlabex.common.android.utility;

import android.content.Context;

import timber.log.Timber;

public final class LoggingUtils {

    public static void onCreate(final Context context) {
        Timber.plant(new ErrorReportingTree());
    }

    private LoggingUtils() {}
}
