package com.renlabex.education.android.data.service.centre

import classroom.data.Classroom
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.api.entity.Classroom as ApiClassroom

/** Cache persistence */
fun ApiClassroom.classroomRow(insertionIndex: Int, centreDescriptor: CentreDescriptor): Classroom = Classroom(
    id = id,
    remote_centre_id = centreDescriptor.id,
    position = insertionIndex.toLong(),
    name = name,
    avatar_url = profileMedium
)
