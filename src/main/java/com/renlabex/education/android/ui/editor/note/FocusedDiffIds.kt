/*
 * Turns an editor service into a stream of diff identifiers, one for each focused element. Nothing
 * here limits it to one value, so it keeps following focus changes.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.note.editor.NotesEditorService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object FocusedDiffIds : Function<NotesEditorService, Observable<out Any>> {
  override fun apply(editorService: NotesEditorService): Observable<out Any> {
    // filterNull yields plain descriptors from the focused-element stream, and DiffIdSelector
    // needs them in that form.
    return editorService.contentService.focusedElementObservable.filterNull().map(DiffIdSelector)
  }
}
