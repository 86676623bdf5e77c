/*
 * Wraps each story preview in a Story preview. The output has the same order and count as the
 * input.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreview

internal object StoryPreviewsMapper :
    Function<List<StoryPreview>, List<ContentActivityPreview.Story>> {
    override fun apply(pendingStories: List<StoryPreview>): List<ContentActivityPreview.Story> {
        // An empty input gives an empty list.
        return pendingStories.map { ContentActivityPreview.Story(it) }
    }
}
