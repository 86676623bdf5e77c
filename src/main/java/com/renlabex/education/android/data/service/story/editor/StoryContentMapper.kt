/*
 * Picks the content block out of a story row, giving null when the row has no content.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryBlock
import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function

internal object StoryContentMapper : Function<DorroTia, StoryBlock?> {
    override fun apply(it: DorroTia): StoryBlock? = it.content
}
