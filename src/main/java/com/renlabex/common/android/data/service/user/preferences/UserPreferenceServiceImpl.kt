/*
 * Persists one user's preferences in a shared-preference store under a key built from the user id,
 * and exposes them as observables. The constructor loads the stored value, seeds defaults if none
 * exists, builds both streams and then calls start. Writes requested through set go through a
 * relay and are applied on the background scheduler by the subscription made in onStart. The
 * onboarding stream is derived from the shared all-preferences stream.
 */
package com.renlabex.common.android.data.service.user.preferences

import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceKey
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.utility.extension.rx.filterNull

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class UserPreferenceServiceImpl(
    userId: String,
    private val store: SharedPreferenceStore,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), UserPreferenceService {

    /**
     * A PublishRelay keeps no values, so a set made while nothing subscribes to it is never
     * stored.
     */
    private val requestSetOnboardingPreferenceRelay: PublishRelay<OnboardingUserPreference> = PublishRelay.create()

    private val userPreferenceValue: MutableObjectValue<UserPreference>

    override val allPreferencesObservable: Observable<UserPreference>
    override val onboardingPreferenceObservable: Observable<OnboardingUserPreference>

    init {
        val key = SharedPreferenceKey.UserPreferences(userId)
        val type = object : TypeToken<UserPreference>() {}.type

        userPreferenceValue = store.value(key, type)

        // Seeds an empty UserPreference when nothing is stored yet for this user, since filterNull
        // below would otherwise drop the null.
        if (userPreferenceValue.value == null) {
            userPreferenceValue.value = UserPreference()
        }

        // replayingShare shares one upstream subscription and replays the latest preference to
        // late subscribers, while distinctUntilChanged uses data-class equality to skip repeats.
        allPreferencesObservable = userPreferenceValue
            .valueObservable
            .filterNull()
            .distinctUntilChanged()
            .replayingShare()

        // Emits only when the onboarding part itself changes, not on every preference write.
        onboardingPreferenceObservable = allPreferencesObservable
            .map { it.onboarding }
            .distinctUntilChanged()

        start()
    }

    override fun onStart() {
        requestSetOnboardingPreferenceRelay
            .observeOn(backgroundScheduler)
            .subscribe { onboardingPreference ->
                val preference = UserPreference(
                    onboarding = onboardingPreference
                )
                // The whole stored UserPreference is replaced, so it is built from the new
                // onboarding value alone.
                userPreferenceValue.value = preference
            }
            .autoDispose(this)
    }

    override fun onStop() {}

    /**
     * Only queues the request, so a read right after this call may still see the old value until
     * backgroundScheduler runs the write.
     */
    override fun set(preference: OnboardingUserPreference) = requestSetOnboardingPreferenceRelay.accept(preference)
}
