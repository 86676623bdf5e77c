/*
 * Image view that clips its content to a rounded rectangle covering the whole view. The corner
 * radius is a fixed dp value converted to pixels.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

class TemplateSelectorPreviewIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // The outline only clips drawing while clipToOutline is on; without it the outline would
        // shape the shadow alone.
        clipToOutline = true
        outlineProvider = IconOutlineProvider
    }

    override fun setForeground(newForeground: Drawable?) {
        super.setForeground(newForeground)
        // Makes the view ask IconOutlineProvider for its outline again after a foreground change.
        invalidateOutline()
    }

    private object IconOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The radius is worked out each time the outline is requested, from the current
            // density: 5 dp at density 3 gives 15 px.
            val radius = TemplateSelectorPreviewIconView.CornerRadiusDp * view.resources.displayMetrics.density
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private companion object {
        private const val CornerRadiusDp = 5.0f
    }
}
