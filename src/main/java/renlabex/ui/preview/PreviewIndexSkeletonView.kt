/*
 * A placeholder list that reuses the index recycler view's layout and padding. It fills that
 * layout with the skeleton adapter and adds a RecyclerViewTouchDisabler as an item touch listener.
 */
package renlabex.ui.preview

import android.content.Context
import android.util.AttributeSet
import renlabex.utility.view.RecyclerViewTouchDisabler

class PreviewIndexSkeletonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PreviewIndexRecyclerView(context, attrs, defStyleAttr) {
    init {
        adapter = PreviewIndexSkeletonAdapter()
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
