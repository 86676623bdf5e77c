/*
 * Converts an editor service to an Optional via toOptional, so the service stream can be merged
 * with an empty-Optional fallback.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.utility.extension.toOptional

internal object OptionalServiceMapper : Function<NotesEditorService, Optional<NotesEditorService>> {

    override fun apply(it: NotesEditorService): Optional<NotesEditorService> {
        return it.toOptional()
    }
}
