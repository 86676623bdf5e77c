/*
 * Draws an avatar image clipped to a rounded shape that is inset by the padding, over a solid fill
 * of the theme's window background. Init applies 3dp padding, a hardware layer and the circular
 * outline, and resolves the background color once. Any padding or size change rebuilds the clip
 * path. onDraw fills the canvas, then draws the image inside that path.
 */
package renlabex.ui.editor.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.core.graphics.withClip

import com.google.android.material.resources.MaterialAttributes
import renlabex.ui.CircleImageView
import renlabex.ui.skeleton.VeilableImageView

class EditorChildSelectControlAvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VeilableImageView(context, attrs, defStyleAttr) {

    /**
     * Rebuilt by updateClip on every padding or size change and read in onDraw.
     */
    private val clipPath = Path()

    @ColorInt
    private val windowBackgroundColor: Int

    init {
        // Converts 3dp to pixels and truncates; at density 2 this gives 6px on each side.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        setLayerType(LAYER_TYPE_HARDWARE, null)

        outlineProvider = CircleImageView.bitmapOutlineProvider
        clipToOutline = true

        @Suppress("JoinDeclarationAndAssignment") // Initialization is done conditionally.
        @ColorInt
        val windowBackgroundColor: Int
        // Only color-typed values carry the color int in data; a drawable or a missing attribute
        // falls back to white.
        val themeWindowBackground = MaterialAttributes.resolve(context, android.R.attr.windowBackground)
        if (themeWindowBackground != null) {
            val colorInt = if (themeWindowBackground.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                themeWindowBackground.data
            } else {
                null
            }
            windowBackgroundColor = colorInt ?: Color.WHITE
        } else {
            windowBackgroundColor = Color.WHITE
        }
        this.windowBackgroundColor = windowBackgroundColor
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // Padding moves the clip rectangle, so the path must be rebuilt to match it.
        updateClip()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        updateClip()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClip()
    }

    private fun updateClip() {
        clipPath.reset()
        // Every edge uses paddingTop; with a 100x100 view and 6px padding the rectangle spans 6 to
        // 94 on both axes, with corner radii of 50.
        val left = paddingTop.toFloat()
        val top = paddingTop.toFloat()
        val right = width.toFloat() - 2 * paddingTop + left
        val bottom = height.toFloat() - 2 * paddingTop + top
        clipPath.addRoundRect(left, top, right, bottom, width.toFloat() / 2, height.toFloat() / 2, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(windowBackgroundColor) // Required to prevent clipped pixels from being see through.
        clipPath.let {
            // super.onDraw runs inside the clip, so image pixels outside the path are not drawn.
            canvas.withClip(it) {
                super.onDraw(canvas)
            }
        }
    }
}
