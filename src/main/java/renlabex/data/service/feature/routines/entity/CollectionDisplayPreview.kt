/*
 * Holds a collection's display settings with plain-string titles, which ConcreteCollectionPreview
 * turns into remote-formatted titles.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RoutinesCollectionBehavior

interface CollectionDisplayPreview : CentreCollectionDescriptorConvertible {
    val title: String
    val emptyTitle: String?
    val behavior: RoutinesCollectionBehavior
    val visible: Boolean
    val centreTabGroupedByActiveClassroom: Boolean?
}
