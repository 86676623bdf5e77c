/*
 * Bundles three maps of child sets: per collection, per classroom and per active classroom. As a
 * data class, its equality compares all three maps.
 */
package renlabex.data.service.feature.routines.state

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.user.ChildDescriptor

data class CollectionStates(
        val collectionsStates: Map<CentreCollectionDescriptor, Set<ChildDescriptor>>,
        val childClassroomsStates: Map<ClassroomDescriptor, Set<ChildDescriptor>>,
        val activeClassroomsStates: Map<ClassroomDescriptor, Set<ChildDescriptor>>
)
