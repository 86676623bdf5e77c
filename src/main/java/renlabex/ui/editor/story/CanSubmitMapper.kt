/*
 * Maps an editor service to the can-submit stream held by its detail service, so a flat-mapping
 * operator can subscribe to it.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService

object CanSubmitMapper : Function<StoriesEditorService, ObservableSource<Boolean>> {
    override fun apply(it: StoriesEditorService) = it.detailService.canSubmitObservable
}
