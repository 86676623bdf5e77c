/*
 * Turns an editor service into a stream of the diffIds of its focused element, skipping null focus
 * values before mapping.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.note.editor.NotesEditorService
import renlabex.utility.extension.rx.filterNull

object FocusedDiffIds : Function<NotesEditorService, Observable<out Any>> {
    override fun apply(it: NotesEditorService) =
        it.contentService.focusedElementObservable.filterNull().map(DiffIdMapper)
}
