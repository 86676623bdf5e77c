/*
 * Maps an optional note detail to an optional user preview; an absent detail and a detail whose
 * user is null both produce an empty Optional.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

object SharedByUserFunction : Function<Optional<NoteDetail>, Optional<UserPreview>> {
    override fun apply(noteDetail: Optional<NoteDetail>): Optional<UserPreview> {
        return noteDetail!!.unwrap()?.user.toOptional()
    }
}
