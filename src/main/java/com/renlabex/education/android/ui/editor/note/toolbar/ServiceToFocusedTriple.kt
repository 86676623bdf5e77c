/*
 * Given an editor service, reads its content service's focused element once and packs it with the
 * media service and the captured preparations.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ServiceToFocusedTriple(private val preparations: List<UriPreparation>) :
    Function<NotesEditorService, ObservableSource<Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>>> {
  /**
   * take(1) ends the inner stream after the first focused-element emission, so later focus changes
   * add no triples; if that source completes without emitting, no triple is produced.
   */
  override fun apply(editorService: NotesEditorService) = editorService.contentService
      .focusedElementObservable
      .take(1)
      .map(ElementToMediaTriple(editorService, preparations))
}
