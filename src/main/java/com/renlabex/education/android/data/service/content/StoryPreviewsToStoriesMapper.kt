/*
 * Wraps each story preview as a Story content activity preview, keeping count and order.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.preview.StoryPreview
import io.reactivex.rxjava3.functions.Function

internal object StoryPreviewsToStoriesMapper : Function<List<StoryPreview>, List<ContentActivityPreview.Story>> {
    override fun apply(pendingStories: List<StoryPreview>): List<ContentActivityPreview.Story> {
        return pendingStories.map(ContentActivityPreview::Story)
    }
}
