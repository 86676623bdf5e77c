/*
 * Extracts a story's like count, and falls back to zero when the optional holds no story.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object LikesCountFunction : Function<Optional<StoryDetail>, Long> {
    override fun apply(it: Optional<StoryDetail>): Long {
        return it.unwrap()?.likesCount ?: 0L
    }
}
