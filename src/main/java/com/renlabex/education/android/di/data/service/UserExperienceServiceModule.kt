/*
 * Exposes one UserExperienceServiceImpl under three types: UserExperienceService,
 * UserExperienceTracker and a Daemon entry in the multibound daemon set. The companion provider
 * builds that implementation from the user service, remote config store, shared preference store,
 * crash reporter and background scheduler. The @Binds methods just forward to it.
 */
package com.renlabex.education.android.di.data.service

import com.renlabex.common.android.data.persistence.remoteconfig.RemoteConfigurableStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.service.userexperience.UserExperienceService
import com.renlabex.common.android.data.service.userexperience.UserExperienceServiceImpl
import com.renlabex.common.android.data.service.userexperience.UserExperienceTracker
import com.renlabex.common.android.utility.reporting.CrashReporter
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton

@Module
interface UserExperienceServiceModule {

    @Binds
    fun bindUserExperienceService(impl: UserExperienceServiceImpl): UserExperienceService

    @Binds
    fun bindUserExperienceTracker(impl: UserExperienceServiceImpl): UserExperienceTracker

    @Binds
    @IntoSet
    fun bindUserExperienceAsDaemon(impl: UserExperienceServiceImpl): Daemon

    companion object {
        @Provides
        @Singleton
        fun provideUserExperienceServiceImpl(
            userService: UserService,
            remoteConfigurableStore: RemoteConfigurableStore,
            sharedPreferenceStore: SharedPreferenceStore,
            crashReporter: CrashReporter,
            backgroundScheduler: Scheduler,
        ): UserExperienceServiceImpl = UserExperienceServiceImpl(
            userService,
            remoteConfigurableStore,
            sharedPreferenceStore,
            crashReporter,
            backgroundScheduler
        )
    }
}
