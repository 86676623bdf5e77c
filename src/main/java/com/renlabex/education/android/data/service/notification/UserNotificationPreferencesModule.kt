/*
 * Dagger module that builds the notification preferences service from injected session,
 * registration, scheduler and process lifecycle dependencies, and adds two fixed strings:
 * clientName, used when fetching preferences, and sku, used in the test push body.
 */
package com.renlabex.education.android.data.service.notification

import androidx.lifecycle.Lifecycle
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

@Module
class UserNotificationPreferencesModule {

    @Provides
    fun provideUserNotificationPreferencesService(
        sessionService: SessionService,
        notificationRegistrationService: InternalNotificationRegistrationService,
        backgroundScheduler: Scheduler,
        processLifecycleObservable: Observable<Lifecycle.Event>
    ): UserNotificationPreferencesService {
        // The fifth argument becomes clientName and the sixth becomes sku; they are both Strings,
        // so their order must match the constructor.
        return UserNotificationPreferencesServiceImpl(
            sessionService,
            notificationRegistrationService,
            backgroundScheduler,
            processLifecycleObservable,
            "education_android",
            "com.renlabex.app.android"
        )
    }

}
