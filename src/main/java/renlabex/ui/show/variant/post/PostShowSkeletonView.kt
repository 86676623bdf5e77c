/*
 * Placeholder layout for a loading post. It binds its children once after inflation, starts the
 * veil effect when attached and removes it on detach.
 */
package renlabex.ui.show.variant.post

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import renlabex.databinding.SkeletonPostShowBinding

class PostShowSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SkeletonPostShowBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation, so the binding can be made no earlier than here.
        binding = SkeletonPostShowBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.veil.veil()
    }

    override fun onDetachedFromWindow() {
        binding.veil.unVeil()
        super.onDetachedFromWindow()
    }
}
