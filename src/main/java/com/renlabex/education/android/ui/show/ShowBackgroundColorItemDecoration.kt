/*
 * Draws a colored background behind a show's content cells in a RecyclerView and, on screens wider
 * than the single-column width, a centered card with rounded top corners and a shadow. attach()
 * subscribes to the latest view model's background color; the color setter adjusts it for night
 * mode and stores it in paint, then the list is invalidated. onDraw reads that color and finds the
 * visible content start and end cells through the adapter to decide the vertical span. detach()
 * disposes the subscription and clears the color.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.utility.extension.colorByUpdatingHSB
import com.renlabex.common.android.utility.extension.screenWithColor
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.view.isNightMode
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class ShowBackgroundColorItemDecoration(
    private val context: Context,
    private val adapter: CommonAdapter<ShowCell>,
    private val recyclerView: RecyclerView,
    private val viewModelObservable: Observable<BaseShowViewModel>
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val shadowPaint = Paint()
    private val path = Path()
    private val cornerRadius =
        context.resources.getDimensionPixelSize(R.dimen.show_content_corner_radius).toFloat()
    /**
     * Eight values form x/y radius pairs for top-left, top-right, bottom-right and bottom-left, so
     * only the top corners are rounded.
     */
    private val cornerRadii =
        floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0.0f,
            0.0f,
            0.0f,
            0.0f
        )
    private val shadowRadius = context.resources.getDimensionPixelSize(
        R.dimen.show_content_shadow_radius
    ).toFloat()
    private val maxWidth = context.resources.getDimensionPixelSize(
        R.dimen.max_single_column_width
    )
    private val topInset = context.resources.getDimensionPixelSize(
        R.dimen.show_background_view_top_inset
    )

    private val fill = context.getColor(R.color.content_fill_color)
    /**
     * Keeps fill's RGB and zeroes its alpha, so a null color paints nothing visible.
     */
    private val transparentFill = 0xFFFFFF and fill
    private val shadowColor = context.getColor(R.color.content_shadow_color)
    private val clearColor = context.getColor(R.color.story_decorator_clear_color)

    private var disposable: Disposable? = null
    /**
     * In night mode any color other than fill is tinted and screened over fill; a null color
     * leaves paint at transparentFill.
     */
    private var color: Int? = null
        set(value) {
            val newValue = value?.run {
                if (context.isNightMode) {
                    when (this) {
                        fill -> fill
                        else -> {
                            val nightTintColor = colorByUpdatingHSB(saturationBy = 0.6f, brightnessBy = 0.15f)
                            fill.screenWithColor(nightTintColor)
                        }
                    }
                } else {
                    this
                }
            }
            field = newValue
            paint.color = newValue ?: transparentFill
        }

    init {
        with(shadowPaint) {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = fill
            setShadowLayer(shadowRadius, 0.0f, 0.0f, shadowColor)
        }
    }

    fun attach() {
        // Disposing first keeps repeated attach() calls from stacking subscriptions.
        disposable?.dispose()
        disposable = viewModelObservable
            .switchMap { it.backgroundColorObservable }
            .distinctUntilChanged()
            .subscribe {
                color = when (val unwrappedColor = it.unwrap()) {
                    is ColorInt -> unwrappedColor.colorInt
                    is ColorRes -> ContextCompat.getColor(context, unwrappedColor.colorResId)
                    null -> null
                }
                // A color change alone does not trigger a redraw, so the list is invalidated here.
                recyclerView.invalidate()
            }
    }

    fun detach() {
        disposable?.dispose()
        // Resetting to null also resets paint to transparentFill.
        color = null
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager ?: return
        // Centers the card, e.g. width 1200 and maxWidth 800 give left 200 and right 1000; when
        // width is at most maxWidth, left is zero or negative and the band spans the whole width.
        val left = (parent.width - maxWidth) / 2.0f
        val right = parent.width - left
        val singleColumnWidth = parent.width > maxWidth
        // True only when the alpha byte is non-zero, so a fully transparent color counts as no
        // color.
        val contentHasColor = color?.let { it and 0xFFFFFF.inv() != 0 } ?: false

        // A narrow list with no color has nothing to draw.
        if (!singleColumnWidth && !contentHasColor) return

        val childViews = (0 until layoutManager.childCount)
            .map { layoutManager.getChildAt(it)!! }

        // First visible content start cell; the background begins at its top
        val contentStartView = childViews.firstOrNull {
            val adapterPosition = parent.getChildAdapterPosition(it)
            // Since firstOrNull is inline, this return leaves onDraw itself, so the whole
            // decoration is skipped for this frame.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            adapter.getItem(adapterPosition) is ContentStart
        }

        // Last visible content cell; decides where the colored background ends
        val contentEndView = childViews.lastOrNull {
            val adapterPosition = parent.getChildAdapterPosition(it)
            if (adapterPosition == RecyclerView.NO_POSITION) {
                false
            } else {
                when (adapter.getItem(adapterPosition)) {
                    is Text, is Media, is ContentEnd -> true
                    else -> false
                }
            }
        }

        // With no start cell visible the top edge sits one corner radius above the list, keeping
        // the rounded corners off screen.
        val firstViewYPosition = contentStartView?.top?.toFloat() ?: -cornerRadius
        // ContentEnd stops the color at its bottom; a visible Text or Media cell means content
        // runs past the screen, so the color reaches the list bottom; Int.MIN_VALUE marks nothing
        // to fill.
        val lastViewYPosition = contentEndView
            ?.let { Pair(it, adapter.getItem(parent.getChildAdapterPosition(it))) }
            ?.let { (view, cell) ->
                when (cell) {
                    is ContentEnd -> view.bottom
                    is Text, is Media -> parent.height
                    else -> Int.MIN_VALUE
                }
            } ?: Int.MIN_VALUE

        if (singleColumnWidth) {
            if (clearColor != 0) {
                canvas.drawColor(clearColor)
            }
            // The shadowed card always runs to the list bottom; the colored path drawn over it may
            // stop earlier.
            path.addRoundRect(left, firstViewYPosition, right, parent.height.toFloat(), cornerRadii, Path.Direction.CW)
            canvas.drawPath(path, shadowPaint)
            if (lastViewYPosition != Int.MIN_VALUE && contentHasColor) {
                path.rewind()
                path.addRoundRect(left, firstViewYPosition, right, lastViewYPosition.toFloat(), cornerRadii, Path.Direction.CW)
                canvas.drawPath(path, paint)
            }
            // Clearing the reused Path keeps shapes from carrying into the next frame.
            path.reset()
        } else if (lastViewYPosition != Int.MIN_VALUE && contentHasColor) {
            canvas.drawRect(left, firstViewYPosition, right, lastViewYPosition.toFloat(), paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val singleColumnWidth = parent.width > maxWidth

        if (singleColumnWidth) {
            val viewHolder = parent.getChildViewHolder(view)
            viewHolder?.let {
                // Only the first item gets the top inset; a holder whose oldPosition is 0 keeps it
                // too.
                if (viewHolder.absoluteAdapterPosition == 0 || viewHolder.oldPosition == 0) {
                    outRect.top = topInset
                }
            }
        }
    }
}
