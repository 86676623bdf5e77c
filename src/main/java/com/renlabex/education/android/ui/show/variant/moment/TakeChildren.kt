package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

/**
 * Cuts a children list down to its first maxChildrenToDisplay entries. Shorter lists pass through
 * whole, zero gives an empty list, and a negative limit makes take throw.
 */
internal class TakeChildren(
    private val maxChildrenToDisplay: Int
) : Function<List<ChildPreview>, List<ChildPreview>> {
    override fun apply(children: List<ChildPreview>): List<ChildPreview> = children.take(maxChildrenToDisplay)
}
