/*
 * Adapts a RoutinesChildIndexService into its classroom section preview stream, so a service value
 * can be swapped for that list stream inside an RxJava operator chain.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService
import renlabex.data.service.feature.routines.state.CollectionClassroomSectionPreview

internal object RoutinesClassroomSectionsSource : Function<RoutinesChildIndexService, ObservableSource<out List<CollectionClassroomSectionPreview>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out List<CollectionClassroomSectionPreview>> {
        return it.classroomSectionsObservable
    }
}
