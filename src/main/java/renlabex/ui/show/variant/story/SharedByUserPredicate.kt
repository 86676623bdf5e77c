/*
 * Implements Function but works as a test: it is true only when the optional holds a story that
 * has a user.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object SharedByUserPredicate : Function<Optional<StoryDetail>, Boolean> {
    override fun apply(it: Optional<StoryDetail>): Boolean {
        return it.unwrap()?.user != null
    }
}
