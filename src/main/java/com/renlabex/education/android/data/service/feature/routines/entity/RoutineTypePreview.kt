/*
 * Summarizes a routine type for display by its name, an optional detail color and two media
 * previews, and converts to its descriptor.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.media.MediumPreview

interface RoutineTypePreview : RoutineTypeDescriptorConvertible {

    val name: String

    val detailColor: Int?

    val detailMedium: MediumPreview

    val strokeMedium: MediumPreview
}
