/*
 * Supplies ActivityStreamService to Dagger by handing the session service, the background
 * scheduler and the process lifecycle event stream straight to ActivityStreamServiceImpl.
 */
package renlabex.data.service.activity

import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.activity.ActivityStreamService
import renlabex.data.service.feature.activity.ActivityStreamServiceImpl
import renlabex.data.session.SessionService

@Module
class ActivityStreamServiceModule {

    /**
     * Has no scope annotation, so Dagger calls this method again and builds a new
     * ActivityStreamServiceImpl for each request.
     */
    @Provides
    fun provideActivityStreamService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        processLifecycleObservable: Observable<Lifecycle.Event>
    ): ActivityStreamService =
        ActivityStreamServiceImpl(
            sessionService,
            backgroundScheduler,
            processLifecycleObservable,
        )
}
