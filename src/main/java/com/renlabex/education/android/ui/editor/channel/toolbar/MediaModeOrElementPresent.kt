/*
 * Combines the toolbar mode and the focused element into one flag: true when the mode is
 * MediaSelection or an element has focus. A null mode simply fails the first check, so the result
 * then depends only on whether focus is present.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.functions.BiFunction

internal object MediaModeOrElementPresent :
    BiFunction<EditorToolbarMode?, Optional<ChannelPostsEditorElement>, Boolean> {

    override fun apply(mode: EditorToolbarMode?, focusedElement: Optional<ChannelPostsEditorElement>): Boolean {
        return mode == EditorToolbarMode.MediaSelection || focusedElement.isPresent
    }

}
