/*
 * Maps a service to its stream of classroom section previews, for use as a flat-mapping step over
 * a stream of services, so the output follows the service given.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplClassroomSectionCellsObservable1 :
    Function<RoutinesChildIndexService, ObservableSource<out List<CollectionClassroomSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out List<CollectionClassroomSectionPreview>> {
        return it.classroomSectionsObservable
    }
}
