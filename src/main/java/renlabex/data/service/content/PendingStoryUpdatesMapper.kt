/*
 * Wraps each status information entry in a StoryUpdate preview. Order and count are kept, and the
 * mapping matches StoryUpdatesMapper.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation

internal object PendingStoryUpdatesMapper :
    Function<List<StoryUpdateStatusInformation>, List<ContentActivityPreview.StoryUpdate>> {

    override fun apply(pendingStories: List<StoryUpdateStatusInformation>): List<ContentActivityPreview.StoryUpdate> {
        return pendingStories.map { ContentActivityPreview.StoryUpdate(it) }
    }
}
