/*
 * Pulls the user out of an optional story detail and wraps it again as an optional; the safe call
 * hands null to toOptional when the optional holds no story.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object SharedByUserFunction : Function<Optional<StoryDetail>, Optional<UserPreview>> {
    override fun apply(it: Optional<StoryDetail>): Optional<UserPreview> {
        return it.unwrap()?.user.toOptional()
    }
}
