/*
 * Provides one app-wide IntercomDaemon to Hilt and adds it to the multibound set of Daemon, not as
 * its own type, so it is collected alongside the other Daemon contributions. It builds the daemon
 * from the application context, the user service and the user experience service taken from the
 * graph.
 */
package com.renlabex.education.android.di.data.service

import android.app.Application
import android.content.Context
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.intercom.IntercomDaemon
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.service.userexperience.UserExperienceService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import javax.inject.Singleton

@Module
class IntercomDaemonModule {

    @Provides
    @Singleton
    @IntoSet
    fun providesIntercomDaemon(
        @ApplicationContext context: Context,
        userService: UserService,
        userExperienceService: UserExperienceService
    ): Daemon {
        // The cast throws ClassCastException if the injected context is not an Application
        // instance.
        return IntercomDaemon(
            application = context as Application,
            userService = userService,
            userExperienceService = userExperienceService,
            appId = "YOUR_INTERCOM_APP_ID",
            apiKey = "YOUR_INTERCOM_API_KEY"
        )
    }
}
