/*
 * Takes the diff id of the list's last cell; for an empty list, null is what gets passed to
 * toOptional.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.ui.show.ShowCell
import renlabex.utility.extension.toOptional

internal object LastResponseCellDiffIdMapper :
    Function<List<ShowCell>, Optional<Any>> {

    override fun apply(it: List<ShowCell>) = it.lastOrNull()
        ?.diffId
        .toOptional()
}
