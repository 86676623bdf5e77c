/*
 * For each list of element descriptors, takes the first editor service from the shared stream and
 * emits one pair of that list and the service, then completes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal class ServiceItemsPairSource(
    private val editorServiceObservable: Observable<StoriesEditorService>,
) : Function<List<StoriesEditorElementDescriptor>, ObservableSource<Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>>> {
    /**
     * Without take(1), each later editor service would emit another pair for the same list.
     */
    override fun apply(list: List<StoriesEditorElementDescriptor>): ObservableSource<Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>> =
        editorServiceObservable
            .take(1)
            .map(ItemsWithService(list))
}
