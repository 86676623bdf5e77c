/*
 * Resolves one focus descriptor into a one-shot stream of the matching element, or of an empty
 * Optional when nothing is focused; FocusedElementObservableMapper applies it through switchMap.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class FocusedElementOptionalMapper(private val service: StoriesEditorContentService) :
        Function<Optional<StoriesEditorElementDescriptor>,
                ObservableSource<out Optional<StoriesEditorElement>>> {
    
    override fun apply(descriptor: Optional<StoriesEditorElementDescriptor>):
            ObservableSource<out Optional<StoriesEditorElement>> {
        
        // An empty descriptor short-circuits to a single empty Optional, so downstream still
        // learns that focus was lost.
        val element = descriptor.unwrap() ?:
                return Observable.just(Optional.empty<StoriesEditorElement>())
        
        // Wrapping in an Optional keeps the element case and the no-focus case in one stream type.
        return service.elementObservable(element)
                // Only the element's current state is used
                .take(1)
                .map(ElementToOptionalMapper)
    }
}
