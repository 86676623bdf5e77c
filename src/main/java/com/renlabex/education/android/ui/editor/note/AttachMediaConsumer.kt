/*
 * Takes a triple of editor service, prepared media URIs and an optional target element, and passes
 * the URIs and element to that service's media service to attach.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.functions.Consumer

internal object AttachMediaConsumer :
    Consumer<Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>> {

  /**
   * A null descriptor is passed to attach as it is; nothing here checks it or fills it in.
   */
  override fun accept(
    triple: Triple<NotesEditorService, List<UriPreparation>, NotesEditorElementDescriptor?>
  ) = triple.let { (service, uris, descriptor) ->
    service.mediaService.attach(uris, descriptor)
  }
}
