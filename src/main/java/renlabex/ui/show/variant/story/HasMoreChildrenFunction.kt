/*
 * Reports whether a child preview list is longer than the display limit; with a limit of 3, four
 * children give true and three give false.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

internal class HasMoreChildrenFunction(
        private val maxChildrenToDisplay: Int
) : Function<List<ChildPreview>, Boolean> {
    override fun apply(it: List<ChildPreview>): Boolean {
        return it.size - maxChildrenToDisplay > 0
    }
}
