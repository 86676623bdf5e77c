/*
 * Reads a story's comment count converted to Int, and gives zero whenever the safe-call chain
 * yields null, for example for an empty optional.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object TotalResponsesCountFunction : Function<Optional<StoryDetail>, Int> {
    override fun apply(it: Optional<StoryDetail>): Int {
        return it.unwrap()?.commentsCount?.toInt() ?: 0
    }
}
