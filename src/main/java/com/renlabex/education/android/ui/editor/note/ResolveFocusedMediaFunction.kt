/*
 * Turns a list of URI preparations into one triple of editor service, that list and the focused
 * element, ready for AttachMediaConsumer.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class ResolveFocusedMediaFunction(
  private val editorServiceObservable: Observable<NotesEditorService>
) : Function<List<UriPreparation>, Observable<out Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {

  override fun apply(
    list: List<UriPreparation>
  ): Observable<out Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> =
    editorServiceObservable.take(1).flatMap(MediaFocusedElementFunction(list))
}
