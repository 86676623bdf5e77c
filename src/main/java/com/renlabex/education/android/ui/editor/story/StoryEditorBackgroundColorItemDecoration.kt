/*
 * Paints one background rectangle behind the story's content rows, using a color streamed from the
 * editor view model, and fades between colors as they change. attach subscribes to the current
 * view model's color and resolves it to an ARGB int. It stores that int through the color setter,
 * which tones it for night mode and updates the shared paint. onDraw stretches that paint from the
 * topmost to the bottommost visible content row, and detach stops the stream and clears the color.
 */
package com.renlabex.education.android.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.extension.colorByUpdatingHSB
import com.renlabex.common.android.utility.extension.screenWithColor
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.view.isNightMode
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class StoryEditorBackgroundColorItemDecoration(
    private val context: Context,
    private val adapter: StoryEditorAdapter,
    private val recyclerView: RecyclerView,
    private val viewModelObservable: Observable<StoryEditorViewModel>
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
    private val fill = context.getColor(R.color.content_fill_color)
    /**
     * The fill's RGB with the alpha byte zeroed, so a missing color fades to and from an invisible
     * fill rather than transparent black; e.g. 0xFFF0F0F0 becomes 0x00F0F0F0.
     */
    private val transparentFill = fill and 0xffffff

    private var disposable: Disposable? = null
    private var colorAnimator: ValueAnimator? = null
    // Cleared while applying animated values, which are already toned.
    private var toneColors = true

    var color: Int? = null
        set(value) {
            // In night mode, colors other than the fill are toned down and screened over the fill
            val newValue = if (value == null) {
                null
            } else if (toneColors && context.isNightMode) {
                if (value == fill) {
                    fill
                } else {
                    screenWithColor(fill, colorByUpdatingHSB(value, saturation = .6f, brightness = .15f))
                }
            } else {
                value
            }
            field = newValue
            paint.color = newValue ?: transparentFill
        }

    fun attach() {
        disposable?.dispose()
        // Local to each attach call, so the first color after every attach is applied at once
        // instead of animating from the old state.
        var firstEmission = true
        // switchMap follows only the latest view model's color stream, and distinctUntilChanged
        // drops repeated values so an unchanged color does not restart the fade.
        disposable =
            viewModelObservable
                .switchMap { it.backgroundColorObservable }
                .distinctUntilChanged()
                .subscribe { newColor ->
                    colorAnimator?.cancel()
                    colorAnimator = null

                    // A ColorRes is resolved against the context here; a null source means no
                    // background.
                    val newColorReal =
                        when (val source: ColorSource? = newColor.unwrap()) {
                            is ColorInt -> source.colorInt
                            is ColorRes -> { ContextCompat.getColor(context, source.colorResId) }
                            null -> null
                        }
                    if (firstEmission) {
                        firstEmission = false
                        color = newColorReal
                    } else {
                        // Read before the assignment, so this is the color last on screen,
                        // possibly a mid-fade value left by the cancelled animator.
                        val startColor = color ?: transparentFill
                        color = newColorReal
                        // Read back after the setter so the fade ends on the toned color, not the
                        // raw one.
                        val endColor = color ?: transparentFill
                        colorAnimator = ValueAnimator
                            .ofArgb(startColor, endColor)
                            .setDuration(200)
                            .apply {
                                addUpdateListener {
                                    // Animated values lie between two already toned colors, so
                                    // toning is switched off around the assignment to avoid toning
                                    // them twice.
                                    toneColors = false
                                    color = it.animatedValue as Int
                                    toneColors = true
                                    recyclerView.invalidate()
                                }
                            }
                        colorAnimator?.start()
                    }
                    recyclerView.invalidate()
                }
    }

    fun detach() {
        disposable?.dispose()
        color = null
        colorAnimator?.cancel()
        colorAnimator = null
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (color == null) return
        if (color == Color.TRANSPARENT) return

        val layoutManager = parent.layoutManager ?: return
        val visibleChildren = (0 until layoutManager.childCount).map { layoutManager.getChildAt(it)!! }

        var minY: Int? = null
        var maxY: Int? = null

        for (view in visibleChildren) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // A child with no adapter position aborts drawing for the whole frame rather than
            // painting a partial band.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = adapter.getItem(adapterPosition)

            // Media, Text and Title rows widen the band by interItemPadding on both sides, while
            // ContentEnd pads only above, so the band ends flush with its bottom. E.g. a Text row
            // spanning 100..300 and a ContentEnd spanning 300..360, with 8px padding, give a
            // rectangle from 92 to 360.
            if (item is Media || item is Text || item is Title) {
                if (view.top < (minY ?: Int.MAX_VALUE)) minY = view.top - interItemPadding
                if (view.bottom > (maxY ?: Int.MIN_VALUE)) maxY = view.bottom + interItemPadding
            } else if (item is ContentEnd) {
                if (view.top < (minY ?: Int.MAX_VALUE)) minY = view.top - interItemPadding
                if (view.bottom > (maxY ?: Int.MIN_VALUE)) maxY = view.bottom
            }
        }

        // Both stay null when no content row is visible, and then nothing is drawn.
        if (minY != null && maxY != null) {
            canvas.drawRect(0f, minY.toFloat(), parent.width.toFloat(), maxY.toFloat(), paint)
        }
    }
}
