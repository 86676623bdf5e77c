/*
 * Pulls the subtitle from an optional note detail, passing null to toOptional when either the
 * detail or its subtitle is missing.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

object NoteSubtitle : Function<Optional<NoteDetail>, Optional<String>> {
    override fun apply(it: Optional<NoteDetail>): Optional<String> {
        return it.unwrap()?.subtitle.toOptional()
    }
}
