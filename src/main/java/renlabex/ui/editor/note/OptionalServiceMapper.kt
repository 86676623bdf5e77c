/*
 * Wraps each editor service in an Optional through toOptional, so ServiceViewStatePairer can pair
 * it with a view state.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.note.editor.NotesEditorService
import renlabex.utility.extension.toOptional

object OptionalServiceMapper : Function<NotesEditorService, Optional<NotesEditorService>> {
    override fun apply(it: NotesEditorService) = it.toOptional()
}
