/*
 * Maps an editor service to its linked-posts service's hasLinkedPostsObservable.
 * HasLinkedPostsSource uses it in a switchMap to read whether linked posts exist.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.NotesEditorService

internal object HasLinkedPostsMapper : Function<NotesEditorService, ObservableSource<out Boolean>> {

    override fun apply(editorService: NotesEditorService): ObservableSource<out Boolean> {
        return editorService.linkedPostsService.hasLinkedPostsObservable
    }
}
