/*
 * Turns an optional moment detail into the flat list of its story elements via flattenElements.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.flattenElements
import renlabex.utility.extension.unwrap

internal object FlattenMomentElements :
    Function<Optional<MomentDetail>, List<FlatStoryElement>> {
    /**
     * When unwrap yields no detail, or a step in the chain gives null, orEmpty returns an empty
     * list, so callers never get null.
     */
    override fun apply(it: Optional<MomentDetail>): List<FlatStoryElement> =
        it
            .unwrap()
            ?.let(MomentDetail::elements)
            ?.flattenElements()
            .orEmpty()
}
