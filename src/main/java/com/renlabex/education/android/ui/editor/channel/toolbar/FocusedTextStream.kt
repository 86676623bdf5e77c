/*
 * Turns the current focus descriptor into a one-shot signal that fires only when the focused
 * element is text and the toolbar's toggled tool is Text. An empty Optional yields an empty
 * Observable, so nothing is emitted when nothing is focused.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FocusedTextStream(
  private val service: ChannelPostsEditorContentService,
  private val viewModel: ChannelEditorToolbarViewModelImpl
) : Function<Optional<ChannelPostsEditorElementDescriptor>, ObservableSource<out Unit>> {
  // Emits once when the focused element is text and the text tool is currently toggled.
  override fun apply(focus: Optional<ChannelPostsEditorElementDescriptor>) =
    focus.unwrap()?.let {
      // Only the element's first emission is checked; later updates to the same element are
      // ignored because of take(1).
      service
        .elementObservable(it)
        .take(1)
        .filter(TextElementFilter)
        .map(FocusedElementToUnit)
        .switchMap(ToggledToolStream(viewModel))
    } ?: Observable.empty()
}
