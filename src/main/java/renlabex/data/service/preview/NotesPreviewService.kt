/*
 * Note preview index keyed by NoteDescriptor, with a per-note preview stream and a retry for
 * errored notes; Factory builds a service for a given NotesPreviewContext.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.note.entity.NoteDescriptor

public interface NotesPreviewService : PreviewIndexService<NoteDescriptor> {
  public fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview>

  public interface Factory {
    public fun get(context: NotesPreviewContext): NotesPreviewService
  }

  public fun retryErrorNote(descriptor: NoteDescriptor)
}
