/*
 * Attaches the current editor service to each incoming list of element descriptors, producing
 * (items, service) pairs. Only the first service from the stream is taken, so later services never
 * make an already received list emit again.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorItemsMapper(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<List<StoriesEditorElementDescriptor>,
        ObservableSource<out Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>>> {
    override fun apply(items: List<StoriesEditorElementDescriptor>):
            ObservableSource<out Pair<List<StoriesEditorElementDescriptor>, StoriesEditorService>> {
        return editorServiceObservable.take(1)
            .map(ItemsWithService(items))
    }
}
