/*
 * Describes a classroom entry for the stories index, with its id, name, medium and a classroom
 * descriptor conversion.
 */
package com.renlabex.education.android.data.service.story.index

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptorConvertible

interface ClassroomPreview : ClassroomDescriptorConvertible {
    val id: String
    val name: String
    val medium: MediumPreview
}
