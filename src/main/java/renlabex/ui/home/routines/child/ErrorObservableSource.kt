/*
 * Adapts a RoutinesChildIndexService into its optional error stream, so a service value can be
 * swapped for that stream inside an RxJava operator chain.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService

/**
 * Exposes the service's error observable.
 */
internal object ErrorObservableSource : Function<RoutinesChildIndexService, ObservableSource<out Optional<DataError>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out Optional<DataError>> {
        return it.errorObservable
    }
}
