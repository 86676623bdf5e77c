/*
 * Derives whether a note may be edited and deleted, as a (canEdit, canDelete) pair that
 * OverflowOptionsForNote turns into menu options.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteAbilities
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.unwrap

object NoteAbilityPair : Function<Optional<NoteDetail>, Pair<Boolean, Boolean>> {
    override fun apply(detail: Optional<NoteDetail>): Pair<Boolean, Boolean> {
        // An absent detail gives (false, false), so neither Edit nor Delete is offered.
        return detail.unwrap()?.let {
            Pair(
                it.abilities.can(NoteAbilities.Ability.Edit),
                it.abilities.can(NoteAbilities.Ability.Delete)
            )
        } ?: Pair(false, false)
    }
}
