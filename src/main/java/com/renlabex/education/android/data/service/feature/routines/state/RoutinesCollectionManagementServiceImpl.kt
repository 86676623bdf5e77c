package com.renlabex.education.android.data.service.feature.routines.state

import android.content.Context

import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.api.entity.RoutinesCollectionChildCustomisation
import com.renlabex.common.android.data.api.entity.RoutinesCollectionEntityImportance
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.R

import renvaVia.data.RoutineCollection

// Client-side "all" collection for the given centre.
fun facadeAllCollection(centreDescriptor: CentreDescriptor, context: Context): RoutineCollection =
    RoutineCollection(
        id = "<android>_all",
        centre_id = centreDescriptor.id,
        title = context.getString(R.string.data_collections_all_compat_title),
        behavior = RoutinesCollectionBehavior.All,
        empty_collection_message = context.getString(R.string.routines_child_index_empty_state_description),
        visible = true,
        centre_tab_grouped_by_active_classroom = null,
        child_customisation =
            RoutinesCollectionChildCustomisation(
                entity_importance = RoutinesCollectionEntityImportance.Default,
                set_status_filter = null,
                set_type_filter = null,
            ),
        client_extras = null,
    )
