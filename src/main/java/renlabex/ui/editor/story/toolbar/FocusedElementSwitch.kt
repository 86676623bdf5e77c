/*
 * Looks up the current content service and its focused element, and emits them as a pair.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal class FocusedElementSwitch(
    private val contentServiceObservable: Observable<StoriesEditorContentService>
) : Function<Int, ObservableSource<out Pair<StoriesEditorContentService, Optional<StoriesEditorElement>>>> {
    /**
     * The Int argument is unused; take(1) reads the current content service once, and the inner
     * stream supplies the pair.
     */
    override fun apply(integer: Int) =
        contentServiceObservable.take(1).switchMap(FocusedElementWithService())
}
