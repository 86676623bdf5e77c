/*
 * Reads the story's subtitle into an Optional.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object SubtitleOptional : Function<Optional<StoryDetail>, Optional<String>> {

    override fun apply(it: Optional<StoryDetail>): Optional<String> {
        // The safe call hands null to toOptional both when the detail is absent and when the
        // subtitle itself is null.
        return it.unwrap()
            ?.subtitle
            .toOptional()
    }
}
