/*
 * Chooses the toolbar mode stream from the media toggle: true forces a single MediaSelection,
 * while false follows the view model's toolbarModeRelay.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToolbarModeForMediaToggle(
  private val viewModel: ChannelEditorToolbarViewModelImpl
) : Function<Boolean, ObservableSource<out EditorToolbarMode>> {
  override fun apply(selected: Boolean) =
    if (selected) {
      Observable.just(EditorToolbarMode.MediaSelection)
    }
    else {
      // Consecutive identical modes from the relay are passed on once, so subscribers are not
      // notified again for a repeat.
      viewModel.toolbarModeRelay.distinctUntilChanged()
    }
}
