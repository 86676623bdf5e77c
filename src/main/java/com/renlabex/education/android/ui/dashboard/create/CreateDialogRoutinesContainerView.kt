/*
 * Arranges children in a centered grid of equal cells, each sized to the largest child. onMeasure
 * picks the column and row counts and the horizontal spacing, and stores them with the cell size
 * in fields. onLayout then reads those fields, so it relies on a measure pass having run first.
 * Across a row, the spacing stretches toward a maximum. Between rows, the gap is always the
 * minimum spacing.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.renlabex.education.android.R
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class CreateDialogRoutinesContainerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attributeSet, defStyleAttr) {

    /**
     * Both spacing limits are read once, in pixels, from dimension resources.
     */
    private val minimumInterItemPadding: Int = context.resources.getDimensionPixelSize(
        R.dimen.create_dialog_routines_min_item_spacing
    )
    private val maximumInterItemPadding: Int = context.resources.getDimensionPixelSize(
        R.dimen.create_dialog_routines_max_item_spacing
    )

    /**
     * These hold the size of the largest child. Every cell uses it, and each row and column step
     * uses it.
     */
    private var maxChildHeight: Int = 0
    private var maxChildWidth: Int = 0

    /**
     * rows starts at 0, so onLayout places nothing until a measure pass with children has run.
     */
    private var rows: Int = 0
    private var columns: Int = 1

    private var usedInterItemSpacing: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no children, the default ViewGroup measuring is used and the stored grid fields are
        // left as they were.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val childCount = getChildCount()

        var maxChildWidth = 0
        var maxChildHeight = 0

        // An UNSPECIFIED spec lets each child report its natural size, which is not limited by
        // this container.
        val unspecifiedMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(unspecifiedMeasure, unspecifiedMeasure)

            maxChildWidth = max(maxChildWidth, child.measuredWidth)
            maxChildHeight = max(maxChildHeight, child.measuredHeight)
        }

        // Only the size of the spec is used and its mode is ignored. The measured width below is
        // always this size.
        val widthLimit = MeasureSpec.getSize(widthMeasureSpec)

        // This picks the most columns whose width fits, e.g. 3 children 100 wide with a 16 gap
        // need 332. If not even one column fits, it falls back to a single column.
        val maxColumns: Int = ((childCount downTo 1)
            .firstOrNull { columns ->
                val requiredWidth: Int =
                    maxChildWidth * columns + max((columns - 1) * minimumInterItemPadding, 0)
                requiredWidth <= widthLimit
            }) ?: 1

        // Prefer fewer columns (down to half) when that leaves the last row at least half full.
        val subOptimalColumns: Int?
        val adjustedRows: Int?
        if (maxColumns != Int.MAX_VALUE && maxColumns > 1 && childCount > maxColumns) {
            val minimumCols = ceil(maxColumns / 2f).toInt()
            var potentialCol = maxColumns
            var potentialRow: Int? = null
            var potentialSubOptimal: Int? = null

            while (potentialCol >= minimumCols) {
                val potentialRows = childCount / potentialCol.toFloat()
                val potentialRowInt = potentialRows.toInt()
                // difference is the fraction of the last row that is filled. For 7 children: 5
                // columns gives 1.4, so the fraction 0.4 fails, and 4 columns gives 1.75, so 4
                // columns and 2 rows are chosen.
                val difference = potentialRows - floor(potentialRows)

                if (difference >= .5) {
                    potentialSubOptimal = potentialCol
                    potentialRow = potentialRowInt + 1
                    break
                }
                potentialCol -= 1
            }
            adjustedRows = potentialRow
            subOptimalColumns = potentialSubOptimal
        } else {
            adjustedRows = null
            subOptimalColumns = null
        }

        val colCount: Int
        val rowCount: Int
        // If no candidate reached half a row, the widest fit is used with rounded-up rows. For
        // example, 3 children with 5 fitting columns give 3 columns and 1 row.
        if (adjustedRows != null && subOptimalColumns != null) {
            colCount = subOptimalColumns
            rowCount = adjustedRows
        } else {
            colCount = maxColumns
            rowCount = ceil(childCount.toFloat() / colCount).toInt()
        }

        rows = rowCount
        columns = colCount

        val childWidthSum = colCount * maxChildWidth.toFloat()
        // A single column divides by 1 to avoid dividing by zero. Its spacing is not used in
        // layout, because there are no gaps between columns.
        val paddingCount = max(colCount - 1, 1)
        val calculatedInterItemSpacing =
            ((widthLimit - childWidthSum) / paddingCount).toInt()
        // The free width is shared among the gaps but capped. For example, a width of 400 with 3
        // cells of 100 gives (400 − 300) / 2 = 50, unless the maximum is lower.
        usedInterItemSpacing = min(calculatedInterItemSpacing, maximumInterItemPadding)

        this.maxChildHeight = maxChildHeight
        this.maxChildWidth = maxChildWidth

        // The height uses the minimum gap between rows, matching the row step in onLayout. For
        // example, 2 rows of 80 with a 16 gap give 176.
        setMeasuredDimension(
            widthLimit,
            max(0, (rowCount - 1) * minimumInterItemPadding) + rowCount * maxChildHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val interItemSpacing = usedInterItemSpacing

        val remainingWidth: Float = (measuredWidth.toFloat()
            - (columns * maxChildWidth.toFloat())
            - ((columns - 1) * interItemSpacing))

        var childTop = 0

        // startX centers a full row by splitting the leftover width evenly on both sides.
        val startX = (remainingWidth / 2).toInt()

        for (row in 0 until rows) {

            var childLeft = startX
            if (row == max(rows - 1, 0)) {
                // The last row is centered on its own item count. For example, 7 children in 4
                // columns leave 3 in the last row. A remainder of 0 means the last row is full.
                var centerColumns = childCount % columns
                if (centerColumns == 0) {
                    centerColumns = columns
                }

                val lastRowRemainingWidth: Float = (measuredWidth - (centerColumns.toFloat() * maxChildWidth)
                    - ((centerColumns.toFloat() - 1) * interItemSpacing))

                childLeft = (lastRowRemainingWidth / 2).toInt()
            }

            for (col in 0 until columns) {
                val childIndex = columns * row + col
                if (childIndex >= childCount) {
                    // This return ends the whole layout once the children run out, which can only
                    // happen in the last row.
                    return
                }
                val child: View = getChildAt(childIndex)

                // Each child keeps its measured size and sits at the top-left corner of its cell,
                // so a smaller child is not centered within the cell.
                child.layout(
                    childLeft,
                    childTop,
                    childLeft + child.measuredWidth,
                    childTop + child.measuredHeight
                )

                // The step is the full cell width plus the spacing, so columns line up across rows
                // whatever each child's width.
                childLeft += maxChildWidth + interItemSpacing
            }

            childTop += maxChildHeight + minimumInterItemPadding
        }
    }
}
