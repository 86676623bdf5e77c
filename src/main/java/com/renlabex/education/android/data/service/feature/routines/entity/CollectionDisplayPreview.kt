/*
 * Describes how a collection is shown, with plain-string titles, its behavior, a tab grouping flag
 * and visibility.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior

interface CollectionDisplayPreview : CentreCollectionDescriptorConvertible {
    val title: String
    val emptyTitle: String?
    val behavior: RoutinesCollectionBehavior
    val centreTabGroupedByActiveClassroom: Boolean?
    val visible: Boolean
}
