/*
 * For a chosen element, takes the first editor service, pairs its content service with that
 * element, and then defers to AddAfterElementPairs, so a pair is emitted only if the add-after
 * check passes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ElementContentServiceSource(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<StoriesEditorElementDescriptor, ObservableSource<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>>> {
    /**
     * take(1) keeps later editor services from starting the check again.
     */
    override fun apply(descriptor: StoriesEditorElementDescriptor): ObservableSource<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> = editorServiceObservable
        .take(1)
        .map(ContentServiceWithElement(descriptor))
        .switchMap(AddAfterElementPairs)
}
