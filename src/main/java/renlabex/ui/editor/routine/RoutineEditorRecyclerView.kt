/*
 * Lays out routine editor rows in a vertical list backed by a CommonAdapter of RoutineEditorCell,
 * and adds an item decoration that sets each row's gaps. The decoration needs the parent's width:
 * before the first layout that width is 0, so it posts a single deferred invalidation and sets no
 * offsets. Once the width is known, each row's insets depend on the item's type and, for Hairline
 * items, on the item before it. Computed offsets are stored as the view's tag so they can be
 * reused when the view no longer has an adapter position.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import renlabex.R
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter

class RoutineEditorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

    /**
     * The decoration reads items from this adapter by position, so the offsets follow whatever
     * list it currently holds.
     */
    val adapter = CommonAdapter<RoutineEditorCell>(RoutineEditorCell::class.java, null)

    init {
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(adapter)

        // The three dimensions are read once at construction and captured by the decoration, so
        // resource changes after that are not picked up.
        val singleColumnWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
        val internalPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)

        addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Set while a deferred invalidation is queued, so that repeated calls for many
            // children before layout post only one runnable.
            private var pendingInvalidation = false

            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                if (parent.width == 0) {
                    // Width is not known yet; recompute the offsets once the parent has been laid out.
                    if (pendingInvalidation) return
                    pendingInvalidation = true
                    // Reposts itself while RecyclerView is still computing a layout, so that
                    // invalidateItemDecorations only runs after layout has finished.
                    fun invalidateDecorations() {
                        parent.post {
                            if (parent.isComputingLayout) {
                                invalidateDecorations()
                            } else {
                                pendingInvalidation = false
                                parent.invalidateItemDecorations()
                            }
                        }
                    }
                    invalidateDecorations()
                } else {
                    val position = parent.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION) {
                        val item = adapter.getItem(position)
                        // Centres the content in a column no wider than the maximum single column width.
                        val padding = ((parent.width.toFloat() - singleColumnWidth) / 2f).toInt()
                        // Hairline uses 0 as its floor, so on narrow screens it runs edge to edge
                        // while other rows keep horizontalPadding, e.g. max(-100, 16) = 16.
                        val horizontalInset = max(padding, if (item is Hairline) 0 else horizontalPadding)

                        when {
                            item is Hairline -> {
                                outRect.top = internalPadding
                                if (position > 0) {
                                    val previousItem = adapter.getItem(position - 1)
                                    // A Hairline right after a ChildSelect or DateTimeSelect row
                                    // sits directly under it, with no top gap.
                                    if (previousItem is ChildSelect || previousItem is DateTimeSelect) {
                                        outRect.top = 0
                                    }
                                }

                                outRect.left = horizontalInset
                                outRect.right = horizontalInset

                            }
                            // Selector rows always span the full width; their top offset is not
                            // set here.
                            item is ChildSelect || item is DateTimeSelect -> {
                                outRect.left = 0
                                outRect.right = 0
                            }
                            else -> {
                                outRect.left = horizontalInset
                                outRect.right = horizontalInset
                                outRect.top = internalPadding
                            }
                        }

                        // Remember the offsets for when the view has no adapter position.
                        view.tag = Rect(outRect)
                    } else {
                        // No adapter position; reuse the offsets stored on the view.
                        val tag = view.tag as? Rect
                        // If nothing was ever stored, outRect is left as it was passed in.
                        tag?.let { outRect.set(it) }
                    }
                }
            }
        })
    }
}
