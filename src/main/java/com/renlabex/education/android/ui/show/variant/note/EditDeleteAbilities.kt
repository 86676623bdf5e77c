/*
 * Reads whether the note detail permits editing and deleting, as a pair in that order, which
 * OverflowOptionsList turns into menu options.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteAbilities
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object EditDeleteAbilities : Function<Optional<NoteDetail>, Pair<Boolean, Boolean>> {
    override fun apply(detail: Optional<NoteDetail>): Pair<Boolean, Boolean> {
        // An absent detail yields false to false, so no edit or delete option appears until a
        // detail is present.
        return detail.unwrap()?.let {
            it.abilities.can(NoteAbilities.Ability.Edit) to it.abilities.can(NoteAbilities.Ability.Delete)
        } ?: false to false
    }
}
