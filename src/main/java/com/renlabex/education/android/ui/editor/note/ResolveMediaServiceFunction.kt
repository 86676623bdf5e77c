/*
 * Works like ResolveFocusedMediaFunction, but puts the media service in the triple instead of the
 * whole editor service. Each preparations list gives at most one triple, built from the first
 * editor service and its first focus value.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ResolveMediaServiceFunction(
  private val editorServiceObservable: Observable<NotesEditorService>
) : Function<List<UriPreparation>, Observable<out Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {

  override fun apply(
    preparations: List<UriPreparation>
  ): Observable<out Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>> =
      editorServiceObservable.take(1).flatMap(FocusedMediaTripleFunction(preparations))

}
