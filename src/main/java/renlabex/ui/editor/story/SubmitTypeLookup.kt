/*
 * Switches from an editor service to its detail service's submit type stream, which is returned as
 * is, without take(1), so it keeps emitting for as long as that stream does.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorSubmitType

/**
 * Determines [StoriesEditorSubmitType]
 * of the current editing story.
 */
internal object SubmitTypeLookup :
    Function<StoriesEditorService, ObservableSource<out StoriesEditorSubmitType>> {

    override fun apply(storiesEditorService: StoriesEditorService) =
        storiesEditorService.detailService.submitTypeObservable
}
