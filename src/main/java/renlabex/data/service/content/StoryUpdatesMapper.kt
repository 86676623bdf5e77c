/*
 * Wraps each status information entry in a StoryUpdate preview. The result has the same order and
 * count, and it behaves the same as PendingStoryUpdatesMapper.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation

internal object StoryUpdatesMapper :
    Function<List<StoryUpdateStatusInformation>, List<ContentActivityPreview.StoryUpdate>> {

    override fun apply(pendingStories: List<StoryUpdateStatusInformation>): List<ContentActivityPreview.StoryUpdate> {
        return pendingStories.map { ContentActivityPreview.StoryUpdate(it) }
    }
}
