/*
 * Extracts the story detail's elements as a flat list, turning an empty optional or absent
 * elements into an empty list, so downstream mapping gets a non-null list.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.entity.StoryDetail
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.flattenElements
import io.reactivex.rxjava3.functions.Function

internal object FlattenElements : Function<Optional<StoryDetail>, List<FlatStoryElement>> {
    override fun apply(
        it: Optional<StoryDetail>
    ): List<FlatStoryElement> = it.unwrap()?.elements?.flattenElements().orEmpty()
}
