/*
 * A ContentPreview convertible to a note descriptor, exposing its NotePreviewStatus as an RxJava
 * Observable.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.note.entity.NoteDescriptorConvertible

public interface NotePreview : ContentPreview, NoteDescriptorConvertible {
  public val statusObservable: Observable<NotePreviewStatus>
}
