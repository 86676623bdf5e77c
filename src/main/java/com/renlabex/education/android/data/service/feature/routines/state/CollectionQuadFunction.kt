/*
 * Packs the child, a computed collection set and the two classroom lists into a Quad for
 * downstream consumers; the set comes from each apply call, while the child and the lists are
 * fixed at construction.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

import io.reactivex.rxjava3.functions.Function

internal class CollectionQuadFunction(
    private val child: ChildDescriptor,
    private val childClassrooms: MutableList<ClassroomDescriptor>,
    private val activeClassrooms: MutableList<ClassroomDescriptor>
) : Function<Set<CentreCollectionDescriptor>, Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>>> {
    /**
     * Passes the shared list objects themselves, unlike the toList() snapshots used by
     * RoutinePreviewsFunction when there is no service.
     */
    override fun apply(t: Set<CentreCollectionDescriptor>): Quad<ChildDescriptor, Set<CentreCollectionDescriptor>, List<ClassroomDescriptor>, List<ClassroomDescriptor>> =
        Quad(
            child,
            t,
            childClassrooms,
            activeClassrooms
        )
}
