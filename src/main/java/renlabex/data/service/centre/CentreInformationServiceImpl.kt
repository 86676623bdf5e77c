package renlabex.data.service.centre

import classroom.data.Classroom
import renlabex.data.service.feature.centre.CentreDescriptor

/**
 * Builds the database row for one classroom, using the caller's centre for centre_id and
 * insertionIndex as order_index, so list position rather than any API field sets the saved order.
 */
fun renlabex.data.api.entity.Classroom.classroomRow(insertionIndex: Int, centreDescriptor: CentreDescriptor): Classroom =
    Classroom(
        id = id,
        centre_id = centreDescriptor.id,
        insertion_index = insertionIndex.toLong(),
        name = name,
        profile_medium = profileMedium
    )
