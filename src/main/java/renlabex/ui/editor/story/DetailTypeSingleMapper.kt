/*
 * Maps an editor service to the single from its detail service that yields the detail type, for a
 * single-returning flat-mapping operator.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType

object DetailTypeSingleMapper : Function<StoriesEditorService, SingleSource<StoriesEditorDetailType>> {
    override fun apply(it: StoriesEditorService) = it.detailService.typeSingle
}
