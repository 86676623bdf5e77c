/*
 * Exposes a stored RoutineCollection row as a CollectionDisplayPreview.
 */
package renlabex.data.service.feature.routines.state

import renvaVia.data.RoutineCollection
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionDisplayPreview
import renlabex.data.service.feature.routines.entity.collectionDescriptor

/**
 * Every property is a getter that reads the wrapped row on each access instead of copying values
 * at construction. Equality depends only on the row, because it is the sole constructor property.
 */
internal data class RoutineCollectionPreview(val row: RoutineCollection) : CollectionDisplayPreview {
    override val title: String get() = row.title
    override val emptyTitle get() = row.empty_collection_message
    override val behavior: RoutinesCollectionBehavior get() = row.behavior
    override val visible get() = row.visible
    override val centreTabGroupedByActiveClassroom get() = row.centre_tab_grouped_by_active_classroom
    override val collectionDescriptor: CentreCollectionDescriptor get() = row.collectionDescriptor
}
