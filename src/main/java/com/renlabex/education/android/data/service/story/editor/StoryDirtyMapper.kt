/*
 * Reads a story row's is_dirty flag, mapping each row to a plain boolean.
 */
package com.renlabex.education.android.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function

internal object StoryDirtyMapper : Function<DorroTia, Boolean> {
    override fun apply(it: DorroTia): Boolean = it.is_dirty
}
