/*
 * Turns a service into a stream of pairs that hold that service with each optional active
 * collection descriptor, so the empty-state message steps can use both together.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplEmptyStateMessageObservable1 :
    Function<RoutinesChildIndexService, ObservableSource<out Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>>> {
    override fun apply(service: RoutinesChildIndexService): ObservableSource<out Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>> {
        // Each descriptor emission is paired with the same service passed in here, and empty
        // descriptors are kept rather than dropped.
        return service.activeCollectionDescriptorObservable
            .map(RoutinesChildIndexViewModelImplEmptyStateMessageObservable11(service))
    }
}
