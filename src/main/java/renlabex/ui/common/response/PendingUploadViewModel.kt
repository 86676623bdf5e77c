/*
 * Contract for a view model that reports a pending upload and an optional error message, and
 * handles taps on that error.
 */
package renlabex.ui.common.response

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface PendingUploadViewModel {
  val errorObservable: Observable<Optional<out CharSequence>>
  val pendingUploadObservable: Observable<Boolean>

  fun errorTapped()
}
