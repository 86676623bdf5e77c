/*
 * Holds the session, centre and date as one value that compares by value.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import java.util.Date

data class CentreRoutinesInformationServiceContext(
    val sessionId: String,
    val centreDescriptor: CentreDescriptor,
    val date: Date,
)
