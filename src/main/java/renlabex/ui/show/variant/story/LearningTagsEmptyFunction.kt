/*
 * Reports whether a story's learning tags are missing or empty; an absent story, a null tag list
 * and zero tags all yield true.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object LearningTagsEmptyFunction : Function<Optional<StoryDetail>, Boolean> {
    override fun apply(it: Optional<StoryDetail>): Boolean {
        return it.unwrap()?.learningTags.isNullOrEmpty()
    }
}
