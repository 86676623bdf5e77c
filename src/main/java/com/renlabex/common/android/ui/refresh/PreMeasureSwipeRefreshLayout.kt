/*
 * Holds back setRefreshing calls made while the layout's measured width is still zero, keeping the
 * value until the first measure pass and then applying it. Until then, isRefreshing also reports
 * the held value.
 */
package com.renlabex.common.android.ui.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class PreMeasureSwipeRefreshLayout(
    context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context, attrs) {
    private var preMeasureRefreshing = false
    private var measured = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!measured) {
            measured = true
            val refreshing = preMeasureRefreshing
            // Clearing the held flag first lets the setRefreshing call below reach the superclass
            // now that a width exists.
            preMeasureRefreshing = false
            // A held false is not applied.
            if (refreshing) {
                isRefreshing = refreshing
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (measuredWidth != 0) {
            super.setRefreshing(refreshing)
        } else {
            preMeasureRefreshing = refreshing
        }
    }

    override fun isRefreshing(): Boolean {
        return preMeasureRefreshing || super.isRefreshing()
    }
}
