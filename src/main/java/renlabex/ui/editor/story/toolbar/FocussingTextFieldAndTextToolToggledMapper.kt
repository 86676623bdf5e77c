/*
 * Given a focus descriptor, emits through WaitForTextToolToggle only while a media element holds
 * focus; the viewModel is passed straight through to it.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

internal class FocussingTextFieldAndTextToolToggledMapper(private val service: StoriesEditorContentService,
                                                          private val viewModel: StoryEditorToolbarViewModelImpl) :
        Function<Optional<StoriesEditorElementDescriptor>, ObservableSource<out Unit>> {
    
    override fun apply(focus: Optional<StoriesEditorElementDescriptor>): ObservableSource<out Unit> {
        // No focus yields an empty stream, and a text or title focus is filtered out, so only a
        // media focus reaches WaitForTextToolToggle; the inner switchMap starts it once for that
        // single media element.
        return focus.unwrap()?.let { it ->
            service.elementObservable(it)
                    .take(1)
                    .filter(MediaElementFilter)
                    .map(ElementToUnitMapper)
                    .switchMap(WaitForTextToolToggle(viewModel))
        } ?: Observable.empty()
    }
}
