/*
 * Wraps each status information in a StoryUpdate preview one to one, keeping size and order. An
 * empty input gives an empty list.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation
import io.reactivex.rxjava3.functions.Function

object PendingRequestStatusToUpdatesMapper : Function<List<StoryUpdateStatusInformation>, List<ContentActivityPreview.StoryUpdate>> {
    override fun apply(pendingStories: List<StoryUpdateStatusInformation>): List<ContentActivityPreview.StoryUpdate> {
        return pendingStories.map(ContentActivityPreview::StoryUpdate)
    }
}
