/*
 * Cuts a children list down to at most maxChildrenToDisplay entries, keeping the first ones in
 * order.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.user.ChildPreview
import io.reactivex.rxjava3.functions.Function

class ChildrenTakeMapper(
    private val maxChildrenToDisplay: Int
) : Function<List<ChildPreview>, List<ChildPreview>> {

    /**
     * take returns the whole list when it is shorter and throws for a negative limit.
     */
    override fun apply(it: List<ChildPreview>) = it.take(maxChildrenToDisplay)
}
