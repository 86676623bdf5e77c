/*
 * A RecyclerView that shows loading placeholders on its own: on construction it installs the
 * skeleton adapter and blocks touches on its items.
 */
package renlabex.ui.story.activity

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import renlabex.utility.view.RecyclerViewTouchDisabler

class StoryActivityShowSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        adapter = StoryActivityShowSkeletonAdapter()
        addOnItemTouchListener(RecyclerViewTouchDisabler())
        // The adapter's row count never changes.
        setHasFixedSize(true)
    }
}
