/*
 * A recycler view for the preview index that picks a list or a staggered grid from the column
 * count resource. It spaces cards with an even gutter and widens its side padding so that columns
 * stop at a maximum width and stay centred. The init step sets half-gutter padding and item
 * offsets, and onMeasure recomputes the start and end padding on every measure.
 */
package renlabex.ui.preview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.ui.base.CommonRecyclerView

open class PreviewIndexRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {
    private val indexLayoutManager: PreviewIndexLayoutManager
    private val maxSingleColumnWidth: Int
    private val interItemPadding: Int
    private val halfInterItemPadding: Int

    init {
        setHasFixedSize(true)

        // A column count of 1 gives a vertical list; any other value builds a grid with that many
        // columns.
        indexLayoutManager = when (val columnCount = context.resources.getInteger(R.integer.preview_index_column_count)) {
            1 -> LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    .also { layoutManager = it }.let(PreviewIndexLayoutManager::Linear)
            else -> PreviewIndexGridLayoutManager(columnCount, RecyclerView.VERTICAL) {
                // re-attach the adapter on the next frame when a layout pass produced no children
                post { adapter?.let { swapAdapter(it, true) } }
            }.also { layoutManager = it }.let(PreviewIndexLayoutManager::Grid)
        }

        maxSingleColumnWidth = resources.getDimensionPixelSize(R.dimen.preview_index_max_content_width)

        val interItemPadding = resources.getDimension(R.dimen.preview_index_inter_item_padding)
        this.interItemPadding = interItemPadding.toInt()
        // Each item gets half a gutter on every side and the view gets half a gutter of padding.
        // Neighbouring items therefore sit one full gutter apart, and the outer edges also get a
        // full gutter.
        this.halfInterItemPadding = (interItemPadding / 2).toInt()

        setPaddingRelative(halfInterItemPadding, halfInterItemPadding, halfInterItemPadding, paddingBottom)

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

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        // Example: a width of 1200, two columns capped at 500 and a gutter of 40 give 1200 - 1000
        // - 80 - 40 = 80 spare pixels, which is 40 per side.
        val availableHorizontalSpace = measuredWidth -
                indexLayoutManager.spanCount * maxSingleColumnWidth - // the max content width
                interItemPadding * 2 - // the outermost paddings
                (indexLayoutManager.spanCount - 1) * interItemPadding // inter-card paddings

        val horizontalPadding = availableHorizontalSpace / 2

        // When content cannot reach max width, the base padding from init is restored.
        if (horizontalPadding > 0) {
            // Continuing the example, the half gutter of 20 plus 40 gives 60 on each side, and the
            // top padding is reset to the half gutter.
            val desiredPadding = halfInterItemPadding + horizontalPadding

            // Padding is set only when the start value differs, so an unchanged result skips the
            // update on each measure.
            if (paddingStart != desiredPadding) {
                setPaddingRelative(desiredPadding, halfInterItemPadding, desiredPadding, paddingBottom)
            }
        } else if (paddingStart != halfInterItemPadding) {
            setPaddingRelative(halfInterItemPadding, halfInterItemPadding, halfInterItemPadding, paddingBottom)
        }
    }
}
