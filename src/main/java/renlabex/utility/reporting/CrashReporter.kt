/*
 * Adapts Firebase Crashlytics to a small interface that reports whether the previous run crashed.
 */
package renlabex.utility.reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

interface CrashReporter {
    val didCrashDuringPreviousExecution: Boolean
}

fun FirebaseCrashlytics.asCrashReporter(): CrashReporter = object : CrashReporter {
    override val didCrashDuringPreviousExecution: Boolean
        get() = didCrashOnPreviousExecution()
}
