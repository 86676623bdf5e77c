/*
 * Passes only Optionals that hold a destination, so empty ones never reach the merged scroll
 * stream.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.ui.NoteShowDestinationPoint

object OptionalPresentPredicate : Predicate<Optional<NoteShowDestinationPoint>> {
    override fun test(it: Optional<NoteShowDestinationPoint>): Boolean {
        return it!!.isPresent
    }
}
