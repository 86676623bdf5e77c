/*
 * Declares a singleton-scoped Dagger subcomponent that combines session, user, user-experience,
 * Intercom and remote-notification modules and exposes the Daemon instances they contribute as one
 * set.
 */
package renlabex.di

import dagger.Subcomponent
import javax.inject.Singleton
import renlabex.data.service.Daemon
import renlabex.data.service.notification.RemoteNotificationsModule
import renlabex.di.data.SessionModule
import renlabex.di.data.UserModule
import renlabex.di.data.service.IntercomDaemonModule
import renlabex.di.data.service.UserExperienceServiceModule

@Singleton
@Subcomponent(
    modules = [
        SessionModule::class,
        UserModule::class,
        UserExperienceServiceModule::class,
        IntercomDaemonModule::class,
        RemoteNotificationsModule::class
    ]
)
interface DaemonComponent {
    fun daemons(): Set<Daemon>
}
