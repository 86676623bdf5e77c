/*
 * Emits true when a set of classroom descriptors contains this section's classroom, and false
 * otherwise. An empty set always gives false.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CollectionClassroomSectionPreview
import io.reactivex.rxjava3.functions.Function

internal class ClassroomSelectedFilter(val classroomSection: CollectionClassroomSectionPreview) :
    Function<Set<ClassroomDescriptor>, Boolean> {
    override fun apply(it: Set<ClassroomDescriptor>): Boolean =
        it.contains(classroomSection.classroomDescriptor)
}
