/*
 * Ignores its Unit trigger and returns only the first editor service from the held observable, so
 * each trigger yields at most one service.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class TakeOneEditorService(
  private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Unit, Observable<out NotesEditorService>> {

  override fun apply(unit: Unit): Observable<out NotesEditorService> = editorServiceObservable.take(1)
}
