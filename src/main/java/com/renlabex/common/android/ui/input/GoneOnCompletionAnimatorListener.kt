/*
 * Animator listener that hides a view with View.GONE once an animation ends. It holds the view
 * only through a WeakReference, so a collected view is skipped. Cancel, start and repeat do
 * nothing.
 */
package com.renlabex.common.android.ui.input

import android.animation.Animator
import android.view.View
import java.lang.ref.WeakReference

internal class GoneOnCompletionAnimatorListener(target: View) : Animator.AnimatorListener {
    private val weakTarget: WeakReference<View>

    init {
        weakTarget = WeakReference(target)
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        doGone()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    private fun doGone() {
        weakTarget.get()?.visibility = View.GONE
    }
}
