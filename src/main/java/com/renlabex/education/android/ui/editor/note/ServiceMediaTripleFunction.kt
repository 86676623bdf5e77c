/*
 * Bundles the bound editor service and media list with a focused descriptor, and turns an empty
 * Optional into null. MediaFocusedElementFunction maps its single focus value through it.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.functions.Function

internal class ServiceMediaTripleFunction(
  private val service: NotesEditorService,
  private val media: List<UriPreparation>
) : Function<Optional<NotesEditorElementDescriptor>,
    Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> {

  /**
   * Unlike MediaServiceTripleFunction, it keeps the whole editor service rather than only its
   * media service.
   */
  override fun apply(
    it: Optional<NotesEditorElementDescriptor>
  ): Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?> =
    Triple(service, media, it.unwrap())

}
