/*
 * Turns a content service and element pair into a stream that emits that same pair at most once,
 * and only when the service's first answer says the add-after control should show for the element.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AddAfterElementCheck :
    Function<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>,
        ObservableSource<out Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>>> {
    override fun apply(pair: Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>):
            ObservableSource<out Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
        val (service, element) = pair
        // take(1) keeps only the first answer, so later changes never re-emit; a false first
        // answer leaves an empty stream that just completes.
        return service.shouldShowAddAfterElementObservable(element)
            .take(1)
            .filter(IsTrue)
            .map(ContentWithElementOnShow(service, element))
    }
}
