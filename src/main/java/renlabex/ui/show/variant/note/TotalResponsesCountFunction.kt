/*
 * Reads the total comment count from an optional note detail and converts it to Int; an absent
 * detail or a null count gives 0.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.unwrap

object TotalResponsesCountFunction : Function<Optional<NoteDetail>, Int> {
    override fun apply(noteDetail: Optional<NoteDetail>): Int {
        return noteDetail!!.unwrap()?.commentsCount?.toInt() ?: 0
    }
}
