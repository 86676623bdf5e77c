package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.detail.StoriesEditorSubmitType

/**
 * Determines submit type of the working story by looking at the [editorService].
 */
internal object SubmitTypeMapper : Function<StoriesEditorService, ObservableSource<out StoriesEditorSubmitType>> {

    /**
     * The submit type observable is returned as is, with no take, so every later change of submit
     * type is emitted downstream.
     */
    override fun apply(editorService: StoriesEditorService) =
        editorService.detailService.submitTypeObservable
}
