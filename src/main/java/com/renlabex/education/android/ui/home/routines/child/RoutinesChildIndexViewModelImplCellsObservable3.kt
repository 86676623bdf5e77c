/*
 * Prepends the refresh error cell to the preview cells when the flag is true, and yields an empty
 * list when there are no previews.
 */
package com.renlabex.education.android.ui.home.routines.child

import io.reactivex.rxjava3.functions.BiFunction

internal class RoutinesChildIndexViewModelImplCellsObservable3(
    private val refreshErrorCell: RefreshError
) : BiFunction<List<RoutinesChildIndexCell>, Boolean, List<RoutinesChildIndexCell>> {
    override fun apply(previews: List<RoutinesChildIndexCell>, includeRefreshError: Boolean): List<RoutinesChildIndexCell> {
        // An empty preview list gives an empty result even when the flag is true, so the error
        // cell never appears alone.
        if (previews.isEmpty()) return emptyList()
        return buildList(previews.size + 1) {
            if (includeRefreshError) {
                add(refreshErrorCell)
            }
            addAll(previews)
        }
    }
}
