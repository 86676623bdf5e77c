/*
 * Turns an optional story detail into three permission flags, ordered edit, collaboration, delete,
 * which is the order OverflowOptionsMapper reads them in.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.story.entity.comments.StoryAbilities
import renlabex.utility.extension.unwrap

internal object AbilityFlags : Function<Optional<StoryDetail>, Triple<Boolean, Boolean, Boolean>> {
    override fun apply(detail: Optional<StoryDetail>): Triple<Boolean, Boolean, Boolean> {

        // When the detail is absent, every flag falls back to false from this pair.
        val def = false to false
        return detail
            .unwrap()
            ?.run {

                // A null hasCollaboration counts as false, so the middle flag is never null.
                Triple(
                    first = abilities.can(StoryAbilities.AbilityKey.Edit),
                    second = hasCollaboration ?: false,
                    third = abilities.can(StoryAbilities.AbilityKey.Delete)
                )
            }
            ?: Triple(def.first, def.second, def.second)
    }
}
