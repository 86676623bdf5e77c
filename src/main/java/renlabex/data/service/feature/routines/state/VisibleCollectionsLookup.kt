/*
 * Turns an optional collection state service into a stream of its list of visible collection
 * descriptors, as an RxJava Function over streams of that service.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.collections.emptyList
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.utility.extension.unwrap

object VisibleCollectionsLookup : Function<
    Optional<CentreCollectionStateService>,
    ObservableSource<out List<CentreCollectionDescriptor>>
    > {
  /**
   * When unwrap yields no service, a single empty list is emitted, so subscribers get a value
   * rather than waiting indefinitely.
   */
  override fun apply(t: Optional<CentreCollectionStateService>):
      ObservableSource<out List<CentreCollectionDescriptor>> =
    t.unwrap()?.visibleCollectionsObservable
      ?: Observable.just(emptyList())
}
