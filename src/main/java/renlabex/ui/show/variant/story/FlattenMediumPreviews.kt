/*
 * Concatenates every element's medium previews into one list, keeping element order.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.entity.display.StoryElement

internal object FlattenMediumPreviews : Function<List<StoryElement>, List<MediumPreview>> {

    override fun apply(elements: List<StoryElement>): List<MediumPreview> {
        // One mutable list is created per call and filled in place; elements with previews [a, b]
        // and [c] give [a, b, c].
        return elements
            .fold(mutableListOf(), { accumulator, element ->
                accumulator.also {
                    accumulator.addAll(element.mediumPreviews)
                }
            })
    }
}
