/*
 * Pairs each optional active collection descriptor with the service held at construction. This
 * lets later steps, such as CentreGroupByClassroomObservableMapper, use the service and the
 * descriptor together.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor

internal class EmptyStateMessagePairer(private val service: RoutinesChildIndexService) : Function<Optional<CentreCollectionDescriptor>, Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>> {
    override fun apply(it: Optional<CentreCollectionDescriptor>): Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>> {
        return Pair(service, it)
    }
}
