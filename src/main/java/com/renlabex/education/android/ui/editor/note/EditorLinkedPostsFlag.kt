/*
 * Ignores its Unit input and answers once whether the first available editor service has linked
 * posts.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorLinkedPostsFlag(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Unit, ObservableSource<out Boolean>> {

    override fun apply(t: Unit): ObservableSource<out Boolean> {
        // Both take(1) calls make the result complete after one value, so a later service or flag
        // change emits nothing.
        return editorServiceObservable
            .take(1)
            .switchMap { it.linkedPostsService.hasLinkedPostsObservable }
            .take(1)
    }
}
