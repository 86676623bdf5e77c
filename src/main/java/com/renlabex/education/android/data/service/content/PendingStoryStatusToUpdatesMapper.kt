/*
 * Has the same body as PendingRequestStatusToUpdatesMapper: each status information becomes one
 * StoryUpdate preview, in order. Unlike that one, this object is public.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import io.reactivex.rxjava3.functions.Function

object PendingStoryStatusToUpdatesMapper : Function<List<StoryUpdateStatusInformation>, List<ContentActivityPreview.StoryUpdate>> {
    override fun apply(pendingStories: List<StoryUpdateStatusInformation>): List<ContentActivityPreview.StoryUpdate> {
        return pendingStories.map(ContentActivityPreview::StoryUpdate)
    }
}
