/*
 * Describes how routines map into collections for a centre: the matching rule and the list of
 * operations, both given as API entity types.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatching
import com.renlabex.common.android.data.api.entity.RoutinesCollectionOperation
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible

interface CollectionMappingPreview : CentreDescriptorConvertible {
    val matching: RoutinesCollectionMatching
    val operations: List<RoutinesCollectionOperation>
}
