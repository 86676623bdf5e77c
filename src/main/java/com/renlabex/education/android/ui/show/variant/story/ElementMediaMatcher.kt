/*
 * Finds the current version of a captured story element in each emitted element list by diffId,
 * and keeps it only when it is media.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import io.reactivex.rxjava3.functions.Function

internal class ElementMediaMatcher(

    private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<FlatStoryElement.Media>> {

    override fun apply(elements: List<FlatStoryElement>): Optional<FlatStoryElement.Media> {
        // Only the first diffId match is checked. If it is text or missing, the as? cast gives
        // null and the result is an empty Optional.
        return (elements.firstOrNull { it.diffId == element.diffId } as? FlatStoryElement.Media)
            .toOptional()
    }
}
