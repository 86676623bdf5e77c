/*
 * Tells whether a list of child previews is longer than the display limit; with limit 3, four
 * children give true and three give false.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

internal class HasMoreChildren(private val maxChildrenToDisplay: Int) :
    Function<List<ChildPreview>, Boolean> {
    override fun apply(it: List<ChildPreview>): Boolean = it.size - maxChildrenToDisplay > 0
}
