/*
 * A toolbar view that shows one child of a view switcher per editor toolbar mode, taken from its
 * view model. The media selection view is a stub that is only inflated the first time media
 * selection mode is shown. Once inflated, it is bound to the view model's media selection child.
 * The binding is created in onFinishInflate and must exist before attach, where the
 * lifecycle-bound subscriptions are set up.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.NoteEditorToolbarBinding
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbar
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import com.renlabex.education.android.ui.editor.story.toolbar.media.EditorMediaSelectorModeView
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class NoteEditorToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : EditorToolbar(context, attrs, defStyleAttr) {

  /**
   * Assigned in onFinishInflate, so reading it earlier throws.
   */
  private lateinit var binding: NoteEditorToolbarBinding

  /**
   * Kept across detach and reattach because the inflate listener fires only once, and later
   * attaches must still start with the inflated view.
   */
  private var inflatedMediaSelectionView: EditorMediaSelectorModeView? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = NoteEditorToolbarBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Assumes the toolbar's view model is a NoteEditorToolbarViewModel, and any other type throws
    // on the cast.
    val sharedViewModel = getViewModelObservable()
      .map { it as NoteEditorToolbarViewModel }

    // Media selection stub avoids inflation until necessary. Once it is inflated, bind it
    // to its corresponding viewModel
    val mediaSelectionRelay =
      BehaviorRelay.createDefault<Optional<EditorMediaSelectorModeView>>(
        inflatedMediaSelectionView?.toOptional() ?: Optional.empty()
      )

    binding.mediaSelectionStub.setOnInflateListener { _, inflated ->
      val mediaSelectionView = inflated as EditorMediaSelectorModeView
      inflatedMediaSelectionView = mediaSelectionView
      mediaSelectionRelay.accept(mediaSelectionView.toOptional())
    }

    // Empty optionals are dropped until inflation happens. After that, every view model emission
    // rebinds the inflated view to that model's media selection child.
    mediaSelectionRelay
      .filterNull()
      .switchMap { inflated -> sharedViewModel.map { inflated to it } }
      .bindToLifecycle(this)
      .subscribe { (mediaSelectionView, viewModel) ->
        mediaSelectionView.setViewModel(viewModel.mediaSelectionViewModel)
      }

    // Changes between the toolbar items is handled here
    sharedViewModel
      .switchMap { it.toolbarModeObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { mode ->
        binding.toolbarViewSwitcher.displayedChild = when (mode) {
          // Child index 1 is the media selection view, and every other mode shows child 0.
          EditorToolbarMode.MediaSelection -> {
            // inflate the stub if it has yet to be inflated. It inflates enclosed view in place of stub
            if (binding.mediaSelectionStub.parent != null) {
              binding.mediaSelectionStub.inflate()
            }
            1
          }
          else -> 0
        }
      }
  }
}
