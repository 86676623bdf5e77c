/*
 * Flat-map function that turns an optional NoteDetail into a stream of optional preview statuses.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreviewStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object PreviewStatusObservable : Function<Optional<NoteDetail>,
  ObservableSource<out Optional<NotePreviewStatus>>> {
  /**
   * Each status from the detail's statusObservable is wrapped by ToOptionalStatus, so both
   * branches emit the same Optional element type downstream.
   */
  override fun apply(detail: Optional<NoteDetail>): ObservableSource<out Optional<NotePreviewStatus>> {
    // No detail or no status stream yet: emit a single empty status.
    return detail.unwrap()?.statusObservable?.map(ToOptionalStatus)
      ?: Observable.just(Optional.empty<NotePreviewStatus>())
  }
}
