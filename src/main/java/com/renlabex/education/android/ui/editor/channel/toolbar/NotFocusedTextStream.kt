/*
 * Signals that no text element holds focus. An empty focus Optional emits Unit once right away,
 * while a present descriptor emits Unit only when that element's first emission is Media.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NotFocusedTextStream(
  private val service: ChannelPostsEditorContentService
) : Function<Optional<ChannelPostsEditorElementDescriptor>, ObservableSource<out Unit>> {
  // Emits when nothing is focused or the focused element is media.
  override fun apply(focus: Optional<ChannelPostsEditorElementDescriptor>) =
    focus.unwrap()?.let {
      // A focused Text element passes take(1) but fails the media filter, so this inner stream
      // completes without emitting.
      service
        .elementObservable(it)
        .take(1)
        .filter(MediaElementFilter)
        .map(NotFocusedElementToUnit)
    } ?: Observable.just(Unit)
}
