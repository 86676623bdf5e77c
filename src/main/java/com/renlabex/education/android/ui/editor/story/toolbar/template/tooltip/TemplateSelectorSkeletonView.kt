/*
 * RecyclerView that hosts the placeholder template adapter and has a touch-disabling item listener
 * attached.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TemplateSelectorSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val skeletonAdapter = TemplateSelectorSkeletonAdapter()

    init {
        adapter = skeletonAdapter
        // The adapter's item count is constant, so fixed size holds.
        setHasFixedSize(true)
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
