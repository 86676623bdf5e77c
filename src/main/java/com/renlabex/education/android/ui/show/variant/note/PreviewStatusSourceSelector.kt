/*
 * Returns a note detail's status stream as an ObservableSource, the shape flatMap or switchMap
 * need in order to follow that status.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PreviewStatusSourceSelector : Function<NoteDetail, ObservableSource<out NotePreviewStatus>> {
    override fun apply(it: NoteDetail) = it.statusObservable
}
