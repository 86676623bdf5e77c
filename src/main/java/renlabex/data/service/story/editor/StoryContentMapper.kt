/*
 * Extracts the content StoryBlock from a story row, so a stream of rows can be mapped to their
 * content.
 */
package renlabex.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.entity.StoryBlock

internal object StoryContentMapper : Function<DorroTia, StoryBlock> {
    override fun apply(it: DorroTia): StoryBlock {
        return it.content
    }
}
