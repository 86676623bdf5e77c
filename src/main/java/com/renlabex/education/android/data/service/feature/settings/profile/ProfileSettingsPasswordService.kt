/*
 * Declares the feature-scoped service for changing the password from an old value to a new one. It
 * offers a Unit-valued notification stream and the WorkService members.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService

import io.reactivex.rxjava3.core.Observable

interface ProfileSettingsPasswordService : FeatureScopedServiceType, WorkService {
    fun changePassword(old: String, new: String)
    val passwordChangedObservable: Observable<Unit>
}
