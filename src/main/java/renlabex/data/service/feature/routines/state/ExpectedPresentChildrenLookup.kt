/*
 * Turns an optional centre information service into a stream of the sets of children the centre
 * expects to be present. It is an RxJava Function over streams of that service.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.collections.emptySet
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.unwrap

object ExpectedPresentChildrenLookup :
  Function<
      Optional<CentreInformationService>,
      ObservableSource<out Set<ChildDescriptor>>
      > {

  /**
   * When unwrap yields no service, a single empty set is emitted rather than nothing, so combining
   * operators downstream still receive a value.
   */
  override fun apply(centreInformationService: Optional<CentreInformationService>):
      ObservableSource<out Set<ChildDescriptor>> =
    centreInformationService.unwrap()?.expectedPresentChildrenObservable
      ?: Observable.just(emptySet())

}
