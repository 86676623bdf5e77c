/*
 * Declares a hook for starting a delayed layout transition and reporting its duration.
 */
package com.renlabex.common.android.ui.input

interface ResponseInputTransitionDelegate {
    fun beginDelayedTransition()
    fun transitionDuration(): Long
}
