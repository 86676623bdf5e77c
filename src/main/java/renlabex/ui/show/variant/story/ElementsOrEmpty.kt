/*
 * Extracts the story's display elements as a list.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.utility.extension.unwrap

internal object ElementsOrEmpty : Function<Optional<StoryDetail>, List<StoryElement>> {

    override fun apply(it: Optional<StoryDetail>): List<StoryElement> {
        // An absent detail and null elements both give an empty list, so the flattening step
        // always receives a list.
        return it
            .unwrap()
            ?.elements ?: emptyList()
    }
}
