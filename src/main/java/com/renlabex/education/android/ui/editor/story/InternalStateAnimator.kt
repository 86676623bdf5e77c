/*
 * Int ValueAnimator that sets reversing on reverse and clears it on start, so callers can read the
 * direction of its latest run.
 */
package com.renlabex.education.android.ui.editor.story

import android.animation.ValueAnimator

internal class InternalStateAnimator(vararg values: Int) : ValueAnimator() {
    var reversing: Boolean = false

    init {
        setIntValues(*values)
    }

    override fun reverse() {
        reversing = true

        super.reverse()
    }

    override fun start() {
        reversing = false

        super.start()
    }
}
