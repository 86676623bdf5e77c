/*
 * Adapts one stored RoutineCollection row to the CollectionDisplayPreview interface. Every
 * property is a getter that reads the wrapped row when accessed, so the preview holds no state of
 * its own beyond the row it was built from.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionDisplayPreview
import com.renlabex.education.android.data.service.feature.routines.entity.getCollectionDescriptor

import renvaVia.data.RoutineCollection

private data class RoutineCollectionPreview(
    val row: RoutineCollection,
) : CollectionDisplayPreview {
    override val title: String
        get() = row.title

    override val emptyTitle: String?
        get() = row.empty_collection_message

    override val behavior: RoutinesCollectionBehavior
        get() = row.behavior

    override val visible: Boolean
        get() = row.visible

    override val centreTabGroupedByActiveClassroom: Boolean?
        get() = row.centre_tab_grouped_by_active_classroom

    /**
     * This is recomputed with getCollectionDescriptor on every read. It is not stored when the
     * preview is created.
     */
    override val collectionDescriptor: CentreCollectionDescriptor
        get() = row.getCollectionDescriptor()
}
