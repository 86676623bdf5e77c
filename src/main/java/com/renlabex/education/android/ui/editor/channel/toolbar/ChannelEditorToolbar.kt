/*
 * Shows the channel editor's toolbar and switches its view switcher between a default child and a
 * media selection view that is inflated from a stub on first use. The binding is set up when
 * inflation finishes, and attaching to a window subscribes to the view model stream for the
 * toolbar mode and for the media view's own view model. A relay holds the inflated media view, so
 * that view gets view models only once it exists. Both subscriptions are bound to the view's
 * lifecycle.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.ChannelEditorToolbarBinding
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbar
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorMediaSelectorModeView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.ObservableTransformer

class ChannelEditorToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditorToolbar(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate, which must run before onAttachedToWindow reads it.
     */
    private lateinit var binding: ChannelEditorToolbarBinding

    /**
     * Kept across detach and re-attach, because the stub inflates only once and its listener will
     * not fire again for a later attach.
     */
    private var inflatedMediaSelectionView: EditorMediaSelectorModeView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ChannelEditorToolbarBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Every emitted view model must be a ChannelEditorToolbarViewModel, or this cast throws.
        val channelEditorToolbarViewModel =
            viewModelObservable.map { it as ChannelEditorToolbarViewModel }

        // Media selection view
        val mediaSelectionView: BehaviorRelay<Optional<EditorMediaSelectorModeView>> =
            BehaviorRelay.createDefault(Optional.empty())
        // The relay starts empty and gets the view when the stub inflates, or right away if it
        // was already inflated, so view model binding waits until media selection mode is
        // first entered.
        binding.mediaSelectionStub.setOnInflateListener { _, inflated ->
            inflatedMediaSelectionView = inflated as EditorMediaSelectorModeView
            mediaSelectionView.accept((inflated as EditorMediaSelectorModeView).toOptional())
        }
        inflatedMediaSelectionView?.let { mediaSelectionView.accept(it.toOptional()) }

        val mediaSelectionController: ObservableTransformer<Optional<EditorMediaSelectorModeView>, Pair<EditorMediaSelectorModeView, ChannelEditorToolbarViewModel>> =
            ObservableTransformer {
                // Empty optionals are dropped, and switchMap pairs the view with each new view
                // model.
                it.filterNull().switchMap { view ->
                    channelEditorToolbarViewModel.map { vm ->
                        view to vm
                    }
                }
            }
        mediaSelectionView.compose(mediaSelectionController).bindToLifecycle(this)
            .subscribe { (view, vm) ->
                view.setViewModel(vm.mediaSelectionViewModel)
            }

        val toolbarModeController: ObservableTransformer<ChannelEditorToolbarViewModel, EditorToolbarMode> =
            ObservableTransformer {
                // switchMap follows only the latest view model's mode stream, and
                // distinctUntilChanged skips repeats of the same mode.
                it.switchMap { vm -> vm.toolbarModeObservable }.distinctUntilChanged()
            }
        channelEditorToolbarViewModel.compose(toolbarModeController).bindToLifecycle(this)
            .subscribe { editorMode ->
                binding.toolbarViewSwitcher.displayedChild = when (editorMode) {
                    EditorToolbarMode.MediaSelection -> {
                        // An inflated ViewStub replaces itself in its parent, so a null parent
                        // means inflation already happened.
                        if (binding.mediaSelectionStub.parent != null) {
                            //Only inflate the view the first time.
                            binding.mediaSelectionStub.inflate()
                        }
                        // Child index 1 is the media selection view. Every other mode maps to 0.
                        1
                    }
                    else -> 0
                }
            }
    }
}
