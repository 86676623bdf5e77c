/*
 * Selects a root element's content-changed stream, so an RxJava operator can flat-map or switch
 * onto it.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

internal object ContentChangedObservableSelector : Function<
    ConcreteStoriesEditorRootElement,
    ObservableSource<out Unit>
    > {
    override fun apply(root: ConcreteStoriesEditorRootElement) = root.contentChangedObservable
}
