/*
 * Declares one read-only flag saying whether the previous run crashed.
 */
package com.renlabex.common.android.utility.reporting

interface CrashReporter {

    val didCrashDuringPreviousExecution: Boolean
}
