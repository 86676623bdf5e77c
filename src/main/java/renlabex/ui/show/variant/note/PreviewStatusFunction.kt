/*
 * Turns a note detail into its own status stream; used with switchMap, so the banner tracks the
 * latest detail's status.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreviewStatus

object PreviewStatusFunction : Function<NoteDetail, ObservableSource<out NotePreviewStatus>> {
    override fun apply(it: NoteDetail): ObservableSource<out NotePreviewStatus> {
        return it!!.statusObservable
    }
}
