/*
 * Builds a one-shot stream for a given linked item type that pairs the type with the first
 * linked-post view model list and the first editor service, in the Triple that
 * LinkedPostsDeselector consumes.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorService

internal class LinkedPostTripleSource(
    private val linkedPostViewModelsObservable: Observable<List<NoteEditorLinkedPostViewModel>>,
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<ContentLinkerItemType, ObservableSource<out Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>>> {
    @Suppress("RxLogInspection")
    override fun apply(
        current: ContentLinkerItemType
    ): ObservableSource<out Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>> {
        // Both inputs are limited to one value, so combineLatest emits at most once, only after
        // both have emitted, and then completes.
        return Observable.combineLatest(
            linkedPostViewModelsObservable.take(1),
            editorServiceObservable.take(1),
            TripleCombiner(current)
        )
    }
}
