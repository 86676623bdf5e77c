/*
 * Turns a pair of routine collections and mapping previews into a stream of CollectionStates. An
 * empty list gives one empty result, and a lone All collection maps each centre children set
 * through CollectionStatesFactory. Otherwise each All, Default or Other collection becomes a
 * stream of descriptor-to-children pairs. These streams are combined by
 * DefaultCollectionStatesMapper, repeats are dropped, and each result is switched into
 * CollectionStatesFlow along with the mappings, behaviours and empty starting sets.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import renvaVia.data.RoutineCollection

import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import renlabex.data.service.feature.routines.entity.collectionDescriptor
import renlabex.data.service.user.ChildDescriptor

import timber.log.Timber

/**
 * Create a set of collection states.
 * See [CollectionStates] for more information
 */
internal class CentreCollectionStatesFunction(
    private val centreChildrenSetObservable: Observable<Set<ChildDescriptor>>,
    private val service: CentreCollectionStateServiceImpl,
) : Function<Pair<List<RoutineCollection>, List<CollectionMappingPreview>>, ObservableSource<out CollectionStates>> {

    /**
     * Returns an ObservableSource rather than a value, so the outer stream can switch to the
     * result whenever a new pair arrives.
     */
    override fun apply(pair: Pair<List<RoutineCollection>, List<CollectionMappingPreview>>): ObservableSource<out CollectionStates> {
        val collections = pair.first
        val collectionMappings = pair.second

        if (collections.isEmpty()) {
            Timber.d("Expected at least 1 collection, found empty")
            // Emits one empty CollectionStates instead of failing, so subscribers still receive a
            // value.
            return Observable.just(CollectionStates(emptyMap(), emptyMap(), emptyMap()))
        }

        // If the centre only has a single "All" collection we can simplify the calculation
        @Suppress("ComplexCondition")
        if (collections.size == 1 && RoutinesCollectionBehavior.All == collections[0].behavior) {
            // No regular-day lookups or mapping previews are used on this path.
            return centreChildrenSetObservable.map(CollectionStatesFactory(collections))
        }

        // Exclusive and unknown collections have no default state
        val statesWithDays = collections.mapNotNull { collection ->
            when (collection.behavior) {
                // An All collection always follows the full, current set of centre children.
                RoutinesCollectionBehavior.All -> centreChildrenSetObservable.map { centreChildren ->
                    Pair(collection.collectionDescriptor, centreChildren)
                }
                // Regular-day children, or every centre child when there are none
                RoutinesCollectionBehavior.Default -> service.regularDaysChildrenObservable.switchMap { children ->
                    if (children.isEmpty()) {
                        // switchMap drops the previous inner stream whenever the regular-day
                        // children change, so only the branch for the latest set emits.
                        centreChildrenSetObservable.map { centreChildren ->
                            Pair(collection.collectionDescriptor, centreChildren)
                        }
                    } else {
                        Observable.just(Pair(collection.collectionDescriptor, children))
                    }
                }
                // Every centre child that is not a regular-day child
                RoutinesCollectionBehavior.Other -> service.regularDaysChildrenObservable.switchMap { children ->
                    if (children.isEmpty()) {
                        // With no regular-day children, the Default collection already holds every
                        // child, so Other is left empty.
                        Observable.just(Pair(collection.collectionDescriptor, emptySet<ChildDescriptor>()))
                    } else {
                        // Example: centre {A, B, C} and regular-day {A} give Other {B, C}.
                        centreChildrenSetObservable.map { centreChildren ->
                            Pair(collection.collectionDescriptor, centreChildren.subtract(children))
                        }
                    }
                }
                // mapNotNull drops these nulls, so these collections add no stream to the
                // combination.
                RoutinesCollectionBehavior.Exclusive, is RoutinesCollectionBehavior.Unknown -> null
            }
        }
        // Throws IllegalArgumentException when every collection is Exclusive or Unknown.
        require(statesWithDays.isNotEmpty()) { "Expected to have default collections states to start from, was empty" }

        // Every collection, including Exclusive and Unknown ones, starts with an empty set. If two
        // collections share a descriptor, the later one wins.
        val defaultCollectionStates = collections.associateByTo(
            mutableMapOf<CentreCollectionDescriptor, Set<ChildDescriptor>>(),
            { it.collectionDescriptor },
            { emptySet<ChildDescriptor>() },
        )
        // Uses the same descriptor keys as the starting sets, so the two maps line up.
        val defaultCollectionBehaviors = collections.associateByTo(
            mutableMapOf<CentreCollectionDescriptor, RoutinesCollectionBehavior>(),
            { it.collectionDescriptor },
            { it.behavior },
        )

        // combineLatest emits only once every per-collection stream has emitted.
        // distinctUntilChanged then restarts CollectionStatesFlow only when the combined default
        // states actually change.
        return Observable.combineLatest(statesWithDays, DefaultCollectionStatesMapper)
            .subscribeOn(service.backgroundScheduler)
            .distinctUntilChanged()
            .switchMap(
                CollectionStatesFlow(
                    centreChildrenSetObservable,
                    service,
                    collectionMappings,
                    defaultCollectionBehaviors,
                    defaultCollectionStates,
                ),
            )
    }
}
