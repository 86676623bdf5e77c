/*
 * Keeps one UserPreference object per user id in the shared-preference store and exposes it as
 * observables. Construction seeds a default object when nothing is stored, builds a replayed,
 * de-duplicated stream of the whole object and a derived onboarding stream, then calls start().
 * Writes go through a relay: set() only pushes a value, and the subscription made in onStart
 * stores it on the background scheduler, so observers see the change after that hop.
 */
package renlabex.data.service.user.preferences

import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.sharedpreferences.SharedPreferenceKey
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.utility.extension.rx.filterNull

class UserPreferenceServiceImpl(userId: String, private val store: SharedPreferenceStore, private val backgroundScheduler: Scheduler) : FeatureScopedService(), UserPreferenceService {

    private val requestSetOnboardingPreferenceRelay = PublishRelay.create<OnboardingUserPreference>()

    override val allPreferencesObservable: Observable<UserPreference>

    override val onboardingPreferenceObservable: Observable<OnboardingUserPreference>

    private val userPreferenceValue: MutableObjectValue<UserPreference> =
        store.value(SharedPreferenceKey.UserPreferences(userId),
                object : TypeToken<UserPreference>() {}.type)

    init {
        // Gives a user with nothing stored a default object, so the observables built below have a
        // value to emit.
        if (userPreferenceValue.value == null) {
            userPreferenceValue.value = UserPreference()
        }

        allPreferencesObservable = userPreferenceValue.valueObservable
                .filterNull()
                .distinctUntilChanged()
                .replayingShare()

        onboardingPreferenceObservable = allPreferencesObservable
                .map { it.onboarding }
                .distinctUntilChanged()

        start()
    }

    override fun onStart() {
        requestSetOnboardingPreferenceRelay.observeOn(backgroundScheduler).subscribe {
            // Each write replaces the whole stored object with a new one built from the given
            // onboarding value alone, so any other fields take their defaults.
            userPreferenceValue.value = UserPreference(onboarding = it)
        }.autoDispose(this)
    }

    override fun onStop() {
    }

    /**
     * Requests the onboarding preference be set. The write happens on the background scheduler; use the observable to get the actual value.
     */
    override fun set(preference: OnboardingUserPreference) {
        requestSetOnboardingPreferenceRelay.accept(preference)
    }
}
