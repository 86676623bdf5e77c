/*
 * Finds the first element in a list whose diffId equals that of the text element given at
 * construction, and returns the TextElement it wraps as an Optional.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.TextElement
import renlabex.utility.extension.toOptional

internal class FindTextElement(private val element: FlatStoryElement) :
    Function<List<FlatStoryElement>, Optional<TextElement>> {
    /**
     * A match that is not a Text, or no match, yields null for toOptional; a constructor element
     * that is not a Text makes the cast throw on a non-empty list.
     */
    override fun apply(elements: List<FlatStoryElement>): Optional<TextElement> =
        elements
            .firstOrNull { it.diffId == (element as FlatStoryElement.Text).diffId }
            .let { it as? FlatStoryElement.Text }
            .let { it?.element }
            .toOptional()
}
