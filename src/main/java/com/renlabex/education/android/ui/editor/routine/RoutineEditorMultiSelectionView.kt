/*
 * Lays out selection buttons in a grid whose column count starts at the view model's preferred
 * count and is halved while any button is wider than a column. Setting viewModel pushes into a
 * relay, and on each attach two lifecycle-bound subscriptions feed the column count and rebuild
 * the buttons, each ending in a layout request. onMeasure sizes every child to the column width
 * and sums the row heights, and onLayout places the children row by row from their measured sizes.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.children
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import kotlin.math.ceil
import kotlin.math.max

class RoutineEditorMultiSelectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * The relay starts with an empty default, so the getter's value!! never sees null; setting
     * null emits an empty Optional, which viewModelObservable filters out.
     */
    private val viewModelRelay: BehaviorRelay<Optional<MultiSelectionContainerViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<MultiSelectionContainerViewModel> = viewModelRelay.filterNull().distinctUntilChanged()

    var viewModel: MultiSelectionContainerViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    private var preferredColumnCount = 1
    private var scrapHeap = LinkedList<RoutineSelectionButton>()
    /**
     * Eight density-independent pixels converted to raw pixels, for example 16 at density 2. The
     * same value is used for the gap between columns and the gap between rows.
     */
    private val interItemSpacing = resources.displayMetrics.density * 8

    private fun setPreferredColumnCount(value: Int) {
        if (value != preferredColumnCount) {
            preferredColumnCount = value
            requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.map { it.columnCount }.distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { setPreferredColumnCount(it) }

        viewModelObservable.switchMap { it.itemsObservable }.bindToLifecycle(this)
                .subscribe { items ->
                    val childCount = items.size
                    // Every child index below items.size is cast to RoutineSelectionButton right
                    // after this call, so the call has to leave at least that many such children.
                    ViewUtils.prepareForScrappableCount(childCount, this, scrapHeap, R.layout.routine_editor_selection_button)
                    items.forEachIndexed { index, viewModel ->
                        (getChildAt(index) as RoutineSelectionButton).setViewModel(viewModel)
                    }

                    requestLayout()
                }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val columnCount = bestColumnCount(widthMeasureSpec, preferredColumnCount)
        val itemWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                columnWidth(View.MeasureSpec.getSize(widthMeasureSpec), columnCount), View.MeasureSpec.EXACTLY)

        children.forEach {
            it.measure(itemWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(it.layoutParams.height, View.MeasureSpec.EXACTLY))
        }

        // Example: five children in two columns give three rows; with 48px buttons and 16px
        // spacing the height is 3*48 + 2*16 = 176. Only the first child's height is used, so every
        // row is taken to be that tall.
        val rowCount = children.chunked(columnCount).count()
        val myHeight = rowCount * (children.firstOrNull()?.measuredHeight ?: 0) +
                max(rowCount - 1, 0) * interItemSpacing

        setMeasuredDimension(measuredWidth, myHeight.toInt())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        // The column count is recomputed from the width settled in onMeasure and the children's
        // current measured widths.
        val columnCount = bestColumnCount(widthMeasureSpec, preferredColumnCount)

        var currentY = 0
        children.chunked(columnCount).forEach { row ->
            var currentX = 0
            row.forEach { child ->
                child.layout(currentX, currentY, currentX + child.measuredWidth, currentY + child.measuredHeight)
                currentX += child.measuredWidth + interItemSpacing.toInt()
            }
            currentY += row.firstOrNull()?.let { it.measuredHeight + interItemSpacing.toInt() } ?: 0
        }
    }

    private fun bestColumnCount(widthMeasureSpec: Int, columnCount: Int): Int {
        // A non-positive preference falls back to one column, which also keeps columnWidth from
        // dividing by zero.
        if (preferredColumnCount <= 0) return 1

        val rows = children.chunked(preferredColumnCount)
        val width = columnWidth(View.MeasureSpec.getSize(widthMeasureSpec), columnCount)

        rows.forEach { row ->
            if (row.isEmpty()) return@forEach

            row.forEach { child ->
                // A single column cannot be halved any further
                if (child.measuredWidth > width && columnCount > 1) {
                    // Halving rounds up, so 5 becomes 3, then 2, then 1; the recursion ends at one
                    // column because of the columnCount > 1 check.
                    val trialColumnCount = ceil(columnCount / 2.0f).toInt()
                    return bestColumnCount(widthMeasureSpec, trialColumnCount)
                }
            }
        }

        return columnCount
    }

    private fun columnWidth(availableWidth: Int, columnCount: Int): Int {
        // The gaps between columns are subtracted before dividing, for example 320px with three
        // columns and 16px spacing gives (320 - 32) / 3 = 96.
        return ((availableWidth - interItemSpacing * max(0f, columnCount - 1f)) / columnCount).toInt()
    }
}
