package renlabex.ui.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class PreMeasureSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {
    private var measured = false
    private var preMeasureRefreshing = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Decouple "refreshing" property getter/setter from actual SRL laid-out state
        // We buffer setter calls before we've been measured and apply the buffered value once.
        if (!measured) {
            measured = true
            // Only a pending true is replayed; a pending false needs nothing since the indicator
            // starts hidden.
            if (preMeasureRefreshing) {
                preMeasureRefreshing = false
                isRefreshing = true
            }
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Until the first measure pass, the value is held until onMeasure applies it.
        if (!measured) {
            // Before we've been measured, we can only buffer the refreshing value.
            preMeasureRefreshing = refreshing
        } else {
            super.setRefreshing(refreshing)
        }
    }

    /**
     * Reports a buffered true too, so callers see the requested state before layout.
     */
    override fun isRefreshing() = preMeasureRefreshing || super.isRefreshing()
}
