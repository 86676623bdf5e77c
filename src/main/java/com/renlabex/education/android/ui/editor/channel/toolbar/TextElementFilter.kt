/*
 * Predicate that passes only Text elements, so FocusedTextStream continues only when the focused
 * element is text; media and other subtypes are dropped.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import io.reactivex.rxjava3.functions.Predicate

internal object TextElementFilter : Predicate<ChannelPostsEditorElement> {
  override fun test(element: ChannelPostsEditorElement) =
    when (element) {
      is ChannelPostsEditorElement.Text -> true
      else -> false
    }
}
