/*
 * Groups the session, centre and date that identify one routines information service.
 */
package renlabex.data.service.feature.routines.state

import java.util.Date

import renlabex.data.service.feature.centre.CentreDescriptor

data class CentreRoutinesInformationServiceContext(
        val sessionId: String,
        val centreDescriptor: CentreDescriptor,
        val date: Date
)
