/*
 * For a list of URI preparations, returns a source that combines the current editor service and
 * its focused element into one media triple.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PreparationsToMediaTriples(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<List<UriPreparation>, ObservableSource<Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {
  /**
   * Only the first editor service is used, and ServiceToFocusedTriple takes only the first focused
   * element, so the result emits at most one triple before completing.
   */
  override fun apply(preparations: List<UriPreparation>) =
      editorServiceObservable.take(1).flatMap(ServiceToFocusedTriple(preparations))
}
