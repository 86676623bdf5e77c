/*
 * Builds one IntercomDaemon from the application, the user and user-experience services and two
 * fixed string settings. It is added to the multibound Daemon set, so whatever injects Set<Daemon>
 * receives it with the other daemons.
 */
package renlabex.di.data.service

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import renlabex.data.service.Daemon
import renlabex.data.service.intercom.IntercomDaemon
import renlabex.data.service.user.UserService
import renlabex.data.service.userexperience.UserExperienceService

@Module
class IntercomDaemonModule {

  /**
   * Singleton keeps one instance in the set. The cast below throws ClassCastException if the
   * injected context is not an Application.
   */
  @Provides
  @Singleton
  @IntoSet
  fun providesIntercomDaemon(
    @ApplicationContext context: Context,
    userService: UserService,
    userExperienceService: UserExperienceService,
  ): Daemon = IntercomDaemon(
    context as Application,
    userService,
    userExperienceService,
    "YOUR_INTERCOM_APP_ID",
    "android_sdk-0000000000000000000000000000000000000000" // placeholder in the SDK's key form
  )
}
