/*
 * Derives the centre a classroom belongs to as a descriptor whose id is the classroom's centreId;
 * nothing else from the classroom is carried over.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

import io.reactivex.rxjava3.functions.Function

private object ClassroomToCentreMapper : Function<ClassroomDescriptor, CentreDescriptor> {
    override fun apply(classroom: ClassroomDescriptor): CentreDescriptor {
        return CentreDescriptor(id = classroom.centreId)
    }
}
