/*
 * Predicate that passes only Media elements and filters out Text and any other subtype;
 * NotFocusedTextStream uses it to treat focused media like no focus.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import io.reactivex.rxjava3.functions.Predicate

internal object MediaElementFilter : Predicate<ChannelPostsEditorElement> {
  override fun test(element: ChannelPostsEditorElement) =
    when (element) {
      is ChannelPostsEditorElement.Media -> true
      else -> false
    }
}
