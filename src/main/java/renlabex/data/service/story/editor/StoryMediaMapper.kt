/*
 * Returns a story row's media list, giving an empty list when the row's media is null.
 */
package renlabex.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.model.entity.Media

internal object StoryMediaMapper : Function<DorroTia, List<Media>> {
    override fun apply(it: DorroTia): List<Media> {
        return it.media.orEmpty()
    }
}
