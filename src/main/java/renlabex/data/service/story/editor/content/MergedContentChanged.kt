/*
 * Merges the content-changed streams of every element in a ServiceValues into one Unit stream, so
 * a change in any single element is seen downstream.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object MergedContentChanged : Function<
    ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>,
    ObservableSource<out Unit>
    > {
    override fun apply(
        elements: ServiceValues<StoriesEditorElementDescriptor, ConcreteStoriesEditorElement>,
    ) = Observable.merge(elements.previews().map { it.contentChangedObservable })
}
