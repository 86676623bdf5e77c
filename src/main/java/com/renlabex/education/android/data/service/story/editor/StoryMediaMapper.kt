/*
 * Extracts a story row's media list, substituting an empty list when the column is null, so the
 * result is never null.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.model.entity.Media
import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function

internal object StoryMediaMapper : Function<DorroTia, List<Media>> {
    override fun apply(it: DorroTia): List<Media> = it.media ?: emptyList()
}
