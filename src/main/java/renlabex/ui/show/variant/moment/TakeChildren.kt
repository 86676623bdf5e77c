/*
 * Keeps at most the first maxChildrenToDisplay child previews; with limit 3, five children become
 * the first three, and a shorter list stays whole.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

internal class TakeChildren(private val maxChildrenToDisplay: Int) :
    Function<List<ChildPreview>, List<ChildPreview>> {
    override fun apply(it: List<ChildPreview>): List<ChildPreview> =
        it.take(maxChildrenToDisplay)
}
