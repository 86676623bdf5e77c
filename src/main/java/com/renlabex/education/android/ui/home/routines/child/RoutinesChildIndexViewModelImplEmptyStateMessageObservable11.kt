/*
 * Pairs a fixed service with each optional descriptor it receives, service first and descriptor
 * second, keeping an empty optional as it is rather than filtering it out.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.functions.Function

internal class RoutinesChildIndexViewModelImplEmptyStateMessageObservable11(
    private val service: RoutinesChildIndexService
) : Function<Optional<CentreCollectionDescriptor>, Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>> {
    override fun apply(it: Optional<CentreCollectionDescriptor>): Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>> {
        return service to it
    }
}
