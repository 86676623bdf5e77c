/*
 * Ignores its Unit input and returns the shared editor service stream cut to its first emission,
 * so each trigger yields at most one service.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.note.editor.NotesEditorService

class EditorServiceTakeOne(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Unit, Observable<NotesEditorService>> {
    override fun apply(it: Unit): Observable<NotesEditorService> {
        return editorServiceObservable.take(1)
    }
}
