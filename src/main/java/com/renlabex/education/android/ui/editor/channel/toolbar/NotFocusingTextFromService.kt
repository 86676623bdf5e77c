/*
 * Emits Unit whenever focus ends up off text, switching to a fresh NotFocusedTextStream per focus
 * change so an older lookup is dropped.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

internal object NotFocusingTextFromService : Function<ChannelPostsEditorContentService, ObservableSource<out Unit>> {
  /**
   * The zero-millisecond debounce on the main thread merges focus changes that arrive before the
   * main thread runs again, keeping only the last one.
   */
  override fun apply(service: ChannelPostsEditorContentService) =
    service
      .focusedElementObservable
      .debounce(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .switchMap(NotFocusedTextStream(service))
}
