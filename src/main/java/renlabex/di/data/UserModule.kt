/*
 * Builds one singleton EducationUserServiceImpl from the session service, the lifecycle event
 * stream and a Scheduler. It is exposed as EducationUserService and as UserService, and is also
 * added to the Daemon set. The Binds methods delegate to the scoped provider, so all three resolve
 * to the same instance.
 */
package renlabex.di.data

import androidx.lifecycle.Lifecycle
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton
import renlabex.data.service.Daemon
import renlabex.data.service.user.EducationUserService
import renlabex.data.service.user.EducationUserServiceImpl
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
@InstallIn(SingletonComponent::class)
interface UserModule {

    @Binds fun bindEducationUserServiceAsUserService(impl: EducationUserService): UserService
    @Binds @IntoSet fun bindUserServiceAsDaemon(impl: UserService): Daemon

    companion object {
        @Provides @Singleton fun provideUserService(
            sessionService: SessionService,
            lifecycleObservable: Observable<Lifecycle.Event>,
            backgroundScheduler: Scheduler
        ): EducationUserService = EducationUserServiceImpl(sessionService, lifecycleObservable, backgroundScheduler)
    }
}
