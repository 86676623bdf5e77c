/*
 * Extracts the story elements of a note detail. It returns an empty list when the detail is absent
 * or has no elements, so later mapping such as MediumPreviewsOfElements never sees null.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import io.reactivex.rxjava3.functions.Function

internal object DetailElements : Function<Optional<NoteDetail>, List<StoryElement>> {
    override fun apply(it: Optional<NoteDetail>): List<StoryElement> {
        return it.unwrap()?.elements ?: listOf()
    }
}
