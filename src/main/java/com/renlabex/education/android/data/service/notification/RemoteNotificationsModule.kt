/*
 * Wires the notification services into the Dagger graph. One
 * InternalNotificationRegistrationService is built and bound twice: as the
 * NotificationRegistrationService that the messaging service and helper inject, and as a Daemon in
 * a multibound set. The registration service receives the @LocaleChanged observable, which links
 * it to the broadcast receiver's relay. NotificationHelper and NotificationDirectReplyService
 * depend on each other, and a Provider breaks that cycle.
 */
package com.renlabex.education.android.data.service.notification

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.notification.decode.NotificationDecodingService
import com.renlabex.common.android.data.service.notification.decode.NotificationDecodingServiceImpl
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import com.renlabex.education.android.data.service.moment.MomentsShowService
import com.renlabex.education.android.data.service.note.show.NotesShowService
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationServiceImpl
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyService
import com.renlabex.education.android.data.service.notification.reply.NotificationDirectReplyServiceImpl
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.Unit

@Module interface RemoteNotificationsModule {
    @IntoSet @Binds fun bindNotificationRegistrationServiceAsDaemon(impl: InternalNotificationRegistrationService): Daemon
    @Binds fun bindNotificationRegistrationServiceAsErased(impl: InternalNotificationRegistrationService): NotificationRegistrationService
    /**
     * NotificationDirectReplyService also joins the Daemon set, so anything that injects
     * Set<Daemon> receives both services.
     */
    @IntoSet @Binds fun bindNotificationDirectReplyServiceAsDaemon(impl: NotificationDirectReplyService): Daemon

    companion object {
        @Singleton @Provides fun provideNotificationRegistrationService(
            @ApplicationContext context: Context,
            sessionService: SessionService,
            userService: UserService,
            unauthenticatedApi: UnauthedApi,
            backgroundScheduler: Scheduler,
            processLifecycleObservable: Observable<Lifecycle.Event>,
            @LocaleChanged localeChangedObservable: Observable<Unit>,
            secureStore: SecureStore,
        ): InternalNotificationRegistrationService = NotificationRegistrationServiceImpl(
            context = context,
            pushProvider = "fcm",
            packageName = "com.renlabex.app.android",
            appVersionName = "2.7.1",
            sessionService = sessionService,
            userService = userService,
            unauthenticatedApi = unauthenticatedApi,
            secureStore = secureStore,
            backgroundScheduler = backgroundScheduler,
            processLifecycleObservable = processLifecycleObservable,
            localeChangedObservable = localeChangedObservable,
        )

        /**
         * Gson is taken from the graph and handed to the decoding implementation.
         */
        @Singleton @Provides fun provideNotificationDecodingService(gson: Gson): NotificationDecodingService =
            NotificationDecodingServiceImpl(gson)

        /**
         * Taking Provider<NotificationDirectReplyService> defers creating the reply service until
         * its first get(), so the helper can be built first. Injecting the service directly would
         * close a dependency cycle, and Dagger rejects such cycles.
         */
        @Singleton @Provides fun provideNotificationHelper(
            @ApplicationContext context: Context,
            sessionService: SessionService,
            notificationRegistrationService: NotificationRegistrationService,
            notificationDirectReplyService: Provider<NotificationDirectReplyService>,
            backgroundScheduler: Scheduler,
        ): NotificationHelper = NotificationHelperImpl(
            context = context,
            sessionService = sessionService,
            notificationRegistrationService = notificationRegistrationService,
            notificationDirectReplyService = notificationDirectReplyService,
            backgroundScheduler = backgroundScheduler,
        )

        /**
         * This provider needs NotificationHelper directly, so the helper is always built before
         * the reply service. One show-service factory is supplied for each of stories, notes,
         * moments and channel posts.
         */
        @Singleton @Provides fun provideNotificationDirectReplyService(
            @ApplicationContext context: Context,
            sessionService: SessionService,
            backgroundScheduler: Scheduler,
            notificationRegistrationService: NotificationRegistrationService,
            notificationHelper: NotificationHelper,
            storiesShowServiceFactory: StoriesShowService.Factory,
            notesShowServiceFactory: NotesShowService.Factory,
            momentsShowServiceFactory: MomentsShowService.Factory,
            postsShowServiceFactory: ChannelPostsShowService.Factory,
        ): NotificationDirectReplyService = NotificationDirectReplyServiceImpl(
            context = context,
            sessionService = sessionService,
            notificationHelper = notificationHelper,
            storiesShowServiceFactory = storiesShowServiceFactory,
            notesShowServiceFactory = notesShowServiceFactory,
            momentsShowServiceFactory = momentsShowServiceFactory,
            postsShowServiceFactory = postsShowServiceFactory,
        )
    }
}
