/*
 * Dagger module that builds the preferences service with a fixed client name and sku.
 */
package renlabex.data.service.notification

import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.session.SessionService

@Module
class UserNotificationPreferencesModule {

    @Provides
    fun provideUserNotificationPreferencesService(sessionService: SessionService,
                                                  notificationRegistrationService: InternalNotificationRegistrationService,
                                                  backgroundScheduler: Scheduler,
                                                  processLifecycleObservable: @JvmSuppressWildcards Observable<Lifecycle.Event>): UserNotificationPreferencesService {
        // This provider is unscoped, so each injection gets a new instance with its own relays and
        // state, unlike the singletons in RemoteNotificationsModule. Arguments are positional, so
        // clientName must stay fifth and sku sixth to match the constructor.
        return UserNotificationPreferencesServiceImpl(
                sessionService,
                notificationRegistrationService, backgroundScheduler,
                processLifecycleObservable,
                "education_android",
                "com.renlabex.app.android"
        )
    }
}
