/*
 * Describes one media item in the input grid: its file path, whether it is a video, an optional
 * formatted duration, and a stream of its selection position.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface EditorMediaInputCellViewModel : UniqueIdentifiableViewModel, TappableViewModel {
  val data: String
  val isVideo: Boolean
  val duration: CharSequence?
  fun isSelectedAtPositionObservable(): Observable<Optional<Int>>
}
