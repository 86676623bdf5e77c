/*
 * Used in ToggledToolMapper after ToolPredicate, this turns a tool that passed the text check into
 * a plain signal.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

// Discards the toggled tool and emits Unit
internal object ToolToUnitMapper : Function<Optional<EditorToolbarToggleTool?>, Unit> {
    override fun apply(ignore: Optional<EditorToolbarToggleTool?>) = Unit
}
