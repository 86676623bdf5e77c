/*
 * Finds the first element in a list whose diffId equals that of the element given at construction,
 * and keeps it only if it is itself a Media; otherwise null goes to toOptional.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.utility.extension.toOptional

internal class FindMediaElement(private val element: FlatStoryElement) :
    Function<List<FlatStoryElement>, Optional<FlatStoryElement.Media>> {
    /**
     * The constructor element must be a FlatStoryElement.Media, or the cast throws
     * ClassCastException once a non-empty list is searched.
     */
    override fun apply(elements: List<FlatStoryElement>): Optional<FlatStoryElement.Media> =
        elements
            .firstOrNull { it.diffId == (element as FlatStoryElement.Media).diffId }
            .let { it as? FlatStoryElement.Media }
            .toOptional()
}
