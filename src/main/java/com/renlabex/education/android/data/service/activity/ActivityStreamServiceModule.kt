/*
 * Dagger module that builds the activity stream service from the session service, a background
 * scheduler and the process lifecycle event stream, and tags it with the fixed string "education".
 */
package com.renlabex.education.android.data.service.activity

import androidx.lifecycle.Lifecycle
import com.renlabex.common.android.data.service.feature.activity.ActivityStreamService
import com.renlabex.common.android.data.service.feature.activity.ActivityStreamServiceImpl
import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

@Module
class ActivityStreamServiceModule {

    /**
     * No scope annotation is present, so Dagger builds a new ActivityStreamServiceImpl for each
     * injection.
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
            "education"
        )
}
