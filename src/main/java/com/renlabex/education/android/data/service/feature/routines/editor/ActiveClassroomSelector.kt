/*
 * Maps a centre information service to its stream of the active classroom, where each value is an
 * Optional of a ClassroomDescriptor.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object ActiveClassroomSelector :
    Function<CentreInformationService, ObservableSource<out Optional<ClassroomDescriptor>>> {
    /**
     * Returns the service's own stream unchanged, with no filtering or transformation, so
     * downstream sees exactly what the service emits.
     */
    override fun apply(information: CentreInformationService): ObservableSource<out Optional<ClassroomDescriptor>> {
        return information.activeClassroomObservable
    }
}
