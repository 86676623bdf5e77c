/*
 * Adapts a RoutinesChildIndexService into its active centre stream, so a service value can be
 * turned into an observable of optional centre descriptors by any RxJava operator that takes a
 * Function.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService

/**
 * Exposes the service's active centre observable.
 */
internal object ActiveCentreSource : Function<RoutinesChildIndexService, ObservableSource<out Optional<CentreDescriptor>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out Optional<CentreDescriptor>> {
        return it.activeCentreObservable
    }
}
