/*
 * Declares a feature-scoped work service that sends a centre's kiosk events for bulk creation and
 * broadcasts each daily-routines response.
 */
package renlabex.data.service.feature.bulkcreate

import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.model.request.bulkcreate.KioskEvent
import renlabex.data.api.model.response.bulkcreate.DailyRoutinesResponse
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface BulkCreateService : FeatureScopedServiceType, WorkService {
    val responseObservable: Observable<DailyRoutinesResponse>

    /**
     * Returns nothing; the result is delivered later on responseObservable, and only if the
     * service has been started.
     */
    fun bulkCreate(centreId: String, events: List<KioskEvent>)
}
