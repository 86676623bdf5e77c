/*
 * Passes a story block through getComparableStoryBlock and wraps whatever it returns in an
 * Optional using the toOptional extension.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.api.entity.StoryBlock
import renlabex.utility.extension.toOptional

internal object ComparableStoryBlockOptionalMapper : Function<StoryBlock, Optional<StoryBlock>> {
    override fun apply(it: StoryBlock): Optional<StoryBlock> {
        return getComparableStoryBlock(it).toOptional()
    }
}
