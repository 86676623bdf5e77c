/*
 * A frame layout that shows a grid of selection buttons fed by a view model. Once attached, it
 * follows the view model's column count and item list. Each item list resizes the children through
 * ScrapHeap, binds child i to item i and asks for a new layout. Measuring picks a column count
 * whose width fits every child and sets the height from the number of rows. Layout then places
 * children row by row with 8 dp gaps.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.children
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.LinkedList
import java.util.Optional
import kotlin.math.ceil
import kotlin.math.max
import renlabex.R
import renlabex.ui.ScrapHeap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutineEditorMultiSelectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * The relay starts out holding an empty Optional, so its value is never null and the getter's
     * !! holds before any assignment.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<MultiSelectionContainerViewModel>>(Optional.empty())
    var viewModel: MultiSelectionContainerViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private val viewModelObservable = viewModelRelay
            .filterNull()
            .distinctUntilChanged()

    /**
     * The setter asks for a new layout only when the count actually changes.
     */
    private var preferredColumnCount: Int = 1
        set(value) {
            if (value != field) {
                field = value
                requestLayout()
            }
        }

    private var scrapHeap = LinkedList<RoutineSelectionButton>()
    /**
     * This is 8 dp in pixels; at a density of 2.0 it is 16 px.
     */
    private val interItemSpacing: Float = resources.displayMetrics.density * 8f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
                .map { it.columnCount }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { preferredColumnCount = it }

        // switchMap drops the previous view model's item stream as soon as a new view model
        // arrives.
        viewModelObservable
                .switchMap { it.itemsObservable }
                .bindToLifecycle(this)
                .subscribe {
                    ScrapHeap.prepareForCount(it.size, this, scrapHeap, R.layout.routine_editor_selection_button)

                    // The cast needs prepareForCount to have left at least it.size children, each
                    // a RoutineSelectionButton.
                    it.forEachIndexed { i, viewModel -> (getChildAt(i) as RoutineSelectionButton).viewModel = viewModel }

                    requestLayout()
                }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // bestColumnCount reads each child's measuredWidth, which super.onMeasure has just set.
        val columnCount = bestColumnCount(widthMeasureSpec, preferredColumnCount)

        val measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth(View.MeasureSpec.getSize(widthMeasureSpec), columnCount), View.MeasureSpec.EXACTLY)

        // Each child's height is forced to exactly its layout params height.
        children.forEach { child ->
            child.measure(measuredWidthSpec, View.MeasureSpec.makeMeasureSpec(child.layoutParams.height, View.MeasureSpec.EXACTLY))
        }

        // With 5 children, 2 columns, 48 px rows and 16 px spacing, there are 3 rows, so 3*48 +
        // 2*16 = 176.
        val dynamicHeight = children.chunked(columnCount).count() * (children.firstOrNull()?.measuredHeight ?: 0) + max(0, children.chunked(columnCount).count() - 1) * interItemSpacing

        setMeasuredDimension(
                measuredWidth,
                dynamicHeight.toInt()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The width spec is rebuilt from measuredWidth so the count can match the one chosen in
        // onMeasure.
        val columnCount = bestColumnCount(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), preferredColumnCount)

        // The outer fold carries the running row top and the inner fold carries the running column
        // left.
        children.chunked(columnCount).fold(0) { rowTop, row ->
            row.fold(0) { columnLeft, child ->
                child.layout(columnLeft, rowTop, columnLeft + child.measuredWidth, rowTop + child.measuredHeight)
                columnLeft + child.measuredWidth + interItemSpacing.toInt()
            }

            rowTop + (row.firstOrNull()?.let { it.measuredHeight + interItemSpacing.toInt() } ?: 0)
        }
    }

    // Halves the column count until every child fits into a column.
    private tailrec fun bestColumnCount(widthMeasureSpec: Int, columnCount: Int): Int {

        if (preferredColumnCount <= 0) {
            return 1
        }

        children.chunked(preferredColumnCount).forEach { row ->
            if (row.isEmpty()) {
                return@forEach
            }

            val maxWidth = columnWidth(View.MeasureSpec.getSize(widthMeasureSpec), columnCount)

            row.forEach { child ->
                if (child.measuredWidth > maxWidth) {
                    // Halving rounds up, so 1 stays 1; at one column the count is returned even if
                    // a child is still too wide. Example: 5 becomes 3, then 2, then 1.
                    if (columnCount <= 1) {
                        return 1
                    }
                    return bestColumnCount(widthMeasureSpec, ceil(columnCount / 2f).toInt())
                }
            }
        }

        return columnCount
    }

    /**
     * The gaps between columns are removed before dividing the width. Example: 1000 px wide, 3
     * columns and 16 px spacing gives (1000 - 32) / 3 = 322.
     */
    private fun columnWidth(availableWidth: Int, columnCount: Int): Int = ((availableWidth - interItemSpacing * max(0f, columnCount - 1f)) / columnCount.toFloat()).toInt()
}
