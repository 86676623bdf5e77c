/*
 * Maps a flattened media element to the MediaElement it wraps, for streams that need the
 * underlying element rather than the flattened wrapper.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.entity.display.MediaElement

internal object MediaToMediaElement : Function<FlatStoryElement.Media, MediaElement> {
    override fun apply(it: FlatStoryElement.Media) = it.element
}
