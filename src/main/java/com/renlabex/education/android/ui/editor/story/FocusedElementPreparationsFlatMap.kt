/*
 * Given an editor service, reads the focused element once and turns it into the
 * service/preparations/descriptor Triple via FocusedElementTriple. That Triple is the shape
 * AttachMediaConsumer accepts.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class FocusedElementPreparationsFlatMap(
    private val preparations: List<UriPreparation>
) : Function<StoriesEditorService, ObservableSource<out Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>>> {

    /**
     * Only the first value of the focus observable is used, so one list of preparations is bundled
     * once and not again on each later focus change.
     */
    override fun apply(service: StoriesEditorService): ObservableSource<out Triple<StoriesEditorService, List<UriPreparation>, StoriesEditorElementDescriptor>> =
        service.contentService.focusedElementObservable.take(1L)
            .map(FocusedElementTriple(service, preparations))
}
