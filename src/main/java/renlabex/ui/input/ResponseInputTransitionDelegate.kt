/*
 * Declares a hook to start a delayed transition and report its duration.
 */
package renlabex.ui.input

interface ResponseInputTransitionDelegate {
    fun beginDelayedTransition()
    fun transitionDuration(): Long
}
