/*
 * Declares a per-user preference service: a factory builds one per user id, two observables stream
 * the stored preferences, and set replaces the onboarding preference.
 */
package com.renlabex.common.android.data.service.user.preferences

import com.renlabex.common.android.data.service.Service

import io.reactivex.rxjava3.core.Observable

interface UserPreferenceService : Service {

    fun interface Factory {
        fun create(userId: String): UserPreferenceService
    }

    val allPreferencesObservable: Observable<UserPreference>
    val onboardingPreferenceObservable: Observable<OnboardingUserPreference>

    fun set(preference: OnboardingUserPreference)
}
