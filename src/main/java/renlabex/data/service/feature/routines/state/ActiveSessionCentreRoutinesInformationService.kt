package renlabex.data.service.feature.routines.state

import java.util.Date
import renlabex.data.service.feature.centre.CentreDescriptor

/**
 * A [CentreRoutinesInformationService] bound to an active session.
 */
interface ActiveSessionCentreRoutinesInformationService : CentreRoutinesInformationService {

    /**
     * Creates an [ActiveSessionCentreRoutinesInformationService] for the given centre and date.
     */
    interface Factory {

        /**
         * Builds a service bound to the given centre and date; the shown interface does not say
         * whether calls share instances.
         */
        fun get(
            centreDescriptor: CentreDescriptor,
            date: Date
        ): ActiveSessionCentreRoutinesInformationService
    }
}
