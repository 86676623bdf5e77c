/*
 * For an editor service, reads the focused element once and bundles it with that service's media
 * service and the held URI preparations. ResolveMediaServiceFunction uses it inside flatMap after
 * taking one editor service.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class FocusedMediaTripleFunction(
  private val preparations: List<UriPreparation>
) : Function<NotesEditorService, Observable<out Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {

  /**
   * take(1) keeps only the first focus value, so later focus changes emit no more triples. An
   * empty Optional becomes a null descriptor in MediaServiceTripleFunction.
   */
  override fun apply(
    editorService: NotesEditorService
  ): Observable<out Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>> =
      editorService.contentService.focusedElementObservable
          .take(1).map(MediaServiceTripleFunction(editorService, preparations))

}
