package com.renlabex.education.android.ui.messages.index

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

/**
 * A self-contained loading placeholder that wires up its own adapter and layout, so a layout file
 * only needs to declare it.
 */
internal class MessagesIndexSkeletonView : RecyclerView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        adapter = MessagesIndexSkeletonAdapter()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The item count never changes, so fixed size lets the list skip relayout when its content
        // changes.
        setHasFixedSize(true)

        // There is nothing in the skeleton that can be touched so lets disable all touch events.
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }

}
