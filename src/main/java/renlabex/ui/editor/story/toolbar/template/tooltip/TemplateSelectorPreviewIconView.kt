/*
 * Image view whose content is clipped to a rounded rectangle covering the whole view; the outline
 * provider is shared by all instances and builds the shape from whichever view asks, so it holds
 * no per-view state.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

internal class TemplateSelectorPreviewIconView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	styleResAttr: Int = 0,
) : AppCompatImageView(context, attrs, styleResAttr) {

	init {
		clipToOutline = true
		outlineProvider = IconOutlineProvider
	}

	/**
	 * Invalidates the outline whenever the foreground is set.
	 */
	override fun setForeground(foreground: Drawable?) {
		super.setForeground(foreground)
		invalidateOutline()
	}

	private companion object {
		/**
		 * The radius is the screen density times 5, so on a density-3 screen the corners are 15px.
		 */
		val IconOutlineProvider = object : ViewOutlineProvider() {
			override fun getOutline(view: View, outline: Outline) = with(view) {
				// Rounded corners with a 5dp radius.
				outline.setRoundRect(0, 0, width, height, resources.displayMetrics.density * 5f)
			}
		}
	}

}
