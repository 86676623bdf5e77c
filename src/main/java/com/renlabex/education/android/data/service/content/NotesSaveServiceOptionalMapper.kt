/*
 * Maps an optional session to an optional NotesSaveService by handing NotesSaveServiceSelector to
 * Optional.map; the output type is exactly the input that PendingNotesFunction takes, so the two
 * can be chained.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object NotesSaveServiceOptionalMapper : Function<Optional<EducationSession>, Optional<NotesSaveService>> {
    override fun apply(session: Optional<EducationSession>): Optional<NotesSaveService> {
        return session.map(NotesSaveServiceSelector)
    }
}
