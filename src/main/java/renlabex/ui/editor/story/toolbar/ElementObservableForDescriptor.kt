/*
 * Resolves an optional element descriptor to a one-item stream of the matching element, wrapped in
 * Optional so that a missing descriptor still emits a value.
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

internal class ElementObservableForDescriptor(
    private val service: StoriesEditorContentService
) : Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<out Optional<StoriesEditorElement>>> {
    override fun apply(descriptor: Optional<StoriesEditorElementDescriptor>) =
        when (val unwrapped = descriptor.unwrap()) {
            // Without a descriptor, a single empty Optional is emitted rather than nothing, so
            // downstream filters and maps still receive an item.
            null -> Observable.just(Optional.empty<StoriesEditorElement>())
            else -> service.elementObservable(unwrapped).map(ElementToOptional).take(1)
        }
}
