/*
 * Turns a service and optional descriptor pair into a stream of booleans that tell whether the
 * centre tab is grouped by active classroom.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplCentreGroupByClassroomObservable2 :
    Function<Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>, ObservableSource<out Boolean>> {
    override fun apply(pair: Pair<RoutinesChildIndexService, Optional<CentreCollectionDescriptor>>): ObservableSource<out Boolean> {
        // Destructuring relies on the pair order set by the pairing mapper: service first,
        // descriptor second.
        val (service, descriptor) = pair
        // With a descriptor, the result follows that collection's preview stream, and each preview
        // is mapped to its grouping flag; without one, a single false is emitted, so downstream
        // still receives a value.
        return descriptor
            .unwrap()
            ?.let { service.collectionPreviewObservable(it).map(RoutinesChildIndexViewModelImplCentreGroupByClassroomObservable211) }
            ?: Observable.just(false)
    }
}
