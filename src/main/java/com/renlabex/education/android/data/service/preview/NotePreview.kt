/*
 * A previewed note that can be converted to a note descriptor and streams its save progress.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface NotePreview: ContentPreview, NoteDescriptorConvertible {
    val statusObservable: Observable<NotePreviewStatus>
}
