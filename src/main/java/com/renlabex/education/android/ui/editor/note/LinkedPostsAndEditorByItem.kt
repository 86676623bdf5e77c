/*
 * Turns a chosen linked-item type into one triple of that type, the current linked post view
 * models and the editor service. SelectedLinkedPostsByType then consumes that triple to change the
 * selection. The item type comes from the caller, and the other two values come from the streams
 * held by this class.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class LinkedPostsAndEditorByItem(
    private val linkedPostViewModelsObservable: Observable<List<NoteEditorLinkedPostViewModel>>,
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<ContentLinkerItemType, ObservableSource<out Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>>> {

    override fun apply(itemType: ContentLinkerItemType): ObservableSource<out Triple<ContentLinkerItemType, List<NoteEditorLinkedPostViewModel>, NotesEditorService>> {
        // Each source is cut to its first value, so combineLatest emits at most one triple and
        // then completes. If either source never emits, nothing is emitted at all.
        return Observable.combineLatest(
            linkedPostViewModelsObservable.take(1),
            editorServiceObservable.take(1)
        ) { linkedPosts, editorService ->
            Triple(
                itemType,
                linkedPosts,
                editorService
            )
        }
    }

}
