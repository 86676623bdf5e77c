/*
 * Function object returning a session's notesSaveService; NotesSaveServiceOptionalMapper passes it
 * to Optional.map to get the service out of an optional session.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object NotesSaveServiceSelector : (EducationSession) -> NotesSaveService {
    override fun invoke(session: EducationSession): NotesSaveService {
        return session.notesSaveService
    }
}
