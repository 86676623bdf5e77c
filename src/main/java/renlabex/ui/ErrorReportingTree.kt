/*
 * A Timber tree that sends every message to Crashlytics as a log line, and records the throwable
 * as an exception only for ERROR logs that carry one.
 */
package renlabex.ui

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

public class ErrorReportingTree : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    val crashlytics = FirebaseCrashlytics.getInstance()

    crashlytics.log(message)

    if (priority == Log.ERROR && t != null) {
      crashlytics.recordException(t)
    }
  }
}
