/*
 * Turns the edit and delete permission pair into overflow options, with Edit before Delete; true
 * to false gives just Edit, and false to false gives an empty list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.ui.show.OverFlowOptions
import io.reactivex.rxjava3.functions.Function

internal object OverflowOptionsList : Function<Pair<Boolean, Boolean>, List<OverFlowOptions>> {
    override fun apply(pair: Pair<Boolean, Boolean>): List<OverFlowOptions> {
        val (canEdit, canDelete) = pair

        return buildList<OverFlowOptions> {
            if (canEdit) add(OverFlowOptions.Edit)
            if (canDelete) add(OverFlowOptions.Delete)
        }
    }
}
