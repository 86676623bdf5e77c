/*
 * Turns a focus descriptor into a one-shot Unit signal meaning that no text is focused.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class NotFocusingTextMapper(private val service: StoriesEditorContentService) :
        Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<out Unit>> {
    
    override fun apply(focus: Optional<StoriesEditorElementDescriptor>): ObservableSource<out Unit> {
        // Emits once when nothing is focused or the focused element is media; a focused text or
        // title element completes without emitting, so no signal fires.
        return focus.unwrap()?.let { it ->
            service.elementObservable(it)
                    .take(1)
                    .filter(MediaElementFilter)
                    .map(ElementToUnitMapper)
        } ?: Observable.just(Unit)
    }
}
