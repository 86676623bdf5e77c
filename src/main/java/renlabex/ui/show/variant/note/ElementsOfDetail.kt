/*
 * Reads the story elements of an optional note detail, giving an empty list when the detail is
 * absent or its elements are null.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.utility.extension.unwrap

object ElementsOfDetail : Function<Optional<NoteDetail>, List<StoryElement>> {
    override fun apply(it: Optional<NoteDetail>): List<StoryElement> {
        return it.unwrap()?.elements.orEmpty()
    }
}
