package renlabex.ui.editor.story

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import renlabex.R
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.utility.extension.colorByUpdatingHSB
import renlabex.utility.extension.screenWithColor
import renlabex.utility.extension.unwrap
import renlabex.utility.view.isNightMode

/**
 * A decorator to draw background color to content area for all supported content types.
 */
class StoryEditorBackgroundColorItemDecoration(
    private val context: Context,
    private val adapter: StoryEditorAdapter,
    private val recyclerView: RecyclerView,
    private val viewModelObservable: Observable<StoryEditorViewModel>
) : RecyclerView.ItemDecoration() {

    private val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)

    private val fill = context.getColor(R.color.content_fill_color)
    /**
     * Same RGB as the fill with zero alpha, so animating to or from "no color" fades rather than
     * passing through black.
     */
    private val transparentFill = fill and 0x00FFFFFF

    private val paint = Paint()

    // null means not set (e.g. do not draw)
    private var colorValue : Int? = null
    var color: Int? get() = colorValue
        set(value) {
            // Dark mode adjusts every assigned value; animated frames bypass this setter.
            val newValue = if (value != null && context.isNightMode()) {
                // In dark mode, lower the saturation and brightness of the color and
                // screen it over the content fill.
                if (value == fill) {
                    fill
                } else {
                    val hsl = value.colorByUpdatingHSB(s = 0.6f, b = 0.15f)
                    fill.screenWithColor(hsl)
                }
            } else {
                value
            }
            colorValue = newValue
            // Clearing the color leaves the paint transparent instead of holding the last color.
            paint.color = newValue ?: transparentFill
        }

    private var disposable : Disposable? = null
    private var colorAnimator: ValueAnimator? = null

    /** Starts listening for background color changes and draws it on the canvas. */
    fun attach() {
        // Re-attaching replaces the old subscription instead of stacking a second one.
        disposable?.dispose()
        var firstEmission = true
        disposable = viewModelObservable.switchMap { it.backgroundColorObservable }.distinctUntilChanged().subscribe { source ->
            colorAnimator?.cancel()
            colorAnimator = null

            val colorInt = when (val color = source.unwrap()) {
                is ColorInt -> color.colorInt
                is ColorRes -> ContextCompat.getColor(context, color.colorResId)
                null -> null
            }

            if (firstEmission) {
                // Skip animating the first color so it appears instantly on the first load.
                firstEmission = false
                color = colorInt
            } else {
                // Both ends are dark-mode adjusted by the setter, so frames bypass it and are not
                // adjusted again.
                val colorFrom = color ?: transparentFill
                color = colorInt
                val colorTo = color ?: transparentFill
                // Animates over 200 ms; each frame stores the color and redraws the list.
                colorAnimator = ValueAnimator.ofArgb(colorFrom, colorTo).setDuration(200).also { animator: ValueAnimator ->
                    animator.addUpdateListener {
                        colorValue = it.animatedValue as Int
                        paint.color = it.animatedValue as Int
                        recyclerView.invalidate()
                    }
                }
                colorAnimator?.start()
            }

            // Redraws once even when not animating, so an instant change shows immediately.
            recyclerView.invalidate()
        }
    }

    /** Stops listening for background color changes and removes it from the canvas. */
    fun detach() {
        disposable?.dispose()
        // Clearing makes onDraw return early, removing the background.
        color = null
        colorAnimator?.cancel()
        colorAnimator = null
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Do not draw anything unless there's a background color.
        if (colorValue == null || colorValue == 0) return

        // Without a layout manager there are no children to measure.
        val layoutManager = parent.layoutManager ?: return

        var top: Int? = null
        var bottom: Int? = null

        (0 until layoutManager.childCount).map { layoutManager.getChildAt(it)!! }.forEach { child ->
            val position = parent.getChildAdapterPosition(child)
            // Skip children that have no adapter position.
            if (position == RecyclerView.NO_POSITION) return@forEach

            // The rect spans from the highest content child's top to the lowest one's bottom,
            // padded by interItemPadding; e.g. children at 100..300 and 320..500 with padding 8
            // give 92..508.
            when (adapter.getItem(position)) {
                is Media, is Text, is Title -> {
                    if (child.top < (top ?: Int.MAX_VALUE)) {
                        top = child.top - interItemPadding
                    }
                    if (child.bottom > (bottom ?: Int.MIN_VALUE)) {
                        bottom = child.bottom + interItemPadding
                    }
                }
                is ContentEnd -> { // Content end extends the area to its own bottom, without extra padding.
                    // Padding above still applies if the content end is the topmost visible
                    // content child.
                    if (child.top < (top ?: Int.MAX_VALUE)) {
                        top = child.top - interItemPadding
                    }
                    if (child.bottom > (bottom ?: Int.MIN_VALUE)) {
                        bottom = child.bottom
                    }
                }
                else -> Unit
            }
        }

        // No content cells are on screen, so there is nothing to cover.
        if (top == null || bottom == null) return

        // Width covers the whole list horizontally, ignoring child left and right edges.
        canvas.drawRect(0f, top!!.toFloat(), parent.width.toFloat(), bottom!!.toFloat(), paint)
    }
}
