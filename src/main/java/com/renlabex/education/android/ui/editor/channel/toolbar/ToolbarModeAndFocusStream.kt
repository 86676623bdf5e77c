/*
 * On each Unit trigger, takes one toolbar mode from the view model and one focused element, and
 * emits them paired by ToolbarModeWithFocusCombiner.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ToolbarModeAndFocusStream(
  private val viewModel: ChannelEditorToolbarViewModelImpl,
  private val focusedElementObservable: Observable<Optional<ChannelPostsEditorElement>>
) : Function<Unit, ObservableSource<out Pair<EditorToolbarMode, Optional<ChannelPostsEditorElement>>>> {
  override fun apply(unit: Unit): ObservableSource<out Pair<EditorToolbarMode, Optional<ChannelPostsEditorElement>>> {
    val toolbarMode = viewModel.toolbarModeObservable.take(1)
    // Both inputs are limited to one item, so combineLatest emits at most one pair and then
    // completes; if either source completes without emitting, no pair is emitted.
    return Observable.combineLatest(toolbarMode, focusedElementObservable.take(1), ToolbarModeWithFocusCombiner)
  }
}
