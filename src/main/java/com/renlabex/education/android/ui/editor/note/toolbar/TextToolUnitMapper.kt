/*
 * Discards the toggled tool value and emits Unit, so a filtered text-tool toggle becomes a plain
 * trigger signal.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

object TextToolUnitMapper : Function<Optional<EditorToolbarToggleTool>, Unit> {

    override fun apply(optionalTool: Optional<EditorToolbarToggleTool>) = Unit
}
