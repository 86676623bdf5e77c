/*
 * Holds the centre and date that the active session factory takes; as a data class, it compares by
 * value.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import java.util.Date

data class ActiveSessionCentreRoutinesInformationServiceContext(
    val centreDescriptor: CentreDescriptor,
    val date: Date
)
