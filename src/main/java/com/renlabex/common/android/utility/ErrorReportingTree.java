/*
 * Forwards Timber logs to Crashlytics. Every message is added to the crash log, and only
 * ERROR-priority calls also record their throwable as a non-fatal exception.
 */
package com.renlabex.common.android.utility;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public final class ErrorReportingTree extends Timber.Tree {
  @Override protected void log(int priority, String tag, String message, Throwable throwable) {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    crashlytics.log(message);
    if (priority == Log.ERROR) {
      crashlytics.recordException(throwable);
    }
  }
}
