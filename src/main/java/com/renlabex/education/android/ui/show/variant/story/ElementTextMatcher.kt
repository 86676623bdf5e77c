/*
 * Finds a captured element by diffId in each emitted list and returns the TextElement that the
 * matching Text element carries.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.TextElement
import io.reactivex.rxjava3.functions.Function

internal class ElementTextMatcher(

    private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<TextElement>> {

    override fun apply(elements: List<FlatStoryElement>): Optional<TextElement> {
        // Only the first diffId match counts. If it is media or absent, the cast yields null and
        // the result is an empty Optional.
        return (elements.firstOrNull { it.diffId == element.diffId } as? FlatStoryElement.Text)
            ?.element
            .toOptional()
    }
}
