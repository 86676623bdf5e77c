/*
 * Exposes one UserExperienceServiceImpl under three types: UserExperienceService,
 * UserExperienceTracker and a Daemon entry in the multibound set. The binds all resolve to the
 * companion's singleton provider, so readers, trackers and the daemon runner share the same state
 * rather than separate copies.
 */
package renlabex.di.data.service

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore
import renlabex.data.service.Daemon
import renlabex.data.service.user.UserService
import renlabex.data.service.userexperience.UserExperienceService
import renlabex.data.service.userexperience.UserExperienceServiceImpl
import renlabex.data.service.userexperience.UserExperienceTracker
import renlabex.utility.reporting.CrashReporter

@Module
interface UserExperienceServiceModule {
  /**
   * Binds only alias the impl, and no new instance is created here.
   */
  @Binds
  fun bindUserExperienceService(
    userExperienceServiceImpl: UserExperienceServiceImpl
  ): UserExperienceService

  @Binds
  fun bindUserExperienceTracker(
    userExperienceServiceImpl: UserExperienceServiceImpl
  ): UserExperienceTracker

  /**
   * IntoSet adds this same singleton to Set<Daemon>, next to daemons contributed by other modules.
   */
  @Binds
  @IntoSet
  fun bindUserExperienceAsDaemon(
    userExperienceServiceImpl: UserExperienceServiceImpl
  ): Daemon

  companion object {
    /**
     * Singleton scope is set here, so every alias above reuses this instance. Scoping a Binds
     * method instead would leave the impl unscoped.
     */
    @Singleton
    @Provides
    fun provideUserExperienceServiceImpl(
      userService: UserService,
      remoteConfigurableStore: RemoteConfigurableStore,
      sharedPreferenceStore: SharedPreferenceStore,
      crashReporter: CrashReporter,
      backgroundScheduler: Scheduler,
    ): UserExperienceServiceImpl {
      // The arguments follow the constructor's order, and all five come from the graph.
      return UserExperienceServiceImpl(
        userService,
        remoteConfigurableStore,
        sharedPreferenceStore,
        crashReporter,
        backgroundScheduler
      )
    }
  }
}
