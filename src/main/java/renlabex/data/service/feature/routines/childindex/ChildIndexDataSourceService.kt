package renlabex.data.service.feature.routines.childindex

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.user.ChildDescriptor

/**
 * The source a child index reads for one classroom and date: the collections and children it
 * provides, plus each child's first routine preview under the current filter.
 */
interface ChildIndexDataSourceService : CollectionProviderService {

    /**
     * Empty when the child has no routine of the filtered type.
     */
    fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>>
}
