package renlabex.data.service.feature.routines.state

import java.util.Date
import renlabex.data.service.feature.centre.CentreDescriptor

/** The context of an [ActiveSessionCentreRoutinesInformationService]. */
data class ActiveSessionCentreRoutinesInformationServiceContext(
    val centreDescriptor: CentreDescriptor,
    val date: Date
)
