/*
 * Exposes a stream telling a cell whether its item is selected.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable

interface SelectableViewModel {
  val isSelectedObservable: Observable<Boolean>
}
