/*
 * Describes a responses info row: title, enabled state and tap handling come from the shared cell
 * interfaces, plus an optional icon stream.
 */
package renlabex.ui.common.metainfo

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.TitleViewModel

interface ResponsesInfoItemViewModel : TitleViewModel, EnabledViewModel, TappableViewModel {
  val iconObservable: Observable<Optional<ImageSource>>
}
