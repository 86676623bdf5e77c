/*
 * Shows routine editor cells in a vertical list backed by its own CommonAdapter, and adds an item
 * decoration that sets each cell's side and top offsets. Content is centred in a column at most
 * max_single_column_width wide, ChildSelect and DateTimeSelect rows span the full width, and a
 * Hairline right after one of them loses its top gap. While the list still has zero width, the
 * decoration returns no offsets and posts one re-run of all decorations. Each computed offset is
 * stored in the view's tag.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.education.android.R
import kotlin.math.max

class RoutineEditorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

    /**
     * getItemOffsets looks up items in this adapter by adapter position, so it must stay the
     * adapter attached in init.
     */
    val routineAdapter = CommonAdapter<RoutineEditorCell>(RoutineEditorCell::class.java, null)

    init {
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(routineAdapter)

        val maxWidth = context.resources
            .getDimensionPixelSize(R.dimen.max_single_column_width)

        val interItemPadding = context.resources
            .getDimensionPixelSize(R.dimen.editor_inter_item_padding)

        val horizontalPadding = context.resources
            .getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)

        addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Set when a re-run is posted and cleared only when it runs outside a layout pass, so
            // a zero-width list posts one runnable instead of one per child.
            var pendingInvalidation = false

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                val width = parent.width

                // Offsets can't be calculated while the recycler view has width 0, so an
                // invalidation is scheduled once the width is known.
                if (width == 0) {
                    // Only one invalidation is scheduled at a time, not one per item decoration.
                    fun invalidateAndUpdateTag(): Boolean {
                        return parent.post {
                            // RecyclerView rejects invalidateItemDecorations while it is computing
                            // layout, so in that case the flag stays set and only a redraw is
                            // requested.
                            if (parent.isComputingLayout) {
                                // A layout pass is running, so only a redraw is requested here.
                                postInvalidate()
                            } else {
                                pendingInvalidation = false
                                parent.invalidateItemDecorations()
                            }
                        }
                    }
                    if (!pendingInvalidation) {
                        pendingInvalidation = true
                        invalidateAndUpdateTag()
                    }
                    return
                }

                val position = parent.getChildAdapterPosition(view)

                // Views without an adapter position reuse the offsets stored in their tag.
                if (position == RecyclerView.NO_POSITION) {
                    (view.tag as? Rect)?.let(outRect::set)
                    return
                }

                val item = routineAdapter.getItem(position)

                // calculate horizontal margin:
                val contentOffset = ((parent.width - maxWidth) / 2.0f).toInt()
                // Example: width 1200 and maxWidth 800 give contentOffset 200 per side, while
                // width 600 gives -100, so max falls back to horizontalPadding, or to 0 for a
                // Hairline.
                val horizontalOffset = max<Int>(
                    contentOffset,
                    if (item is Hairline) {
                        0
                    } else {
                        horizontalPadding
                    }
                )

                when {
                    item is Hairline -> {
                        outRect.top = interItemPadding
                        if (position > 0) {
                            // A Hairline directly after a full-width selector row gets no top gap;
                            // at position 0 there is no previous row, so it keeps
                            // interItemPadding.
                            when (routineAdapter.getItem(position - 1)) {
                                is ChildSelect, is DateTimeSelect -> outRect.top = 0
                            }
                        }
                        outRect.left = horizontalOffset
                        outRect.right = horizontalOffset
                    }
                    // Selector rows get no side insets and no top offset, since RecyclerView
                    // clears outRect before each decoration call.
                    item is ChildSelect || item is DateTimeSelect -> {
                        outRect.left = 0
                        outRect.right = 0
                    }
                    else -> {
                        outRect.left = horizontalOffset
                        outRect.right = horizontalOffset
                        outRect.top = interItemPadding
                    }
                }

                // A copy is kept because outRect is reused by RecyclerView; the NO_POSITION branch
                // above reads it back.
                view.tag = Rect(outRect)
            }
        })
    }

}
