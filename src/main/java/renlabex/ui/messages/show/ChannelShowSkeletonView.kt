/*
 * A RecyclerView that wires itself up in init as a vertical, top-to-bottom list of skeleton rows,
 * with RecyclerViewTouchDisabler added as an item touch listener.
 */
package renlabex.ui.messages.show

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.utility.view.RecyclerViewTouchDisabler

class ChannelShowSkeletonView @JvmOverloads
  constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
  init {
    adapter = ChannelShowSkeletonAdapter()
    layoutManager = LinearLayoutManager(context, VERTICAL, false)
    // Marks the view's own size as independent of adapter changes; the skeleton adapter's item
    // count is a constant anyway.
    setHasFixedSize(true)
    addOnItemTouchListener(RecyclerViewTouchDisabler())
  }
}
