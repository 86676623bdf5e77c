/*
 * Returns the story's learning tags as ValvoLia previews, and gives an empty list when the
 * optional holds no story or the tags are null, so callers always get a list.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.unwrap

internal object ValvoLiaViewModelsFunction : Function<Optional<StoryDetail>, List<ValvoLiaPreview>> {
    override fun apply(it: Optional<StoryDetail>): List<ValvoLiaPreview> {
        return it.unwrap()?.learningTags ?: emptyList()
    }
}
