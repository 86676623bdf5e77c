/*
 * Builds overflow options from an (edit, delete) flag pair, always with Edit before Delete. The
 * pair (false, false) gives an empty list.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.education.android.ui.show.OverFlowOptions
import io.reactivex.rxjava3.functions.Function

object OverflowOptionsMapper : Function<Pair<Boolean, Boolean>, List<OverFlowOptions>> {
    override fun apply(pair: Pair<Boolean, Boolean>): List<OverFlowOptions> {
        val (edit, delete) = pair

        return buildList<OverFlowOptions> {
            if (edit) {
                add(OverFlowOptions.Edit)
            }

            if (delete) {
                add(OverFlowOptions.Delete)
            }
        }
    }
}
