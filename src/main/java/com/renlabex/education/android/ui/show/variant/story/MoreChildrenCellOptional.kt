/*
 * Converts a boolean flag into an optional holding the fixed more-children cell: true yields the
 * cell, and false yields an empty optional, so no cell is added.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.TappableText
import io.reactivex.rxjava3.functions.Function

internal class MoreChildrenCellOptional(private val moreChildrenCell: TappableText) :
    Function<Boolean, Optional<TappableText>> {
    override fun apply(
        it: Boolean
    ) = when (it) {
        true -> moreChildrenCell.toOptional()
        false -> Optional.empty()
    }
}
