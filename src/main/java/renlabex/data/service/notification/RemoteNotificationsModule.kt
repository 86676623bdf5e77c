/*
 * Dagger module that wires the notification services: registration, decoding, direct reply and the
 * helper, each as an app-wide singleton. The registration implementation is built once and exposed
 * both as NotificationRegistrationService and as a member of the Daemon set. The direct reply
 * service also joins the Daemon set. The helper and the direct reply service depend on each other.
 * The helper gets a Provider, so the reply service is looked up only when the helper asks for it,
 * and Dagger can still build the pair.
 */
package renlabex.data.service.notification

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Provider
import javax.inject.Singleton
import renlabex.data.api.util.UnauthedApi
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.service.Daemon
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.moment.MomentsShowService
import renlabex.data.service.note.show.NotesShowService
import renlabex.data.service.notification.decode.NotificationDecodingService
import renlabex.data.service.notification.decode.NotificationDecodingServiceImpl
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.service.notification.registration.NotificationRegistrationService
import renlabex.data.service.notification.registration.NotificationRegistrationServiceImpl
import renlabex.data.service.notification.reply.NotificationDirectReplyService
import renlabex.data.service.notification.reply.NotificationDirectReplyServiceImpl
import renlabex.data.service.story.show.StoriesShowService
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
interface RemoteNotificationsModule {

    @Binds
    @IntoSet
    fun bindNotificationRegistrationServiceAsDaemon(impl: InternalNotificationRegistrationService): Daemon

    @Binds
    fun bindNotificationRegistrationServiceAsErased(impl: InternalNotificationRegistrationService): NotificationRegistrationService

    /**
     * Adds the direct reply singleton to the Daemon set.
     */
    @Binds
    @IntoSet
    fun bindNotificationDirectReplyServiceAsDaemon(impl: NotificationDirectReplyService): Daemon

    companion object {

        /**
         * localeChangedObservable has no qualifier, so it resolves to whatever unqualified
         * Observable<Unit> the graph binds. platform, sku and versionName are fixed strings here,
         * and sku matches the value that UserNotificationPreferencesModule passes.
         */
        @Provides
        @Singleton
        fun provideNotificationRegistrationService(@ApplicationContext context: Context,
                                                   sessionService: SessionService,
                                                   userService: UserService,
                                                   unauthenticatedApi: @JvmSuppressWildcards UnauthedApi,
                                                   backgroundScheduler: Scheduler,
                                                   processLifecycleObservable: @JvmSuppressWildcards Observable<Lifecycle.Event>,
                                                   localeChangedObservable: Observable<Unit>,
                                                   secureStore: SecureStore): InternalNotificationRegistrationService {
            return NotificationRegistrationServiceImpl(
                    context = context,
                    platform = "fcm",
                    sku = "com.renlabex.app.android",
                    versionName = "2.15.1",
                    sessionService = sessionService,
                    userService = userService,
                    unauthenticatedApi = unauthenticatedApi,
                    secureStore = secureStore,
                    backgroundScheduler = backgroundScheduler,
                    processLifecycleObservable = processLifecycleObservable,
                    localeChangedObservable = localeChangedObservable
            )
        }

        /**
         * Gson comes from the graph, so decoding uses whatever Gson configuration is bound there.
         */
        @Provides
        @Singleton
        fun provideNotificationDecodingService(gson: Gson): NotificationDecodingService {
            return NotificationDecodingServiceImpl(gson)
        }

        /**
         * Depends on NotificationHelper, which in turn reaches this service through a Provider.
         */
        @Provides
        @Singleton
        fun provideNotificationDirectReplyService(@ApplicationContext context: Context,
                                                  sessionService: SessionService,
                                                  backgroundScheduler: Scheduler,
                                                  notificationRegistrationService: NotificationRegistrationService,
                                                  notificationHelper: NotificationHelper,
                                                  storiesShowServiceFactory: StoriesShowService.Factory,
                                                  notesShowServiceFactory: NotesShowService.Factory,
                                                  momentsShowServiceFactory: MomentsShowService.Factory,
                                                  postsShowServiceFactory: ChannelPostsShowService.Factory): NotificationDirectReplyService {

            return NotificationDirectReplyServiceImpl(
                    context = context,
                    sessionService = sessionService,
                    notificationHelper = notificationHelper,
                    storiesShowServiceFactory = storiesShowServiceFactory,
                    notesShowServiceFactory = notesShowServiceFactory,
                    momentsShowServiceFactory = momentsShowServiceFactory,
                    postsShowServiceFactory = postsShowServiceFactory
            )
        }

        @Provides
        @Singleton
        fun provideNotificationHelper(@ApplicationContext context: Context,
                                      sessionService: SessionService,
                                      notificationRegistrationService: NotificationRegistrationService,
                                      notificationDirectReplyService: Provider<NotificationDirectReplyService>,
                                      backgroundScheduler: Scheduler): NotificationHelper {

            return NotificationHelperImpl(
                    context = context,
                    sessionService = sessionService,
                    notificationRegistrationService = notificationRegistrationService,
                    notificationDirectReplyService = notificationDirectReplyService,
                    backgroundScheduler = backgroundScheduler
            )
        }
    }
}
