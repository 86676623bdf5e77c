package renlabex.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.max
import renlabex.R

/**
 * Lays children out in a grid of cells sized to the largest child, with each row centred. The last
 * row holds the leftover items, also centred.
 */
public class CreateDialogRoutinesContainerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {
  private val minimumInterItemPadding: Int =
      context.resources.getDimensionPixelSize(R.dimen.create_dialog_routines_min_item_spacing)

  private val maximumInterItemPadding: Int =
      context.resources.getDimensionPixelSize(R.dimen.create_dialog_routines_max_item_spacing)

  private var rows: Int = 0

  private var columns: Int = 1

  private var usedInterItemSpacing: Int = 0

  private var maxChildHeight: Int = 0

  private var maxChildWidth: Int = 0

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val itemCount = childCount

    // With no children, measuring falls back to ViewGroup defaults and rows stays 0, so onLayout
    // places nothing.
    if (itemCount == 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    } else {
      val unspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      var maxChildWidth = 0
      var maxChildHeight = 0

      // Measure the elements, with an unspecified measure spec, finding the maximum child sizes
      for (i in 0 until itemCount) {
        getChildAt(i).apply {
          measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)

          maxChildWidth = max(maxChildWidth, measuredWidth)
          maxChildHeight = max(maxChildHeight, measuredHeight)
        }
      }

      val minimumWidth = minimumInterItemPadding
      val maximumWidth = maximumInterItemPadding
      val maximumWidthAllowed = MeasureSpec.getSize(widthMeasureSpec)

      // Determine the maximum number of children which can 'comfortably' fit into a row.
      // This will decide the number of columns
      val maximumColumns = (1..itemCount).lastOrNull { columns ->
        val totalChildWidth = maxChildWidth * columns
        val totalSpacingWidth = (minimumWidth * columns.dec()).coerceAtLeast(0)

        totalChildWidth + totalSpacingWidth <= maximumWidthAllowed
      } ?: 1 // If not even one column fits, it falls back to a single column.

      // This tries to balance the grid, counting down from the column limit to half of it. It
      // picks the first count whose rows' fractional part is at least 0.5. For example, 7 items
      // with a 4-column limit give 1.75 rows, so 4 columns and 2 rows.
      fun findColumnsThatSquare(): Pair<Int, Int>? {
        if (maximumColumns != Int.MAX_VALUE && maximumColumns > 1 && itemCount > maximumColumns) {
          val min = ceil(maximumColumns.div(2f)).toInt()
          val max = maximumColumns

          // Don't iterate if the min value is larger than the max value
          if (min <= max) {
            // Loop through the possible values for the maximum column count, starting at the
            // actual maximum
            for (columns in max downTo min) {
              val rowsAsFloat =
                itemCount.div(columns.toFloat())

              val decimalPart = rowsAsFloat - kotlin.math.floor(rowsAsFloat)

              if (decimalPart >= 0.5) {
                val rows = rowsAsFloat.toInt()
                  .inc() // There is a second row with cells that do not span the width

                return columns to rows
              }
            }
          }
        }
        return null
      }

      var rows: Int
      var columns: Int

      findColumnsThatSquare()?.let {
        columns = it.first
        rows = it.second
      } ?: run {
        // When no column count balances the grid, it uses the maximum. For example, 5 items and 4
        // columns give 2 rows.
        columns = maximumColumns
        rows = ceil(itemCount / columns.toFloat()).toInt()
      }

      // The space left over is split across the gaps. A single column divides by 1, and the gap is
      // capped at the maximum spacing.
      val itemWidthWithSpacing =
        (maximumWidthAllowed - columns.toFloat() * maxChildWidth) / (columns - 1).coerceAtLeast(1)
      val usedSpacing = itemWidthWithSpacing.toInt().coerceAtMost(maximumWidth)

      // Vertical gaps always use the minimum padding, whatever the horizontal spacing is.
      val heightSize =
        (rows * maxChildHeight) + ((rows - 1) * minimumInterItemPadding).coerceAtLeast(0)

      this.rows = rows
      this.columns = columns
      this.usedInterItemSpacing = usedSpacing

      this.maxChildHeight = maxChildHeight
      this.maxChildWidth = maxChildWidth

      setMeasuredDimension(maximumWidthAllowed, heightSize)
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    var childLeft: Int
    var childTop = 0

    val spacing = usedInterItemSpacing

    // The whole grid is centred horizontally within the measured width.
    val startLeft =
      measuredWidth / 2f - ((maxChildWidth * columns) + (spacing * (columns - 1))) / 2f

    for (row in 0 until rows) {
      // If the row is the last, and the mod of item count/columns is not 0, use the mod as the
      // column count.
      // If the column count is now different, the children will need to be centered
      val isLastRow = row == (rows - 1).coerceAtLeast(0)
      val columnCount = if (isLastRow) {
        val itemsInLastRow: Int = childCount
        // The last row holds the remainder of childCount divided by columns. When the division is
        // exact, it holds a full row.
        val columnMod = itemsInLastRow % columns

        if (columnMod != 0) {
          columnMod
        } else {
          columns
        }
      } else {
        columns
      }

      // Now layout the items, but move the start left for the starting block
      if (isLastRow) {
        val measuredWidth = measuredWidth / 2f
        val maxChildWidth = maxChildWidth * columnCount.toFloat()
        val horizontalSpacing = spacing * columnCount.dec().toFloat()

        // The last row is centred using only its own item count, so a short row sits in the
        // middle.
        childLeft = (measuredWidth - (maxChildWidth + horizontalSpacing) / 2f).toInt()
      } else {
        childLeft = startLeft.toInt()
      }

      for (column in 0 until columns) {
        val itemNumber = (columns * row) + column

        if (itemNumber < childCount) {
          val child = getChildAt(itemNumber)

          child.layout(
            childLeft,
            childTop,
            childLeft + child.measuredWidth,
            childTop + child.measuredHeight
          )

          childLeft += maxChildWidth + spacing
        } else {
          // Layout stops once there are no more children, which can only happen in the last row.
          return
        }
      }

      childTop += maxChildHeight + minimumInterItemPadding
    }
  }
}
