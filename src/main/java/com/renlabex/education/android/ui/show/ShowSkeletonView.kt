/*
 * A frame layout used as a skeleton placeholder for the show screen. It binds its inflated child
 * views, applies the veil when attached to a window and removes it when detached.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.renlabex.education.android.databinding.SkeletonShowBinding

class ShowSkeletonView : AppCompatFrameLayout {

    private lateinit var binding: SkeletonShowBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate()
    {
        super.onFinishInflate()
        // The binding is assigned only here, after XML inflation finishes, so the view must be
        // inflated from a layout before it is attached.
        binding = SkeletonShowBinding.bind(this)
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        binding.veil.veil()
    }

    override fun onDetachedFromWindow()
    {
        binding.veil.unVeil()
        super.onDetachedFromWindow()
    }
}
