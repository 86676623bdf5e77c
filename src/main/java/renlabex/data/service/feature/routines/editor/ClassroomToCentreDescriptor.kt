/*
 * Derives the centre descriptor of the centre that a classroom belongs to.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor

internal object ClassroomToCentreDescriptor : Function<ClassroomDescriptor, CentreDescriptor> {

    /**
     * Only the classroom's centreId is carried over.
     */
    override fun apply(it: ClassroomDescriptor): CentreDescriptor =
        CentreDescriptor(it.centreId)
}
