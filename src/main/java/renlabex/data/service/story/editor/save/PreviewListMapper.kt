/*
 * Maps pending-story records to their previews one for one, keeping the input order, for use as an
 * RxJava map stage.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.StoryPreview

internal object PreviewListMapper : Function<List<RawPendingStoryInformation>, List<StoryPreview>> {

    override fun apply(rawPendings: List<RawPendingStoryInformation>): List<StoryPreview> {
        return rawPendings.map { it.preview }
    }
}
