/*
 * Maps a flattened media element to its isInGroup flag, so a stream of media becomes a stream of
 * booleans.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.display.FlatStoryElement

internal object IsMediaInGroup : Function<FlatStoryElement.Media, Boolean> {
    override fun apply(it: FlatStoryElement.Media): Boolean = it.isInGroup
}
