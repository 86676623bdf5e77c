/*
 * Placeholder list showing the skeleton adapter's fixed 30 cells; it declares that its size does
 * not depend on adapter content, and it registers a RecyclerViewTouchDisabler as an item touch
 * listener.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import renlabex.utility.view.RecyclerViewTouchDisabler

@AndroidEntryPoint
class TemplateSelectorSkeletonView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : Hilt_TemplateSelectorSkeletonView(context, attrs, defStyleAttr) {

	private val skeletonAdapter = TemplateSelectorSkeletonAdapter()

	init {
		adapter = skeletonAdapter
		setHasFixedSize(true)
		addOnItemTouchListener(RecyclerViewTouchDisabler())
	}

}
