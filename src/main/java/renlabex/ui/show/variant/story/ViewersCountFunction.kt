/*
 * Reads a story's view count, and uses zero when the optional holds no story or the safe call
 * yields null.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object ViewersCountFunction : Function<Optional<StoryDetail>, Int> {
    override fun apply(it: Optional<StoryDetail>): Int {
        return it.unwrap()?.viewsCount ?: 0
    }
}
