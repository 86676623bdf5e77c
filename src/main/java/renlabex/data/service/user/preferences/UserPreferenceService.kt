/*
 * Per-user preference store: the Factory builds one from a user id, the streams expose all
 * preferences or only onboarding, and set takes a whole onboarding preference.
 */
package renlabex.data.service.user.preferences

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service

interface UserPreferenceService : Service {

  interface Factory {
    fun create(userId: String): UserPreferenceService
  }

  val allPreferencesObservable: Observable<UserPreference>

  val onboardingPreferenceObservable: Observable<OnboardingUserPreference>

  fun set(preference: OnboardingUserPreference)
}
