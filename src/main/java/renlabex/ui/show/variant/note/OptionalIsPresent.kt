/*
 * Maps an optional note detail to whether it holds a value, so an empty Optional gives false.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail

object OptionalIsPresent : Function<Optional<NoteDetail>, Boolean> {
    override fun apply(it: Optional<NoteDetail>): Boolean {
        return it.isPresent
    }
}
