/*
 * Reports whether the focused element is text: only Text gives true, while Media, Document or no
 * focus give false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement

import io.reactivex.rxjava3.functions.Function

object HasFocusedTextElementMapper : Function<Optional<ChannelPostsEditorElement>, Boolean> {
    /**
     * The when must name every element kind and null to compile, so a new kind needs a choice
     * here.
     */
    override fun apply(optionalElement: Optional<ChannelPostsEditorElement>): Boolean =
        when (optionalElement.unwrap()) {
            is ChannelPostsEditorElement.Text -> true
            is ChannelPostsEditorElement.Media, is ChannelPostsEditorElement.Document, null -> false
        }
}
