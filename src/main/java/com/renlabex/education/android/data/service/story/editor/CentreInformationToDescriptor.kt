/*
 * Adapts a CentreInformationService to its CentreDescriptor as a plain Kotlin function object, so
 * it can be passed directly to a mapping call.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.centre.CentreInformationService

internal object CentreInformationToDescriptor : (CentreInformationService) -> CentreDescriptor {
    override fun invoke(service: CentreInformationService): CentreDescriptor = service.centreDescriptor
}
