/*
 * Derives live streams for one collection of a centre: its children, counts and classroom
 * grouping, all taken from the shared CollectionStates stream. Child previews are filtered against
 * this collection's membership and replayed, so the diffed child list and the present count share
 * one upstream. A child's display modifier comes from all the centre's collections. A Default,
 * Exclusive or Other collection marks the child with itself. An All, Unknown or missing collection
 * falls back to the first collection of those three behaviours that holds the child.
 */
package renlabex.data.service.feature.routines.state

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import renvaVia.data.RoutineCollection
import renlabex.data.api.entity.RoutinesCollectionBehavior.All
import renlabex.data.api.entity.RoutinesCollectionBehavior.Default
import renlabex.data.api.entity.RoutinesCollectionBehavior.Exclusive
import renlabex.data.api.entity.RoutinesCollectionBehavior.Other
import renlabex.data.api.entity.RoutinesCollectionBehavior.Unknown
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.classroom.ChildClassroomPreview
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

class ConcreteCollectionStatePreview(
    override val collectionDescriptor: CentreCollectionDescriptor,
    // All collections of the centre, needed to work out the display state of a child across collections
    private val collectionsObservable: Observable<List<RoutineCollection>>,
    childrenPreviewsObservable: Observable<ServiceValues<ChildDescriptor, ChildClassroomPreview>>,
    presentChildrenObservable: Observable<Set<ChildDescriptor>>,
    // When true and some children are present, only present children are counted - see presentChildrenCountObservable
    hasChildrenWithRegularDaysObservable: Observable<Boolean>,
    val collectionStatesObservable: Observable<CollectionStates>
) : CollectionStatePreview {

    /**
     * A collection with no entry in collectionsStates counts as 0, and repeated counts are
     * suppressed.
     */
    override val countObservable: Observable<Int> =
        collectionStatesObservable.map { it.collectionsStates[collectionDescriptor]?.count() ?: 0 }.distinctUntilChanged()

    override val childrenObservable: Observable<DiffedResult<ChildDescriptor>>

    override val classroomSectionsObservable: Observable<Map<ClassroomDescriptor, Set<ChildDescriptor>>> =
        collectionStatesObservable.map { it.activeClassroomsStates }

    override val presentChildrenCountObservable: Observable<Int>

    init {
        // Each new children list restarts the state mapping and keeps preview order, dropping
        // children absent from this collection's state. replayingShare lets both consumers below
        // reuse the latest list instead of subscribing twice.
        val replayedChildren = childrenPreviewsObservable.map { it.descriptors() }.switchMap { children ->
            collectionStatesObservable.map { states ->
                children.filter { childDescriptor -> states.collectionsStates[collectionDescriptor]?.contains(childDescriptor) ?: false }
            }
        }.replayingShare()

        // Each emitted list becomes a DiffedResult through scanDiff, which works from consecutive
        // lists.
        childrenObservable = replayedChildren.scanDiff()

        // combineLatest emits nothing until all three sources have emitted at least once.
        presentChildrenCountObservable = Observable.combineLatest(
            replayedChildren,
            hasChildrenWithRegularDaysObservable,
            presentChildrenObservable,
            Function3<List<ChildDescriptor>, Boolean, Set<ChildDescriptor>, Int> { children, allHaveRoutines, present ->
                if (allHaveRoutines && present.isNotEmpty()) {
                    children.count { present.contains(it) }
                } else {
                    children.size
                }
            }
        ).distinctUntilChanged()
    }

    /**
     * distinctUntilChanged on the looked-up collection means the inner streams are rebuilt only
     * when this collection's entry changes, not on every list emission.
     */
    override fun childDisplayObservable(descriptor: ChildDescriptor): Observable<CollectionActorDisplayModifier> =
        collectionsObservable
            .map { collections -> collections.firstOrNull { it.collectionDescriptor == collectionDescriptor }.toOptional() }
            .distinctUntilChanged()
            .switchMap { collectionOptional ->
                val collection = collectionOptional.unwrap()

                // The first matching collection in list order wins. When none contains the child,
                // the empty optional unwraps to null for the modifier.
                val allCombinedCollectionsForTheChild =
                    collectionsObservable
                        .map { collections ->
                            collections.filter {
                                it.behavior == Default || it.behavior == Exclusive || it.behavior == Other
                            }
                        }
                        .distinctUntilChanged()
                        .switchMap { collections ->
                            collectionStatesObservable.map { states ->
                                collections.firstOrNull { collection ->
                                    states.collectionsStates[collection.collectionDescriptor]
                                        ?.contains(descriptor) == true
                                }.toOptional()
                            }.distinctUntilChanged()
                        }.map<CollectionActorDisplayModifier> { ConcreteCollectionActorDisplayModifier(it.unwrap()) }
                        .replayingShare()

                // behavior is null when this collection's descriptor is not in the current list.
                when (val behavior = collection?.behavior) {
                    All, null -> allCombinedCollectionsForTheChild
                    Default,
                    Exclusive,
                    Other -> Observable.just(ConcreteCollectionActorDisplayModifier(collectionOptional.get()))
                    is Unknown -> {
                        // Unknown behaviours are logged and then treated like All.
                        Timber.d("Unknown collection type asked for display modifier ${behavior.value}")
                        allCombinedCollectionsForTheChild
                    }
                }
            }
}
