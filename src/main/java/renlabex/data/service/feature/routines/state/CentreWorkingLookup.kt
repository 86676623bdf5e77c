/*
 * Turns an optional centre information service into a stream of the centre's working flag, as an
 * RxJava Function.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

object CentreWorkingLookup :
  Function<Optional<CentreInformationService>, ObservableSource<out Boolean>> {

  /**
   * When unwrap yields no service, a single true is emitted, so a missing centre counts as
   * working.
   */
  override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Boolean> =
    it.unwrap()?.workingObservable
      ?: Observable.just(true)

}
