/*
 * Reads the stored is_dirty flag of a story row as a Boolean.
 */
package renlabex.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function

internal object StoryIsDirtyMapper : Function<DorroTia, Boolean> {
    override fun apply(it: DorroTia): Boolean {
        return it.is_dirty
    }
}
