/*
 * Binds the inflated children once inflation finishes, veils the bound veil view while attached to
 * a window and unveils it on detach; binding must happen before attach, since attach reads the
 * lateinit binding.
 */
package renlabex.ui.show

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import renlabex.databinding.SkeletonShowBinding

class ShowSkeletonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SkeletonShowBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SkeletonShowBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.veil.veil()
    }

    override fun onDetachedFromWindow() {
        // Unveils before calling super, mirroring the attach order.
        binding.veil.unVeil()
        super.onDetachedFromWindow()
    }
}
