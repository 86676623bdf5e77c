/*
 * Display view of a classroom: id, name, medium and descriptor.
 */
package renlabex.data.service.feature.classroom

import renlabex.data.service.media.MediumPreview

interface ClassroomPreview: ClassroomDescriptorConvertible {
    val id: String
    val name: String
    val medium: MediumPreview
}
