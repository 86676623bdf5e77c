/*
 * Concatenates the medium previews of all story elements into one list, in element order.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.entity.display.StoryElement

/**
 * Collects the medium previews of all elements into one list.
 */
internal object FlattenMediumPreviews : Function<List<StoryElement>, List<MediumPreview>> {
    /**
     * One mutable list is created and appended to for each element; an empty element list yields
     * an empty list.
     */
    override fun apply(elements: List<StoryElement>): List<MediumPreview> =
        elements.fold(mutableListOf()) { accumulator: MutableList<MediumPreview>,
                                         element: StoryElement ->
            accumulator.apply {
                // Elements with 2 and 3 previews give 5 previews, the first element's first.
                addAll(element.mediumPreviews)
            }
        }
}
