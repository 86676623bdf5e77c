/*
 * Shows one of three toolbar panels (default, color picker, media selector), chosen by the mode
 * stream of its view model. The color picker and media selector sit in view stubs that are
 * inflated the first time their mode is shown. Each stub's inflate listener pushes the new view
 * into a relay, and that view is then paired with the latest view model so it receives its own
 * sub–view model. The binding must be made in onFinishInflate before onAttachedToWindow sets this
 * up, and every subscription is bound to the view's lifecycle.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.StoryEditorToolbarBinding
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbar
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.story.toolbar.color.picker.EditorToolbarColorPicker
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorMediaSelectorModeView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StoryEditorToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EditorToolbar(context, attrs, defStyleAttr) {

    private lateinit var binding: StoryEditorToolbarBinding

    /**
     * Starts empty because the color picker exists only after its stub inflates; a BehaviorRelay
     * hands the stored view to any later subscriber.
     */
    private val colorPickerRelay: BehaviorRelay<Optional<EditorToolbarColorPicker>> = BehaviorRelay.createDefault(
        Optional.empty()
    )
    private val mediaSelectionRelay: BehaviorRelay<Optional<EditorMediaSelectorModeView>> = BehaviorRelay.createDefault(
        Optional.empty()
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StoryEditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each emission is cast, so a view model of any other EditorToolbarViewModel type throws
        // ClassCastException inside the stream.
        val viewModelObservable = viewModelObservable.map { it as StoryEditorToolbarViewModel }
        binding.colorPickerStub.setOnInflateListener { _, inflated ->
            colorPickerRelay.accept((inflated as EditorToolbarColorPicker).toOptional())
        }
        binding.mediaSelectionStub.setOnInflateListener { _, inflated ->
            mediaSelectionRelay.accept((inflated as EditorMediaSelectorModeView).toOptional())
        }

        // switchMap subscribes to the view model stream again for each view emitted, so every new
        // view model is applied to the current picker.
        colorPickerRelay
            .filterNull()
            .switchMap { viewModelObservable.map { vm -> Pair(it, vm) } }
            .bindToLifecycle(this)
            .subscribe {
                val (view, viewModel) = it
                view.setViewModel(viewModel.colorPickerViewModel)
            }

        mediaSelectionRelay
            .filterNull()
            .switchMap { viewModelObservable.map { vm -> Pair(it, vm) } }
            .bindToLifecycle(this)
            .subscribe {
                val (view, viewModel) = it
                view.setViewModel(viewModel.mediaSelectionViewModel)
            }

        viewModelObservable
            .switchMap { viewModel -> viewModel.toolbarModeObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { mode ->
                // Mode views are inflated lazily the first time their mode is shown
                binding.toolbarViewSwitcher.displayedChild = when (mode) {
                    // The values 0, 1 and 2 pick children of toolbarViewSwitcher by their position
                    // in its layout.
                    EditorToolbarMode.Default -> 0
                    EditorToolbarMode.ColorPicker -> {
                        // A ViewStub replaces itself when it inflates and then has no parent, and
                        // inflate throws without one, so this check allows only one inflation.
                        if (binding.colorPickerStub.parent != null) {
                            binding.colorPickerStub.inflate()
                        }
                        1
                    }
                    EditorToolbarMode.MediaSelection -> {
                        if (binding.mediaSelectionStub.parent != null) {
                            binding.mediaSelectionStub.inflate()
                        }
                        2
                    }
                }
            }
    }
}
