/*
 * Discards the focused element and emits Unit, so downstream operators react only to the fact that
 * an element arrived.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import io.reactivex.rxjava3.functions.Function

internal object FocusedElementToUnit : Function<ChannelPostsEditorElement, Unit> {
  override fun apply(it: ChannelPostsEditorElement) = Unit
}
