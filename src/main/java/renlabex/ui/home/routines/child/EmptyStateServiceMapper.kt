/*
 * Maps a service to its active collection descriptor stream. Each descriptor is paired with that
 * same service by EmptyStateMessagePairer, which yields the pairs that
 * CentreGroupByClassroomObservableMapper consumes downstream.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor

internal object EmptyStateServiceMapper : Function<RoutinesChildIndexService, ObservableSource<out Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>>> {

    override fun apply(service: RoutinesChildIndexService):
        ObservableSource<Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>> =
        service.activeCollectionDescriptorObservable.map(EmptyStateMessagePairer(service))
}
