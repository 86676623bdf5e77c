/*
 * Reports whether the story detail has arrived: true exactly when the Optional holds a value.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail

internal object IsDetailPresent : Function<Optional<StoryDetail>, Boolean> {
    override fun apply(it: Optional<StoryDetail>): Boolean {
        return it.isPresent
    }
}
