/*
 * Placeholder view for the story editor that shows a veil on its veil child while attached to a
 * window and removes it on detach.
 */
package com.renlabex.education.android.ui.editor.story

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.renlabex.education.android.databinding.SkeletonStoryEditorBinding

class StoryEditorSkeletonView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate. Attaching a view that was built in code without inflation throws in
     * onAttachedToWindow, because this lateinit is still unset.
     */
    private lateinit var binding: SkeletonStoryEditorBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SkeletonStoryEditorBinding.bind(this)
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
