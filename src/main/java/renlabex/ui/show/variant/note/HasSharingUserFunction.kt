/*
 * Reports whether a note detail is present and has a user; an empty Optional yields false.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.unwrap

object HasSharingUserFunction : Function<Optional<NoteDetail>, Boolean> {
    override fun apply(it: Optional<NoteDetail>): Boolean {
        return it!!.unwrap()?.user != null
    }
}
