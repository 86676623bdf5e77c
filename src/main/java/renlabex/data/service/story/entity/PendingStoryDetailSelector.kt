/*
 * Merges the stored and the locally pending story detail into one optional: the pending detail
 * wins whenever it unwraps to a value, otherwise the real one is passed on.
 */
package renlabex.data.service.story.entity

import io.reactivex.rxjava3.functions.BiFunction
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional

/**
 * Prefers the pending [StoryDetail] over the real one
 */
internal object PendingStoryDetailSelector : BiFunction<Optional<StoryDetail>, Optional<StoryDetail>, Optional<StoryDetail>> {
    override fun apply(real: Optional<StoryDetail>, pending: Optional<StoryDetail>): Optional<StoryDetail> {
        val pendingData = pending.unwrap()
        return (pendingData ?: real.unwrap()).toOptional()
    }
}
