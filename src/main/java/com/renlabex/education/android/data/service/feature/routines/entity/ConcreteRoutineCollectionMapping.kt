/*
 * Adapts a stored collection-mapping row to CollectionMappingPreview, reading every value from the
 * row on each access.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatching
import com.renlabex.common.android.data.api.entity.RoutinesCollectionOperation
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor

import renvaVia.data.RoutineCollectionMapping

/**
 * Equality and hashCode come from the wrapped row alone.
 */
data class ConcreteRoutineCollectionMapping(private val row: RoutineCollectionMapping) : CollectionMappingPreview {
    override val matching: RoutinesCollectionMatching
        get() = row.matching

    override val operations: List<RoutinesCollectionOperation>
        get() = row.operations

    /**
     * Creates a new CentreDescriptor from the row's centre_id each time it is read.
     */
    override val centreDescriptor: CentreDescriptor
        get() = CentreDescriptor(
            row.centre_id
        )
}
