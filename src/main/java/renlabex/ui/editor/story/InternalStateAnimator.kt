package renlabex.ui.editor.story

import android.animation.ValueAnimator

/** IntValueAnimator, also knows the direction it's animating (forward or reverse). */
internal class InternalStateAnimator(vararg values: Int) : ValueAnimator() {
    /**
     * Set by reverse() and cleared by start(), so it reflects the most recent call only.
     */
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
