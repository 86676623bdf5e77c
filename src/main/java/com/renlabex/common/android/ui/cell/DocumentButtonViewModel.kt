/*
 * Supplies the document to show and an optional trailing accessory as streams, which
 * DocumentButtonView follows for its latest model.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface DocumentButtonViewModel {
  val documentViewModelObservable: Observable<DocumentViewModel>
  val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
