/*
 * Turns the preview list into a loading placeholder. It installs the skeleton adapter and blocks
 * touches, and it keeps the parent's layout, padding and spacing unchanged.
 */
package com.renlabex.education.android.ui.preview

import android.content.Context
import android.util.AttributeSet
import com.renlabex.common.android.utility.view.RecyclerViewTouchDisabler

class PreviewIndexSkeletonView : PreviewIndexRecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The adapter is set after super has already installed the layout manager, so the skeleton
        // rows use the same columns as the real list.
        adapter = PreviewIndexSkeletonAdapter()
        // Disable all interaction with the view
        addOnItemTouchListener(RecyclerViewTouchDisabler())
    }

}
