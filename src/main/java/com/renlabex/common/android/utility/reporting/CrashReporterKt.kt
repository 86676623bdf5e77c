/*
 * Adapts a FirebaseCrashlytics instance to CrashReporter, and the flag is read from Crashlytics
 * again on every property access.
 */
package com.renlabex.common.android.utility.reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.asCrashReporter(): CrashReporter = object : CrashReporter {

    override val didCrashDuringPreviousExecution: Boolean
        get() = didCrashOnPreviousExecution()
}
