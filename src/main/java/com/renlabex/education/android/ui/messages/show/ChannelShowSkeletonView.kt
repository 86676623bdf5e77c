package com.renlabex.education.android.ui.messages.show

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

/**
 * RecyclerView subclass that shows a list of skeleton posts.
 */
class ChannelShowSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {

        // Set in init so the skeleton list works without any setup by the caller.
        adapter = ChannelShowSkeletonAdapter() // TODO decouple this (hardcoding PostPreviewViewHolder within ChannelShowSkeletonAdapter)
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // The row count never changes, so the list can skip relayout of its own size.
        setHasFixedSize(true)
        // Touches on rows are blocked so placeholder posts cannot be tapped or scrolled into
        // actions.
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }
}
