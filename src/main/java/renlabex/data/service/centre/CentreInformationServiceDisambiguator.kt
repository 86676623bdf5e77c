/*
 * Keys centre information services by user and centre; data class equality makes equal pairs
 * match.
 */
package renlabex.data.service.centre

import renlabex.data.UserDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor

internal data class CentreInformationServiceDisambiguator(
    val userDescriptor: UserDescriptor,
    val centreDescriptor: CentreDescriptor
)
