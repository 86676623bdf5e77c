/*
 * Pulls the note's story elements out of an optional note detail and flattens them for cell
 * mapping.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.flattenElements

import io.reactivex.rxjava3.functions.Function

internal object ElementsExtractor : Function<Optional<NoteDetail>, List<FlatStoryElement>> {
    /**
     * An absent note or null elements yields an empty list, so the map still returns a non-null
     * value.
     */
    override fun apply(it: Optional<NoteDetail>): List<FlatStoryElement> =
        it.unwrap()?.elements?.flattenElements() ?: emptyList()
}
