/*
 * A RecyclerView that sets itself up at construction with the skeleton adapter, a vertical linear
 * layout and a listener that disables touch, so it can be dropped into a layout as a
 * non-interactive loading list.
 */
package renlabex.ui.messages.index

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.utility.view.RecyclerViewTouchDisabler

class MessagesIndexSkeletonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttributes: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttributes) {

    init {

        // Adapter
        adapter = MessagesIndexSkeletonAdapter()

        // Layout
        layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        // The skeleton adapter's item count never changes, so adapter updates do not need to
        // resize the view.
        setHasFixedSize(true)

        // Disable touch on this recycler view
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
