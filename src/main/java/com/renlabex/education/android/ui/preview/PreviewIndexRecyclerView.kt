/*
 * Sets up a vertical preview list that is linear with one configured column and a grid with more,
 * and spaces every item evenly. The constructor picks the layout manager from a resource integer
 * and wraps it in PreviewIndexLayoutManager so that onMeasure can read spanCount. The view's
 * padding and an item decoration each add half the inter-item gap. onMeasure then widens the side
 * padding so that the columns never grow past the maximum content width and the content stays
 * centred.
 */
package com.renlabex.education.android.ui.preview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.education.android.R

/**
 * Both layouts are set up in the constructor, so subclasses such as the skeleton view inherit the
 * layout manager, padding and decoration before their own constructor body runs.
 */
open class PreviewIndexRecyclerView : CommonRecyclerView {

    private val previewLayoutManager: PreviewIndexLayoutManager
    private val maxSingleColumnWidth: Int
    private val interItemPadding: Int
    private val halfInterItemPadding: Int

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
        setHasFixedSize(true)
        val columns = context.resources.getInteger(R.integer.preview_index_column_count)
        // The RecyclerView gets the raw manager, and previewLayoutManager keeps the wrapper that
        // onMeasure uses.
        val layoutManager = if (columns == 1) {
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            ).let {
                this.layoutManager = it
                PreviewIndexLayoutManager.Linear(it)
            }
        } else {
            PreviewIndexGridLayoutManager(
                columns,
                RecyclerView.VERTICAL
            ) {
                // Re-lay out the content by swapping in the existing adapter again.
                post {
                    adapter?.also {
                        swapAdapter(it, true)
                    }
                }
            }.let {
                this.layoutManager = it
                PreviewIndexLayoutManager.Grid(it)
            }
        }

        previewLayoutManager = layoutManager
        maxSingleColumnWidth =
            resources.getDimensionPixelSize(R.dimen.preview_index_max_content_width)
        val interItemPadding = resources.getDimension(R.dimen.preview_index_inter_item_padding)
        this.interItemPadding = interItemPadding.toInt()
        this.halfInterItemPadding = (interItemPadding / 2).toInt()

        // Half padding here plus half from the decoration gives the outer edge a full gap.
        // Neighbouring items also get a full gap, half from each item. The bottom padding set from
        // XML is kept.
        setPaddingRelative(
            halfInterItemPadding,
            halfInterItemPadding,
            halfInterItemPadding,
            paddingBottom
        )

        // Every side of every item gets the same half gap, whatever its position or span.
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.top = halfInterItemPadding
                outRect.left = halfInterItemPadding
                outRect.right = halfInterItemPadding
                outRect.bottom = halfInterItemPadding
            }
        })
    }

    override fun onMeasure(
        widthSpec: Int,
        heightSpec: Int
    ) {
        // This runs after super so that measuredWidth is known. The margin is whatever width is
        // left after the maximum-width columns, the full outer gaps and the gaps between columns.
        // For example, width 1000, two columns of at most 300 and padding 20 give
        // (1000-600-40-20)/2 = 170, so each side is 180.
        super.onMeasure(widthSpec, heightSpec)
        // Check to see if the width specification exceeds our maximum column width then set the
        // padding accordingly.
        val contentMargin = (measuredWidth -
                previewLayoutManager.spanCount * maxSingleColumnWidth -
                interItemPadding * 2 -
                (previewLayoutManager.spanCount - 1) * interItemPadding) / 2

        // If the width leaves no spare room, the padding is left as it is.
        if (contentMargin <= 0) {
            return
        }

        val side = contentMargin + halfInterItemPadding

        // Setting padding asks for a new layout, so skipping an unchanged value stops onMeasure
        // from triggering itself again.
        if (paddingStart == side) {
            return
        }

        setPaddingRelative(
            side,
            halfInterItemPadding,
            side,
            paddingBottom
        )
    }

}
