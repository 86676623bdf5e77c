/*
 * For an editor service, captures the focused element once and bundles it with that service and
 * the held media list, which gives the triple that AttachMediaConsumer expects.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class MediaFocusedElementFunction(
  private val media: List<UriPreparation>
) : Function<NotesEditorService, Observable<out Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {

  override fun apply(
    service: NotesEditorService
  ): Observable<out Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> =
    service.contentService.focusedElementObservable.take(1).map(ServiceMediaTripleFunction(service, media))

}
