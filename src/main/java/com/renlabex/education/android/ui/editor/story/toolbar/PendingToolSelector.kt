/*
 * Holds one tool chosen at construction and, for each boolean, returns that tool on true or an
 * empty Optional on false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal class PendingToolSelector(
    private val pendingTool: Optional<EditorToolbarToggleTool>,
) : Function<Boolean, Optional<EditorToolbarToggleTool>> {
    override fun apply(boolean: Boolean) =
        if (boolean) {
            // The held Optional may itself be empty, so a true input does not guarantee a tool.
            pendingTool
        } else {
            Optional.empty()
        }
}
