/*
 * Shows a palette of colour swatch buttons, plus a close button, driven by a view model that can
 * be set at any time. Setting viewModel pushes the value into a BehaviorRelay, so the latest value
 * is replayed when the view attaches. From there, switchMap follows that model's swatch list and
 * rebinds the palette's children on each emission. binding must be set in onFinishInflate before
 * onAttachedToWindow runs, because the subscriptions read it.
 */
package renlabex.ui.editor.story.toolbar.color.picker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.LinkedList
import java.util.Optional
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.databinding.EditorToolbarColorPickerBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.editor.story.toolbar.color.picker.viewmodel.EditorToolbarColorPickerViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class EditorToolbarColorPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: EditorToolbarColorPickerBinding

    /**
     * The relay is seeded with an empty Optional, so its value is never null, which the getter's
     * !! relies on. Setting null stores an empty Optional, and the getter then returns null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<EditorToolbarColorPickerViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()
    var viewModel: EditorToolbarColorPickerViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.binding = EditorToolbarColorPickerBinding.bind(this)
    }

    private val swatchButtonScrapHeap = LinkedList<EditorToolbarColorPickerSwatchButton>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val colorPalette = binding.colorPalette
        // Each emitted list first resizes the palette through the scrap heap, then hands view
        // model i to child i. When viewModel changes, switchMap drops the previous model's swatch
        // stream.
        viewModelObservable.
                switchMap { it.colorSwatchViewModelsObservable }.
                bindToLifecycle(this).
                subscribe { colorSwatchViewModels ->
                    ScrapHeap.prepareForCount(
                            colorSwatchViewModels.count(),
                            colorPalette,
                            swatchButtonScrapHeap,
                            R.layout.editor_toolbar_color_picker_swatch_button)
                    colorSwatchViewModels.forEachIndexed { i, v ->
                        val colorSwatchButton = colorPalette.getChildAt(i)
                        // The cast assumes the palette's first count children are swatch buttons
                        // inflated from the layout passed above. Any other view at those indices
                        // would throw here.
                        colorSwatchButton as EditorToolbarColorPickerSwatchButton
                        colorSwatchButton.viewModel = v
                    }
                    colorPalette.requestLayout()
                }

        binding.closeButton.clicks().bindToLifecycle(this).subscribe {
            track(Action.StoryEditorCloseBackgroundColorPicker)
            // With no view model set, tapping close only records the analytics event.
            viewModel?.dismissTapped()
        }
    }

}
