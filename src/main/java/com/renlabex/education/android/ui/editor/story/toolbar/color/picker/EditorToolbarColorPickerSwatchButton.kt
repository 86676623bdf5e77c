/*
 * Single color swatch whose checkmark and tint follow a ColorSwatchViewModel, and whose taps call
 * tapped. The picker assigns view models by position, and the relay carries the latest one. On
 * attach, two switchMap streams track its selection state and color, so reassigning the view model
 * redirects both. The color is resolved from a resource or a raw int, adjusted for night mode
 * against the content fill color, and applied as an SRC_IN filter.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.color.picker

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.isVisible

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.colorByUpdatingHSB
import com.renlabex.common.android.utility.extension.screenWithColor
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.view.isNightMode
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorToolbarColorPickerSwatchButtonBinding
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel.ColorSwatchViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorToolbarColorPickerSwatchButton
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: EditorToolbarColorPickerSwatchButtonBinding

    // Starts empty so the getter's !! holds before any view model is set.
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ColorSwatchViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ColorSwatchViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding is only set on XML inflation, and onAttachedToWindow depends on it.
        binding = EditorToolbarColorPickerSwatchButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val swatch = binding.swatch
        val checkmark = binding.checkmark

        // Read once per attach, and the night-mode comparison below uses this value.
        val fillColor = context.getColor(R.color.content_fill_color)

        // switchMap drops the previous view model's selection stream, so a button reused for
        // another swatch only shows that swatch's state.
        viewModelObservable
            .switchMap { viewModel -> viewModel.isSelectedObservable }
            .bindToLifecycle(this)
            .subscribe { isSelected ->
                checkmark.isVisible = isSelected
            }

        // The swatch colour is updated on every colour emission, including the first on attach.
        viewModelObservable
            .switchMap { viewModel -> viewModel.colorObservable }
            .bindToLifecycle(this)
            .subscribe { colorSource ->

                val color = when (colorSource) {
                    is ColorRes -> context.getColor(colorSource.colorResId)
                    is ColorInt -> colorSource.colorInt
                }
                        .let {
                            // In night mode, colours other than the fill colour are toned down and screened over it
                            when {
                                // Outside night mode the resolved color is used unchanged.
                                !context.isNightMode -> it
                                // Only an exact int match with the fill color skips the toning.
                                // Any other value, even a near one, goes through screenWithColor.
                                it == fillColor -> fillColor
                                else -> fillColor.screenWithColor(it.colorByUpdatingHSB(saturation = 0.6f, brightness = 0.15f))
                            }
                        }

                // The colour is applied as a colour filter rather than replacing the swatch
                // drawable.
                swatch.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }

        // Only taps on the swatch view count, not the whole button, and the tap is tracked even
        // with no view model set.
        swatch.clicks().bindToLifecycle(this).subscribe {
            track(Action.StoryEditorSelectBackgroundColor)
            viewModel?.tapped()
        }
    }

}
