/*
 * Supplies a routine's image as a stream, where empty means no image, plus its tap handler.
 */
package renlabex.ui.dashboard.create

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ImageUrl

public interface CreateDialogRoutineViewModel {
  public val imageObservable: Observable<Optional<ImageUrl>>

  public fun tapped()
}
