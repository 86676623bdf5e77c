/*
 * Builds a CollectionStates for a set of children, mapping the first routine collection's
 * descriptor to that set and leaving the other two maps empty.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.collectionDescriptor

import io.reactivex.rxjava3.functions.Function

import renvaVia.data.RoutineCollection

private class CollectionStateBuilder(val collections: List<RoutineCollection>) :
    Function<Set<ChildDescriptor>, CollectionStates> {
    /**
     * collections must not be empty, since collections[0] throws otherwise, and any collections
     * after the first are not used.
     */
    override fun apply(childrenSet: Set<ChildDescriptor>) =
        CollectionStates(
            mapOf(collections[0].collectionDescriptor to childrenSet),
            emptyMap(),
            emptyMap()
        )
}
