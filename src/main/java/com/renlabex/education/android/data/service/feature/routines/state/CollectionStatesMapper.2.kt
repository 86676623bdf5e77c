/*
 * Turns a pair of routine collections and default mapping previews into a stream of
 * CollectionStates. Each collection becomes an observable of its descriptor paired with a child
 * set, chosen by its behavior. These streams are combined with CollectionStatesCombiner on the
 * service's background scheduler, and repeated results are dropped. Each remaining result is
 * switched into CollectionStatesAssembler, which also receives initial maps of empty states and
 * behaviors. Default and Other collections re-emit whenever the service's regular-days children
 * change.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import com.renlabex.education.android.data.service.feature.routines.entity.getCollectionDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RoutineCollection
import timber.log.Timber

internal class CollectionStatesMapper(
    private val centreChildrenSetObservable: Observable<Set<ChildDescriptor>>,
    private val service: CentreCollectionStateServiceImpl,
) : Function<Pair<List<RoutineCollection>, List<CollectionMappingPreview>>, ObservableSource<out CollectionStates>> {

    /**
     * Returns a stream rather than a value, so every result tracks later changes to the centre
     * children or the regular-days children.
     */
    override fun apply(value: Pair<List<RoutineCollection>, List<CollectionMappingPreview>>): ObservableSource<out CollectionStates> {
        val (nonDefaultCollections, defaultCollectionMappingPreviews) = value

        // Empty input gives one emission with three empty maps and never subscribes to the centre
        // children stream.
        if (nonDefaultCollections.isEmpty()) {
            Timber.d("Expected at least 1 collection, found empty")
            return Observable.just(CollectionStates(emptyMap(), emptyMap(), emptyMap()))
        }

        // Shortcut for the special case of only one "everyone" collection
        if (nonDefaultCollections.size == 1 && RoutinesCollectionBehavior.All == nonDefaultCollections[0].behavior) {
            // A single All collection skips the combining and assembling steps. It emits new
            // states for each centre children set.
            return centreChildrenSetObservable.map(AllChildrenStatesFunction(nonDefaultCollections))
        }

        // Prepare list of the collection states observables
        val collectionChildrenSetObservableList: List<Observable<Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>>> =
            nonDefaultCollections.mapNotNull { collection ->
                return@mapNotNull when (collection.behavior) {
                    RoutinesCollectionBehavior.All -> centreChildrenSetObservable.map(AllCollectionStatesFunction(collection))

                    // "centre default" handler, updated every time default state changes or when centre children set changes
                    RoutinesCollectionBehavior.Default -> service.regularDaysChildrenObservable.switchMap { regularDaysChildren ->
                        if (regularDaysChildren.isEmpty()) { // centre-default behavior: all children
                            centreChildrenSetObservable.map { centreChildrenSet ->
                                collection.getCollectionDescriptor() to centreChildrenSet
                            }
                        } else { // centre-default: only regular days children
                            Observable.just(collection.getCollectionDescriptor() to regularDaysChildren)
                        }
                    }

                    // "centre others" handler, updated every time default state changes or when centre children set changes
                    RoutinesCollectionBehavior.Other -> service.regularDaysChildrenObservable.switchMap { regularDaysChildren ->
                        if (regularDaysChildren.isEmpty()) { // centre-others behavior: no children
                            // With no regular-days children, Default takes everyone, so Other is
                            // left empty.
                            Observable.just(collection.getCollectionDescriptor() to emptySet<ChildDescriptor>())
                        } else { // other: everyone else than the regular days
                            // Example: centre {A,B,C} and regular days {A} give Default {A} and
                            // Other {B,C}.
                            centreChildrenSetObservable.map { centreChildrenSet ->
                                collection.getCollectionDescriptor() to centreChildrenSet.subtract(regularDaysChildren)
                            }
                        }
                    }

                    // Returning null here leaves Exclusive and Unknown collections out of
                    // combineLatest. They are still keys in the two initial maps built below.
                    RoutinesCollectionBehavior.Exclusive -> null
                    is RoutinesCollectionBehavior.Unknown -> null
                }
            }

        val assessedCollectionChildrenSetObservableList = collectionChildrenSetObservableList
            .also {
                // This check fails when every collection is Exclusive or Unknown. The require
                // throws from apply instead of returning a stream.
                require(it.isNotEmpty()) { "Expected to have default collections states to start from, was empty" }
            }

        // 1. Prepare default collection states
        val initialCollectionStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>> =
            nonDefaultCollections.associate { it.getCollectionDescriptor() to emptySet() }

        // 2. Prepare default behavior map
        val initialCollectionBehaviorMap: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior> =
            nonDefaultCollections.associate { it.getCollectionDescriptor() to it.behavior }

        // combineLatest emits only after every source has emitted once, so a source that never
        // emits holds back all output. distinctUntilChanged compares the partial results by
        // equality.
        return Observable.combineLatest<Pair<CentreCollectionDescriptor, Set<ChildDescriptor>>, CollectionStatesPartial>(assessedCollectionChildrenSetObservableList, CollectionStatesCombiner)
            .subscribeOn(service.backgroundScheduler)
            .distinctUntilChanged()
            .switchMap(
                CollectionStatesAssembler(
                    centreChildrenSetObservable,
                    service,
                    defaultCollectionMappingPreviews,
                    initialCollectionBehaviorMap,
                    initialCollectionStates,
                ),
            )
    }
}
