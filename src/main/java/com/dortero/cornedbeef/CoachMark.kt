package com.dortero.cornedbeef

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A hint shown over the whole window in a popup, pointing at an anchor view until it is dismissed
 * or its timeout (0 = none) runs out.
 */
abstract class CoachMark protected constructor(
    protected val context: Context,
    protected val anchor: View,
    private val timeoutMillis: Long,
    private val popupWindowFitsSystemWindows: Boolean
) {
    private var popupWindow: PopupWindow? = null
    private val dismissRunnable = Runnable { dismiss() }

    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    /** The view covering the window; built anew for every [show]. */
    protected abstract fun createContentView(): View

    fun show() {
        if (isShowing || !anchor.isAttachedToWindow) return
        val window = PopupWindow(
            createContentView(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            false
        )
        // Kept inside the window's visible frame when it fits system windows, else over the bars too.
        window.isClippingEnabled = popupWindowFitsSystemWindows
        window.isTouchable = true
        window.showAtLocation(anchor.rootView, Gravity.NO_GRAVITY, 0, 0)
        popupWindow = window
        if (timeoutMillis > 0) {
            anchor.postDelayed(dismissRunnable, timeoutMillis)
        }
    }

    fun dismiss() {
        anchor.removeCallbacks(dismissRunnable)
        popupWindow?.dismiss()
        popupWindow = null
    }
}
