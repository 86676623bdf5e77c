/*
 * Hides a view by setting it GONE when an animation ends; the view is held weakly so the listener
 * never keeps it alive.
 */
package renlabex.ui.input

import android.animation.Animator
import android.view.View
import java.lang.ref.WeakReference

internal class GoneOnCompletionAnimatorListener
constructor(target: View) : Animator.AnimatorListener {

    private val weakTarget = WeakReference(target)

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    // Animator calls onAnimationEnd after a cancel as well, so a cancelled animation still hides
    // the target.
    override fun onAnimationEnd(animation: Animator) = doGone()

    private fun doGone() {
        // If the view was already collected, nothing happens.
        weakTarget.get()?.visibility = View.GONE
    }
}
