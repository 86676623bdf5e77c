/*
 * Given an editor service, reads the focused element once and builds a Triple via
 * MediaServiceTriple. It works like FocusedElementPreparationsFlatMap, but the Triple carries the
 * media service and a nullable descriptor.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class MediaServiceFlatMap(
    private val preparations: List<UriPreparation>
) : Function<StoriesEditorService,
        ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>>> {

    /**
     * take(1) means one preparations list yields at most one Triple. Because the descriptor slot
     * is nullable, a Triple is still emitted when unwrap gives no focused descriptor.
     */
    override fun apply(editorService: StoriesEditorService): ObservableSource<out Triple<StoriesEditorMediaService, List<UriPreparation>, StoriesEditorElementDescriptor?>> =
        editorService.contentService.focusedElementObservable.take(1L)
            .map(MediaServiceTriple(editorService, preparations))
}
