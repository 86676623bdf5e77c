/*
 * Turns an optional element descriptor into a triple of the editor service's media service, the
 * captured URI preparations and the unwrapped, nullable descriptor. ServiceToFocusedTriple maps a
 * focused-element emission through it.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.functions.Function

internal class ElementToMediaTriple(
    private val editorService: NotesEditorService,
    private val preparations: List<UriPreparation>
) : Function<Optional<NotesEditorElementDescriptor>, Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>> {
  /**
   * The media service is read from editorService on every call, so a service that swaps it is seen
   * at apply time.
   */
  override fun apply(elementDescriptor: Optional<NotesEditorElementDescriptor>) =
      Triple(editorService.mediaService, preparations, elementDescriptor.unwrap())
}
