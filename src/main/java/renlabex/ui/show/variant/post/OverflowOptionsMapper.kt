/*
 * Builds the overflow menu options from an edit and delete flag pair, such as the one
 * AbilitiesPairMapper produces.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

import renlabex.ui.show.OverFlowOptions

internal object OverflowOptionsMapper :
    Function<Pair<Boolean, Boolean>, List<OverFlowOptions>> {

    override fun apply(pair: Pair<Boolean, Boolean>) = pair.let {
        val canEdit = it.first
        val canDelete = it.second
        // Edit always comes before Delete; (true, false) yields [Edit], and (false, false) yields
        // an empty menu.
        buildList {
            if (canEdit) add(OverFlowOptions.Edit)
            if (canDelete) add(OverFlowOptions.Delete)
        }
    }
}
