/*
 * Declares a changePassword call and a stream that emits after the password change completes.
 */
package renlabex.data.service.feature.settings.profile

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface ProfileSettingsPasswordService : FeatureScopedServiceType, WorkService {
    val passwordChangedObservable: Observable<Unit>

    fun changePassword(old: String, new: String)
}
