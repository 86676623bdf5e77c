/*
 * Extends the centre routines information contract for an active session, built for one centre and
 * date.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import java.util.Date

interface ActiveSessionCentreRoutinesInformationService : CentreRoutinesInformationService {

    /**
     * A single abstract method, so a lambda can serve as the factory.
     */
    fun interface Factory {
        fun get(centreDescriptor: CentreDescriptor, date: Date): ActiveSessionCentreRoutinesInformationService
    }
}
