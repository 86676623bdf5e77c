/*
 * Shows the story editor's skeleton placeholder, turning its veil on while the view sits in a
 * window and off when it leaves. The binding is made in onFinishInflate, so the view must be
 * inflated from XML before it is attached.
 */
package renlabex.ui.editor.story

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import renlabex.databinding.SkeletonStoryEditorBinding

class StoryEditorSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SkeletonStoryEditorBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding here, after the XML children exist, is what fills the lateinit field used by
        // both window callbacks.
        binding = SkeletonStoryEditorBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.veil.veil()
    }

    override fun onDetachedFromWindow() {
        // Undoes the veil() call made on attach, before the superclass detaches the view.
        binding.veil.unVeil()

        super.onDetachedFromWindow()
    }
}
