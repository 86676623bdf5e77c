/*
 * Looks up the story detail for one descriptor in a list of pending stories and returns it as an
 * Optional.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.toOptional

internal class PendingStoryDetailFinder(
    private val descriptor: StoryDescriptor
) : Function<List<RawPendingStoryInformation>, Optional<StoryDetail>> {

    override fun apply(stories: List<RawPendingStoryInformation>): Optional<StoryDetail> {
        // find returns the first entry whose descriptor equals the one given. A miss gives null,
        // which then passes through toOptional.
        return stories
            .find { story ->
                story.storyDescriptor == descriptor
            }
            ?.detail
            .toOptional()
    }
}
