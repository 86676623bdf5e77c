/*
 * Pulls the notes save service out of an optional session; Optional.map reads the property only
 * when a session is present and otherwise returns empty.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.session.EducationSession

internal object SessionToNotesSaveService : Function<Optional<EducationSession>, Optional<NotesSaveService>> {
    override fun apply(session: Optional<EducationSession>): Optional<NotesSaveService> {
        return session.map(EducationSession::notesSaveService)
    }
}
