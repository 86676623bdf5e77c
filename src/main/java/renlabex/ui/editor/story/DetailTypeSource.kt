/*
 * Exposes the detail service's single detail type as an Observable, so it fits Observable
 * operators; it emits at most one value, then completes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType

internal object DetailTypeSource : Function<StoriesEditorService, ObservableSource<StoriesEditorDetailType>> {
    override fun apply(service: StoriesEditorService) = service.detailService.typeSingle.toObservable()
}
