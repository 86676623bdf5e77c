/*
 * Applies collection mappings to a list of event descriptors, working out which centre collections
 * a child belongs to and, as a side effect, updating two caller-owned classroom lists. For every
 * event, each mapping's matcher is checked against the event's type and dynamic data. The
 * operations of all matching mappings then edit a working set seeded from the child's default
 * collections. Matcher or operation payloads that are missing or of unknown kind are logged and
 * skipped rather than failing the call. The classroom lists are shared with the caller and persist
 * between calls, whereas the collection set is rebuilt from the defaults on every call.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventPropertyMode
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventTypeMode
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingType
import com.renlabex.common.android.data.api.entity.RoutinesCollectionOperationType
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaTypeData

import io.reactivex.rxjava3.functions.Function

import timber.log.Timber

/**
 * The two classroom lists are mutated in place by apply and are never reset by it except through
 * ClearActiveClassroom, so entries added for one input list are still present when the next list
 * arrives; collectionBehaviors decides which current collections a MoveCollection displaces.
 */
internal class CollectionOperationsFunction(
    private val defaultCollectionsOfChild: Set<CentreCollectionDescriptor>,
    private val mappings: List<CollectionMappingPreview>?,
    private val impl: CentreCollectionStateServiceImpl,
    private val childClassrooms: MutableList<ClassroomDescriptor>,
    private val activeClassrooms: MutableList<ClassroomDescriptor>,
    private val collectionBehaviors: Map<CentreCollectionDescriptor, RoutinesCollectionBehavior>
) : Function<List<RenvaViaTypeData>, Set<CentreCollectionDescriptor>> {
    /**
     * Starts from a fresh mutable copy of defaultCollectionsOfChild, so each call's result depends
     * only on the defaults and the given descriptors. Events are handled in list order; within an
     * event, operations run in mapping order and then in each mapping's operation order, so a
     * later operation sees the edits of earlier ones. An empty descriptor list returns the
     * defaults unchanged.
     */
    override fun apply(eventDescriptors: List<RenvaViaTypeData>): Set<CentreCollectionDescriptor> =
        defaultCollectionsOfChild.toMutableSet().also { collectionsSet ->
            eventDescriptors.forEach { descriptor ->
                mappings!!.mapNotNull { mapping ->
                    when (mapping.matching.type) {
                        RoutinesCollectionMatchingType.EventType -> if (mapping.matching.eventType == null) {
                            Timber.w("Knew matcher type but was couldn't decode matcher content ${mapping.matching.type}")
                            null
                        } else {
                            // A missing event type list counts as empty, so Includes then matches
                            // nothing and Excludes matches every event.
                            val eventTypes = mapping.matching.eventType!!.eventTypes ?: emptyList()
                            when (mapping.matching.eventType!!.mode) {
                                RoutinesCollectionMatchingEventTypeMode.Excludes -> if (!eventTypes.contains(
                                        descriptor.eventType
                                    )
                                ) mapping else null
                                RoutinesCollectionMatchingEventTypeMode.Includes -> if (eventTypes.contains(
                                        descriptor.eventType
                                    )
                                ) mapping else null
                                is RoutinesCollectionMatchingEventTypeMode.Unknown -> {
                                    Timber.w("Unknown event type matcher mode ${mapping.matching.eventType!!.mode}")
                                    null
                                }
                            }
                        }
                        // An And matcher accepts the event only when every one of its conditions
                        // holds; conditions may test the event type or the presence of a dynamic
                        // data key, but not another And.
                        RoutinesCollectionMatchingType.And -> if (mapping.matching.logicalAndOperator == null) {
                            Timber.w("Knew matcher type but was couldn't decode matcher content ${mapping.matching.type}")
                            null
                        } else {
                            // Counts the conditions that pass; each unreadable or unknown
                            // condition counts as a failure instead of aborting the check.
                            val successfulMatches = mapping.matching.logicalAndOperator!!.conditions.count { matcher ->
                                when (matcher.type) {
                                    RoutinesCollectionMatchingType.EventType -> if (matcher.eventType == null) {
                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matcher.type}")
                                        false
                                    } else {
                                        val eventTypes = matcher.eventType!!.eventTypes ?: emptyList()
                                        when (matcher.eventType!!.mode) {
                                            RoutinesCollectionMatchingEventTypeMode.Excludes -> !eventTypes.contains(
                                                descriptor.eventType
                                            )
                                            RoutinesCollectionMatchingEventTypeMode.Includes -> eventTypes.contains(
                                                descriptor.eventType
                                            )
                                            is RoutinesCollectionMatchingEventTypeMode.Unknown -> {
                                                Timber.w("Unknown event type matcher mode ${matcher.eventType!!.mode}")
                                                false
                                            }
                                        }
                                    }
                                    RoutinesCollectionMatchingType.EventProperty -> if (matcher.eventProperty == null) {
                                        Timber.w("Knew matcher type but was couldn't decode matcher content ${matcher.type}")
                                        false
                                    } else {
                                        val key = matcher.eventProperty!!.key
                                        when (matcher.eventProperty!!.mode) {
                                            // Only checks that the key is present in
                                            // dynamicEventData, whatever value it holds.
                                            RoutinesCollectionMatchingEventPropertyMode.Exists -> descriptor.dynamicEventData.containsKey(
                                                key
                                            )
                                            is RoutinesCollectionMatchingEventPropertyMode.Unknown -> {
                                                Timber.w("Unknown event property matcher mode ${matcher.eventProperty!!.mode}")
                                                false
                                            }
                                        }
                                    }
                                    // nested grandchildren are not supported
                                    RoutinesCollectionMatchingType.And -> {
                                        Timber.w("Knew matcher type but shouldn't have content here ${matcher.type}")
                                        false
                                    }
                                    is RoutinesCollectionMatchingType.Unknown -> {
                                        Timber.w("Unknown matcher ${matcher.type}")
                                        false
                                    }
                                }
                            }
                            // Matches only if the pass count equals the condition count, e.g. 2 of
                            // 3 passing drops the mapping; an empty condition list gives 0 == 0
                            // and so always matches.
                            if (mapping.matching.logicalAndOperator!!.conditions.size == successfulMatches) mapping else null
                        }
                        // An EventProperty test is accepted only as a condition inside And; at the
                        // top level the mapping never matches.
                        RoutinesCollectionMatchingType.EventProperty -> {
                            Timber.w("Knew matcher type but shouldn't have content here ${mapping.matching.type}")
                            null
                        }
                        is RoutinesCollectionMatchingType.Unknown -> {
                            Timber.w("Unknown matcher ${mapping.matching.type}")
                            null
                        }
                    }
                }.flatMap { it.operations }.forEach { operation ->
                    when (operation.type) {
                        // Moves the child into the destination collection of the current centre;
                        // if the child is already in it, the set is left as is, so none of the
                        // other collections are dropped.
                        RoutinesCollectionOperationType.MoveCollection -> if (operation.moveCollection == null) {
                            Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                        } else CentreCollectionDescriptor(
                            operation.moveCollection!!.destinationCollectionId,
                            impl.centreDescriptor.id
                        ).let { destinationDescriptor ->
                            if (!collectionsSet.contains(destinationDescriptor)) {
                                // don't change if you're moving to your current collection
                                collectionsSet
                                    .filter { collection ->
                                        when (collectionBehaviors[collection]) {
                                            // Collections with Exclusive, Default or Other
                                            // behaviour are displaced, while those with any other
                                            // behaviour or no entry in collectionBehaviors stay.
                                            // Example: with {A Exclusive, B unmapped}, moving to C
                                            // removes A, keeps B and yields {B, C}.
                                            RoutinesCollectionBehavior.Exclusive, RoutinesCollectionBehavior.Default, RoutinesCollectionBehavior.Other -> true
                                            else -> false
                                        }
                                    }
                                    // limitation -- allows the existence of ZERO collections with exclusive
                                    // behavior under certain circumstances
                                    .let { exclusiveActiveCollections ->
                                        collectionsSet.removeAll(
                                            exclusiveActiveCollections.toSet()
                                        )
                                    }
                                collectionsSet.add(destinationDescriptor)
                            }
                        }
                        // Removes the named inactive collection from the working set if present;
                        // it adds nothing in its place and does not touch the classroom lists.
                        RoutinesCollectionOperationType.MoveClassroomCollection -> if (operation.moveClassroomCollection == null) {
                            Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                        } else CentreCollectionDescriptor(
                            operation.moveClassroomCollection!!.inactiveChildCollection,
                            impl.centreDescriptor.id
                        ).let { maybeMove ->
                            if (collectionsSet.contains(maybeMove)) collectionsSet.remove(
                                maybeMove
                            )
                        }
                        // Reads the classroom id from the event's dynamic data under eventKey;
                        // only a non-blank String value is used, so a missing key, a non-String
                        // value or a blank string adds nothing. Nothing here checks the list for
                        // an existing entry, so the same id from two events is added again.
                        RoutinesCollectionOperationType.AddChildToClassroom -> if (operation.addChildToClassroom == null) {
                            Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                        } else operation.addChildToClassroom!!.eventKey.let {
                            descriptor.dynamicEventData[it]
                        }.let {
                            when (it) {
                                is String -> it
                                else -> null
                            }
                        }.takeUnless {
                            it.isNullOrBlank()
                        }?.let { value ->
                            childClassrooms.add(
                                ClassroomDescriptor(value, impl.centreDescriptor.id)
                            )
                        }
                        // Because operations run in order, a ClearActiveClassroom followed by
                        // AddActiveClassroom leaves only the newly added classroom, while the
                        // reverse order leaves the list empty.
                        RoutinesCollectionOperationType.ClearActiveClassroom -> {
                            // nuke it from orbit
                            activeClassrooms.clear()
                        }
                        // Same value rules as AddChildToClassroom, but the classroom goes into the
                        // active list.
                        RoutinesCollectionOperationType.AddActiveClassroom -> if (operation.addActiveClassroom == null) {
                            Timber.w("Knew operation type but was couldn't decode operation content ${operation.type}")
                        } else operation.addActiveClassroom!!.eventKey.let {
                            descriptor.dynamicEventData[it]
                        }.let {
                            when (it) {
                                is String -> it
                                else -> null
                            }
                        }.takeUnless {
                            it.isNullOrBlank()
                        }?.let { value ->
                            activeClassrooms.add(
                                ClassroomDescriptor(value, impl.centreDescriptor.id)
                            )
                        }
                        is RoutinesCollectionOperationType.Unknown -> {
                            Timber.w("Unknown mapping operation ${operation.type}")
                        }
                    }
                }
            }
        }
}
