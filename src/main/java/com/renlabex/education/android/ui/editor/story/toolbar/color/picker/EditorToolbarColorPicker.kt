/*
 * Color picker panel whose palette shows one swatch button per swatch view model, each assigned by
 * position. The view model goes through a behavior relay. On attach, its swatch list drives the
 * palette and close taps reach dismissTapped, with every subscription bound to the view's
 * lifecycle.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.color.picker

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorToolbarColorPickerBinding
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import java.util.LinkedList

class EditorToolbarColorPicker
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: EditorToolbarColorPickerBinding

    // Starts with an empty Optional, so the relay always holds a value and the getter's !! never
    // throws, whether or not a view model was ever set.
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorToolbarColorPickerViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: EditorToolbarColorPickerViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    internal val swatchButtonScrapHeap = LinkedList<EditorToolbarColorPickerSwatchButton>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding is only set on XML inflation, and onAttachedToWindow reads it, so the view must
        // come from a layout.
        binding = EditorToolbarColorPickerBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val colorPalette = binding.colorPalette
        // switchMap drops the previous view model's swatch stream when a new one is set, so a
        // stale list never repopulates the palette.
        viewModelObservable
            .switchMap { viewModel -> viewModel.colorSwatchViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { viewModels ->
                ViewUtils.prepareForScrappableCount(viewModels.size, colorPalette, swatchButtonScrapHeap, R.layout.editor_toolbar_color_picker_swatch_button)

                // Assumes the palette now has at least viewModels.size children, all swatch
                // buttons. A missing child makes getChildAt return null and the cast throw.
                viewModels.forEachIndexed { index, viewModel ->
                    (colorPalette.getChildAt(index) as EditorToolbarColorPickerSwatchButton).viewModel = viewModel
                }

                colorPalette.requestLayout()
            }

        binding.closeButton.clicks().bindToLifecycle(this).subscribe {
            track(Action.StoryEditorCloseBackgroundColorPicker)
            // The tap is tracked even with no view model set, in which case nothing is dismissed.
            viewModel?.dismissTapped()
        }
    }

}
