/*
 * Exposes, for a centre, the matching rule and the list of operations that make up a routine
 * collection mapping.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RoutinesCollectionMatching
import renlabex.data.api.entity.RoutinesCollectionOperation
import renlabex.data.service.feature.centre.CentreDescriptorConvertible

interface CollectionMappingPreview : CentreDescriptorConvertible {
    val matching: RoutinesCollectionMatching
    val operations: List<RoutinesCollectionOperation>
}
