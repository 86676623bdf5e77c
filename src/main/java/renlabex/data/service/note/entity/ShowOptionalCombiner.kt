/*
 * Merges the stored and pending note details, taking the pending one whenever it holds a value and
 * otherwise the stored one, then wraps the result back into an Optional.
 */
package renlabex.data.service.note.entity

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object ShowOptionalCombiner :
    BiFunction<Optional<NoteDetail>, Optional<NoteDetail>, Optional<NoteDetail>> {

    override fun apply(real: Optional<NoteDetail>, pending: Optional<NoteDetail>) = (pending
        .unwrap() ?: real.unwrap())
        .toOptional()
}
