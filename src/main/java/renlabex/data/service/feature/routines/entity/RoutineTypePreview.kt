/*
 * Preview of a routine type: a name, optional media and color, and
 * RoutineTypeDescriptorConvertible.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.media.MediumPreview

interface RoutineTypePreview : RoutineTypeDescriptorConvertible {
    val name: String
    val detailMedium: MediumPreview?
    val strokeMedium: MediumPreview?
    val detailColor: Int?
}
