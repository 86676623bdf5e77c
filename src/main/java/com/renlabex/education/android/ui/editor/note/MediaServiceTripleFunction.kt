/*
 * Turns an optional focused descriptor into a triple of the editor's media service, the held URI
 * preparations, and the descriptor or null. It is the map step in FocusedMediaTripleFunction, and
 * each instance is bound to one service and one preparations list.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

import io.reactivex.rxjava3.functions.Function

internal class MediaServiceTripleFunction(
  private val editorService: NotesEditorService,
  private val preparations: List<UriPreparation>
) : Function<Optional<NotesEditorElementDescriptor>, Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?>> {

  override fun apply(it: Optional<NotesEditorElementDescriptor>): Triple<NotesEditorMediaService, List<UriPreparation>, NotesEditorElementDescriptor?> =
      Triple(editorService.mediaService, preparations, it.unwrap())
}
