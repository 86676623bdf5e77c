/*
 * Turns an optional collection state preview into a stream of its count, as an RxJava Function.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.unwrap

object CollectionStateCountLookup : Function<
    Optional<CollectionStatePreview>,
    ObservableSource<out Int>
    > {

  /**
   * Without a preview, a single 0 is emitted.
   */
  override fun apply(t: Optional<CollectionStatePreview>): ObservableSource<out Int> =
    t.unwrap()?.countObservable ?: Observable.just(0)

}
