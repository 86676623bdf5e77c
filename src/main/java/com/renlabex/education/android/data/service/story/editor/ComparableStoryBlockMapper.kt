/*
 * Wraps getComparableStoryBlock's result for a story block in an Optional, so a missing result can
 * travel through RxJava streams, which reject null items.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object ComparableStoryBlockMapper : Function<StoryBlock, Optional<StoryBlock>> {
    override fun apply(it: StoryBlock): Optional<StoryBlock> = getComparableStoryBlock(it).toOptional()
}
