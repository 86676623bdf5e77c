/*
 * Turns an optional routines information service into a stream of the child's collection state.
 * When a service is present, the child's routine previews are mapped by CollectionStateMapper and
 * consecutive equal results are dropped. The mappings are then applied by
 * CollectionOperationsFunction, and each result is packed into a Quad. When the service is absent,
 * a single Quad with the child's default collections and the current classroom lists is emitted
 * instead. Both paths use the classroom lists passed in at construction.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * One CollectionOperationsFunction is built per apply call and reused for every preview emission,
 * so all emissions from one service write into the same classroom lists.
 */
internal class RoutinePreviewsFunction(
    private val child: ChildDescriptor,
    private val defaultCollectionsOfChild: Set<CentreCollectionDescriptor>,
    private val childClassrooms: MutableList<ClassroomDescriptor>,
    private val activeClassrooms: MutableList<ClassroomDescriptor>,
    private val mappings: List<CollectionMappingPreview>?,
    private val impl: CentreCollectionStateServiceImpl,
    private val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>
) : Function<Optional<CentreRoutinesInformationService>, ObservableSource<out Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>>> {
    /**
     * Dropping consecutive equal mapped previews before CollectionOperationsFunction runs keeps an
     * unchanged input from adding its classrooms to the shared lists again. When unwrap yields no
     * service, the result is Observable.just, which emits once and completes.
     */
    override fun apply(t: Optional<CentreRoutinesInformationService>): ObservableSource<out Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>> =
        t.unwrap()?.let { service ->
            service
                .routinePreviewsObservable(child, null)
                .map(CollectionStateMapper)
                .distinctUntilChanged()
                .map(
                    CollectionOperationsFunction(
                        defaultCollectionsOfChild = defaultCollectionsOfChild,
                        mappings = mappings,
                        impl = impl,
                        childClassrooms = childClassrooms,
                        activeClassrooms = activeClassrooms,
                        collectionBehaviors = collectionBehaviors
                    )
                )
                .map(
                    CollectionQuadFunction(
                        child = child,
                        childClassrooms = childClassrooms,
                        activeClassrooms = activeClassrooms
                    )
                )
            // no service yet
        } ?: Observable.just(
            Quad(
                child,
                defaultCollectionsOfChild,
                // snapshots of the current classroom lists
                childClassrooms.toList(),
                activeClassrooms.toList()
            )
        )
}
