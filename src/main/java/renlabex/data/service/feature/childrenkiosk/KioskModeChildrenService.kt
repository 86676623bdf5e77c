/*
 * Defines the kiosk child-list service: callers start a fetch with kioskModeChildren, read results
 * from responseObservable and clear errors with kioskModeChildrenResetError.
 */
package renlabex.data.service.feature.childrenkiosk

import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.model.response.ChildListResponse
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface KioskModeChildrenService : FeatureScopedServiceType, WorkService {
    val responseObservable: Observable<ChildListResponse>

    fun kioskModeChildren(centerId: String, userId: String)
    fun kioskModeChildrenResetError()
}
