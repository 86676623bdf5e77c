/*
 * On each Unit trigger, returns a source that emits the first content service received from the
 * stored observable, then completes, ignoring later emissions.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class TakeFirstContentService(
    private val contentServiceObservable: Observable<NotesEditorContentService>
) : Function<Unit, ObservableSource<NotesEditorContentService>> {
  override fun apply(units: Unit) = contentServiceObservable.take(1)
}
