/*
 * Concatenates every element's medium previews into one list, keeping element order and then each
 * element's own order.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.entity.display.StoryElement

object FlattenMediaPreviews : Function<List<StoryElement>, List<MediumPreview>> {
    override fun apply(elements: List<StoryElement>): List<MediumPreview> {
        // fold starts from a new mutable list and appends in place; for example, elements with 2
        // and 3 previews give 5.
        return elements.fold(mutableListOf()) { accumulator, element ->
            accumulator += element.mediumPreviews
            accumulator
        }
    }
}
