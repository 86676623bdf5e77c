/*
 * Works out which centre collections a child belongs to, and two classroom lists, by replaying the
 * child's routine events against a list of matching rules. When a routines information service is
 * present, each emission of its previews is mapped, deduplicated and folded. The fold starts from
 * the child's default collections; for each event it picks the mappings whose matcher accepts the
 * event, then applies their operations in order, moving the child between collections or recording
 * classrooms. The two classroom lists are mutable lists supplied by the caller, and each emission
 * clears and refills them. With no service, one result is emitted, built from the defaults and
 * copies of the lists.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionMatchingEventPropertyMode
import renlabex.data.api.entity.RoutinesCollectionMatchingEventTypeMode
import renlabex.data.api.entity.RoutinesCollectionMatchingType
import renlabex.data.api.entity.RoutinesCollectionOperation
import renlabex.data.api.entity.RoutinesCollectionOperationType
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.Quad
import renlabex.utility.extension.unwrap

import timber.log.Timber

/**
 * Holds everything one fold needs: the defaults to start from, the rules in mappings, and each
 * collection's behaviour, which decides what a move displaces. stateService is used here only for
 * the centre id stamped onto every descriptor built. childClassrooms and activeClassrooms are
 * written in place, so the caller's lists see every change.
 */
internal class CentreCollectionStatesMapper(
    private val child: ChildDescriptor,
    private val defaultCollectionsOfChild: Set<CentreCollectionDescriptor>,
    private val childClassrooms: MutableList<ClassroomDescriptor>,
    private val activeClassrooms: MutableList<ClassroomDescriptor>,
    private val mappings: List<CollectionMappingPreview>,
    private val stateService: CentreCollectionStateServiceImpl,
    private val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>,
) : Function<
    Optional<CentreRoutinesInformationService>, ObservableSource<out Quad<ChildDescriptor, Set<CentreCollectionDescriptor>,
            List<ClassroomDescriptor>, List<ClassroomDescriptor>>>,
> {

    /**
     * Returns an observable rather than a value, so one Optional can yield a stream of results
     * that follows the service's previews over time.
     */
    override fun apply(optional: Optional<CentreRoutinesInformationService>): ObservableSource<out Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>> {
        // unwrap() gives the service or null; null takes the Elvis branch at the end and emits a
        // single default result.
        return optional.unwrap()?.let { service ->
            service.routinePreviewsObservable(
                child,
                null,
            )
                .map(RenvaViaTypeDataMapper)
                .distinctUntilChanged()
                .map { eventDescriptors ->
                    val collections = defaultCollectionsOfChild.toMutableSet()
                    // Every emission replays all the child's events, so the classroom lists start
                    // empty again, as the collections start from the defaults.
                    childClassrooms.clear()
                    activeClassrooms.clear()
                    // Events are handled in the order emitted, and each event's operations act on
                    // whatever earlier events left. For example, an event moving the child to X
                    // followed by one moving it to Y leaves only Y when X's behaviour is Default,
                    // Exclusive or Other.
                    eventDescriptors.forEach { eventDescriptor ->

                        val operationsToExecute = mutableListOf<RoutinesCollectionOperation>()
                        // Every mapping is tested against this event. The operations of all
                        // matching mappings are gathered first and run afterwards, in mapping
                        // order, so matching never sees results that are only partly applied.
                        mappings.forEach { matchOperation ->
                            when (matchOperation.matching.type) {
                                RoutinesCollectionMatchingType.EventType -> {
                                    val eventTypeMatching = matchOperation.matching.eventType

                                    // A matcher whose content failed to decode is logged and
                                    // skipped, so this event gets none of that mapping's
                                    // operations.
                                    if (eventTypeMatching == null) {
                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matchOperation.matching.type}")
                                    } else {
                                        // A missing type list counts as empty, so Includes then
                                        // never matches and Excludes always does.
                                        val matchingEventTypes = eventTypeMatching.eventTypes ?: emptyList()

                                        when (eventTypeMatching.mode) {
                                            RoutinesCollectionMatchingEventTypeMode.Excludes -> {
                                                if (!matchingEventTypes.contains(eventDescriptor.eventType)) {
                                                    operationsToExecute.addAll(matchOperation.operations)
                                                }
                                            }
                                            RoutinesCollectionMatchingEventTypeMode.Includes -> {
                                                if (matchingEventTypes.contains(eventDescriptor.eventType)) {
                                                    operationsToExecute.addAll(matchOperation.operations)
                                                }
                                            }
                                            is RoutinesCollectionMatchingEventTypeMode.Unknown -> {
                                                // An unknown mode adds no operations.
                                                Timber.w("Unknown event type matcher mode ${eventTypeMatching.mode}")
                                            }
                                        }
                                    }
                                }
                                RoutinesCollectionMatchingType.And -> {
                                    val logicalAndMatchers = matchOperation.matching.logicalAndOperator

                                    if (logicalAndMatchers == null) {
                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matchOperation.matching.type}")
                                    } else {
                                        // Each condition scores 1 when it holds and 0 otherwise,
                                        // including any condition it cannot read, so the sum
                                        // counts the satisfied conditions.
                                        val matchedCount = logicalAndMatchers.conditions.sumBy { matching ->
                                            when (matching.type) {
                                                RoutinesCollectionMatchingType.EventType -> {
                                                    // An EventType condition with no content is logged
                                                    // and scores 0, like the top-level case.
                                                    val eventTypeMatching = matching.eventType ?: run {
                                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matching.type}")
                                                        return@sumBy 0
                                                    }

                                                    val matchingEventTypes = eventTypeMatching.eventTypes ?: emptyList()

                                                    when (eventTypeMatching.mode) {
                                                        // With Excludes and types [A, B], an event of type C
                                                        // scores 1 and an event of type A scores 0.
                                                        RoutinesCollectionMatchingEventTypeMode.Excludes -> if (matchingEventTypes.contains(eventDescriptor.eventType)) 0 else 1
                                                        RoutinesCollectionMatchingEventTypeMode.Includes -> if (matchingEventTypes.contains(eventDescriptor.eventType)) 1 else 0
                                                        is RoutinesCollectionMatchingEventTypeMode.Unknown -> {
                                                            Timber.w("Unknown event type matcher mode ${eventTypeMatching.mode}")
                                                            0
                                                        }
                                                    }
                                                }
                                                RoutinesCollectionMatchingType.EventProperty -> {
                                                    // An EventProperty condition with no content is
                                                    // logged and scores 0, as above.
                                                    val eventPropertyMatching = matching.eventProperty ?: run {
                                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matching.type}")
                                                        return@sumBy 0
                                                    }

                                                    val key = eventPropertyMatching.key

                                                    when (eventPropertyMatching.mode) {
                                                        RoutinesCollectionMatchingEventPropertyMode.Exists -> {
                                                            // Only the key's presence is checked; its value is
                                                            // not read.
                                                            if (eventDescriptor.dynamicEventData.containsKey(key)) 1 else 0
                                                        }
                                                        is RoutinesCollectionMatchingEventPropertyMode.Unknown -> {
                                                            Timber.w("Unknown event property matcher mode ${eventPropertyMatching.mode}")
                                                            0
                                                        }
                                                    }
                                                }

                                                // Nested And conditions are not evaluated and always
                                                // score 0, so an And that contains one can never
                                                // match.
                                                RoutinesCollectionMatchingType.And -> {
                                                    Timber.w("Knew matcher type but shouldn't have content here ${matching.type}")
                                                    0
                                                }

                                                is RoutinesCollectionMatchingType.Unknown -> {
                                                    Timber.w("Unknown matcher ${matching.type}")
                                                    0
                                                }
                                            }
                                        }

                                        // The mapping fires only if every condition scored 1. With
                                        // three conditions and two satisfied, 3 != 2 and nothing
                                        // is added. An And with no conditions gives 0 == 0 and so
                                        // matches every event.
                                        if (logicalAndMatchers.conditions.size == matchedCount) {
                                            operationsToExecute.addAll(matchOperation.operations)
                                        }
                                    }
                                }
                                // EventProperty is only evaluated inside an And; at top level it
                                // is logged and adds no operations.
                                RoutinesCollectionMatchingType.EventProperty -> {
                                    Timber.w("Knew matcher type but shouldn't have content here ${matchOperation.matching.type}")
                                }
                                is RoutinesCollectionMatchingType.Unknown -> {
                                    Timber.w("Unknown matcher ${matchOperation.matching.type}")
                                }
                            }
                        }

                        // Operations run in the order gathered, each one acting on the current
                        // collections and classroom lists.
                        operationsToExecute.forEach { operation ->
                            when (operation.type) {
                                RoutinesCollectionOperationType.MoveCollection -> {
                                    val operationContent = operation.moveCollection

                                    // An operation without content is logged and skipped; the
                                    // operations after it still run.
                                    if (operationContent == null) {
                                        Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                                    } else {
                                        // The destination is stamped with the centre id taken from
                                        // stateService.
                                        val newCollection = CentreCollectionDescriptor(id = operationContent.destinationCollectionId, centreId = stateService.centreDescriptor.id)
                                        // Moving to a collection the child is already in changes
                                        // nothing, so nothing is displaced either.
                                        if (collections.contains(newCollection)) {
                                            // No op
                                        } else {
                                            // Every current collection whose behaviour is Default,
                                            // Exclusive or Other is dropped. Any other behaviour,
                                            // or a collection missing from collectionBehaviors
                                            // (the lookup gives null), is kept. For example, with
                                            // home as Default and trip unlisted, a move to class
                                            // leaves {trip, class}.
                                            val collectionsToRemove = collections.filter {
                                                when (collectionBehaviors[it]) {
                                                    RoutinesCollectionBehavior.Default -> true
                                                    RoutinesCollectionBehavior.Exclusive -> true
                                                    RoutinesCollectionBehavior.Other -> true
                                                    else -> false
                                                }
                                            }.toSet()
                                            collections.removeAll(collectionsToRemove)
                                            collections.add(newCollection)
                                        }
                                    }
                                }
                                RoutinesCollectionOperationType.MoveClassroomCollection -> {
                                    val operationContent = operation.moveClassroomCollection

                                    if (operationContent == null) {
                                        Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                                    } else {
                                        // The descriptor to drop is built from
                                        // inactiveChildCollection and this centre's id.
                                        val collectionToRemove = CentreCollectionDescriptor(id = operationContent.inactiveChildCollection, centreId = stateService.centreDescriptor.id)
                                        // Collections with the id absent or out are never removed
                                        // by this operation.
                                        val isProtectedCollection = collectionToRemove.id in setOf("absent", "out")

                                        if (isProtectedCollection) {
                                            // No op
                                        } else {
                                            // Compares ids only, whatever the centre.
                                            val hasActiveCollection = collections.any { it.id == operationContent.inactiveChildCollection }

                                            if (collections.contains(collectionToRemove)) {
                                                // remove() runs as the first operand, so the
                                                // descriptor is taken out whenever the enclosing
                                                // check found it; the no-op branch only means that
                                                // nothing further is done.
                                                if (collections.remove(collectionToRemove) || !hasActiveCollection) {
                                                    // No op
                                                } else {
                                                    collections.removeAll { it.id == operationContent.inactiveChildCollection }
                                                }
                                            } else {
                                                // No op
                                            }
                                        }
                                    }
                                }
                                RoutinesCollectionOperationType.AddChildToClassroom -> {
                                    val operationContent = operation.addChildToClassroom

                                    if (operationContent == null) {
                                        Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                                    } else {
                                        // A value that is missing or is not a String becomes null
                                        // through as?, so no classroom is added.
                                        val eventKey = eventDescriptor.dynamicEventData[operationContent.eventKey] as? String
                                        if (eventKey.isNullOrBlank().not()) {
                                            // Duplicates are not filtered, so two events naming
                                            // the same classroom append it twice.
                                            childClassrooms.add(ClassroomDescriptor(id = eventKey as String, centreId = stateService.centreDescriptor.id))
                                        }
                                    }
                                }
                                RoutinesCollectionOperationType.ClearActiveClassroom -> {
                                    // Empties the list at once, so only AddActiveClassroom
                                    // operations that run after this one, for this event or later
                                    // ones, remain in it.
                                    activeClassrooms.clear()
                                }
                                RoutinesCollectionOperationType.AddActiveClassroom -> {
                                    val operationContent = operation.addActiveClassroom

                                    if (operationContent == null) {
                                        Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                                    } else {
                                        // A missing or non-String value returns from the forEach
                                        // lambda for this operation only; the remaining operations
                                        // still run.
                                        val eventKey = eventDescriptor.dynamicEventData[operationContent.eventKey] as? String ?: return@forEach
                                        // A blank id, such as one of spaces only, adds nothing.
                                        // Duplicates are not filtered here either.
                                        if (eventKey.isNullOrBlank().not()) {
                                            activeClassrooms.add(ClassroomDescriptor(id = eventKey as String, centreId = stateService.centreDescriptor.id))
                                        }
                                    }
                                }
                                is RoutinesCollectionOperationType.Unknown -> {
                                    // An unknown operation is logged and has no effect.
                                    Timber.w("Unknown mapping operation ${operation.type}")
                                }
                            }
                        }

                    }
                    // The folded set becomes this emission's collections. The map after it pairs
                    // the set with the child and with the two list objects themselves, not the
                    // toList() copies used in the fallback, and the next emission clears and
                    // refills those same objects.
                    collections
                }
                .map { Quad(child, it, childClassrooms, activeClassrooms) }

        } ?: Observable.just(
            Quad(
                child,
                defaultCollectionsOfChild,
                childClassrooms.toList(),
                activeClassrooms.toList(),
            ),
        )
    }
}
