/*
 * Turns a (canEdit, canDelete) pair into overflow menu options, with Edit placed before Delete.
 * For example, (true, false) gives [Edit] and (false, false) gives an empty list.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.show.OverFlowOptions

object OverflowOptionsForNote : Function<Pair<Boolean, Boolean>, List<OverFlowOptions>> {
    override fun apply(pair: Pair<Boolean, Boolean>): List<OverFlowOptions> {
        return mutableListOf<OverFlowOptions>().apply {
            if (pair.first) {
                add(OverFlowOptions.Edit)
            }

            if (pair.second) {
                add(OverFlowOptions.Delete)
            }
        }
    }
}
