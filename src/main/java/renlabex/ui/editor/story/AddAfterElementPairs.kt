/*
 * Emits the content service and element as one pair only if the service's first answer says the
 * add-after control should show; a false first answer completes empty.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object AddAfterElementPairs : Function<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?>, ObservableSource<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>>> {
    override fun apply(pair: Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?>): ObservableSource<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
        val (contentService, element) = pair
        // A null element throws here via !!, and take(1) keeps only the first answer.
        return contentService.shouldShowAddAfterElementObservable(element!!)
            .take(1)
            .filter(TrueFilter)
            .map(ContentServiceElementPairer(contentService, element))
    }
}
