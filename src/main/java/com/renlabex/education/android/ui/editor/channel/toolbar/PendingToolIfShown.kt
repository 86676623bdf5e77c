/*
 * Turns the Boolean outcome of the media wait into the tool to emit: true gives the pending tool
 * held at construction, false gives an empty optional.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal class PendingToolIfShown(private val pendingTool: Optional<EditorToolbarToggleTool>) :
    Function<Boolean, Optional<EditorToolbarToggleTool>> {

    override fun apply(t: Boolean): Optional<EditorToolbarToggleTool> {
        return if (t) pendingTool else Optional.empty()
    }

}
