/*
 * Zips the toolbar mode and the focused element into a Pair, unchanged, for use as a combining
 * BiFunction.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarMode

import io.reactivex.rxjava3.functions.BiFunction

internal object ModeAndElementPair :
    BiFunction<EditorToolbarMode, Optional<ChannelPostsEditorElement>,
        Pair<EditorToolbarMode, Optional<ChannelPostsEditorElement>>> {

    /**
     * Unlike MediaModeOrElementPresent, the mode parameter here is non-null.
     */
    override fun apply(mode: EditorToolbarMode, element: Optional<ChannelPostsEditorElement>) = Pair(mode, element)
}
