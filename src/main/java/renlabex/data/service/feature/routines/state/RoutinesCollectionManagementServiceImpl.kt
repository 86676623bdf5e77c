package renlabex.data.service.feature.routines.state

import android.content.Context
import renvaVia.data.RoutineCollection
import renlabex.R
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionChildCustomisation
import renlabex.data.api.entity.RoutinesCollectionEntityImportance
import renlabex.data.service.feature.centre.CentreDescriptor

/**
 * Compatibility Bridge to Support "All" Events type of collection behavior.
 */
fun facadeAllCollection(centreDescriptor: CentreDescriptor, context: Context): RoutineCollection =
    RoutineCollection(
        "<android>_all",
        centreDescriptor.id,
        context.getString(R.string.data_collections_all_compat_title),
        RoutinesCollectionBehavior.All,
        context.getString(R.string.routines_child_index_empty_state_description),
        true,
        null,
        RoutinesCollectionChildCustomisation(
            importance = RoutinesCollectionEntityImportance.Default,
            noRoutinesSubtitle = null,
            contextFreeDisplay = null,
        ),
        null,
    )
