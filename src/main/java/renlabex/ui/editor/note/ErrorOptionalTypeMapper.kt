/*
 * Turns an editor type into an Optional through the toOptional extension, for streams that carry
 * the type as an Optional.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.detail.NotesEditorType
import renlabex.utility.extension.toOptional

internal object ErrorOptionalTypeMapper : Function<NotesEditorType, Optional<NotesEditorType>> {

    override fun apply(it: NotesEditorType): Optional<NotesEditorType> {
        return it.toOptional()
    }
}
