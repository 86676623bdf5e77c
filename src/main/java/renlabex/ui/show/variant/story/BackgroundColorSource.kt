/*
 * Picks the background colour of the story's first element and wraps it as an optional
 * ColorSource.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.entity.StoryDetail
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object BackgroundColorSource : Function<Optional<StoryDetail>, Optional<ColorSource>> {

    override fun apply(detail: Optional<StoryDetail>): Optional<ColorSource> {

        // The chain yields null when the detail is absent, when the element list is empty or when
        // the first element has no colour; later elements are never consulted.
        val colorInt = detail
            .unwrap()
            ?.elements
            ?.firstOrNull()
            ?.backgroundColor
            ?.let(::ColorInt)

        return colorInt.toOptional()
    }
}
