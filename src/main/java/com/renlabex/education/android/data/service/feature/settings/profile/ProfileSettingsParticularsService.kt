/*
 * Declares the feature-scoped service for editing the active user's first name, last name and
 * email. Three streams carry the current values, save submits new ones, and WorkService adds the
 * working, error and refresh members.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface ProfileSettingsParticularsService : FeatureScopedServiceType, WorkService {
    fun save(firstName: String, lastName: String, email: String)
    val firstNameObservable: Observable<Optional<String>>
    val lastNameObservable: Observable<Optional<String>>
    val emailObservable: Observable<Optional<String>>
}
