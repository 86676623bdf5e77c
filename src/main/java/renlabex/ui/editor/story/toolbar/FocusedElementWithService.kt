/*
 * Reads the service's focused element once, resolves it to the element itself, drops Text and
 * Title elements, and pairs whatever remains with the service.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal class FocusedElementWithService :
    Function<StoriesEditorContentService, ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>>> {
    override fun apply(
        service: StoriesEditorContentService
    ): ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>> {
        // Because take(1) limits both the focus read and the element lookup, this yields at most
        // one pair, and none when the focus is Text or Title.
        return service.focusedElementObservable
            .take(1)
            .flatMap(ElementObservableForDescriptor(service))
            .filter(NotTextOrTitlePredicate)
            .map(ElementWithService(service))
    }
}
