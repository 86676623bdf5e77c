package renlabex.ui.skeleton

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import renlabex.ui.CircleImageView

/**
 * Avatar image view that draws no image while the [VeilLayout] around it is veiled, so an image left from
 * earlier content never shows through the placeholder.
 */
open class VeilableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleImageView(context, attrs, defStyleAttr) {

    var isVeiled: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (!isVeiled) super.onDraw(canvas)
    }
}
