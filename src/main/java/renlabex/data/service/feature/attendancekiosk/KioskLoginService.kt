/*
 * Declares a kiosk login by centre, phone and pin whose result arrives later on responseObservable
 * instead of being returned.
 */
package renlabex.data.service.feature.attendancekiosk

import io.reactivex.rxjava3.core.Observable

import renlabex.data.api.model.response.KioskLoginResponse
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface KioskLoginService: FeatureScopedServiceType, WorkService {
    fun kioskLogin(centreId: String, phone: String, pin: String)
    val responseObservable: Observable<KioskLoginResponse>
}
