package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

/**
 * A wrapper around various facets of the collection/children state.
 */
data class CollectionStates(
    val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>,
    val childClassroomsStates: Map<ClassroomDescriptor, Set<ChildDescriptor>>,
    val activeClassroomsStates: Map<ClassroomDescriptor, Set<ChildDescriptor>>,
)
