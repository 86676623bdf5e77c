/*
 * Rx mapper from a has-more flag to an optional "more children" tappable cell; its Boolean input
 * has the same shape as HasMoreChildrenFunction's output.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.TappableText
import io.reactivex.rxjava3.functions.Function

internal class MoreChildrenCellFunction(
        private val moreChildrenCell: TappableText
) : Function<Boolean, Optional<TappableText>> {
    override fun apply(it: Boolean): Optional<TappableText> {
        // Every true input returns the same cell instance, while false gives an empty Optional so
        // the cell is left out.
        return if (it) moreChildrenCell.toOptional() else Optional.empty()
    }
}
