/*
 * Adapts a RoutineCollectionMapping row to CollectionMappingPreview by reading the row's fields on
 * each access. Equality and hashing come from the wrapped row, and the centre descriptor is built
 * anew from centre_id on every read.
 */
package renlabex.data.service.feature.routines.entity

import renvaVia.data.RoutineCollectionMapping
import renlabex.data.api.entity.RoutinesCollectionMatching
import renlabex.data.api.entity.RoutinesCollectionOperation
import renlabex.data.service.feature.centre.CentreDescriptor

data class ConcreteRoutineCollectionMapping(private val row: RoutineCollectionMapping) : CollectionMappingPreview {
    override val matching: RoutinesCollectionMatching get() = row.matching
    override val operations: List<RoutinesCollectionOperation> get() = row.operations
    override val centreDescriptor: CentreDescriptor get() = CentreDescriptor(row.centre_id)
}
