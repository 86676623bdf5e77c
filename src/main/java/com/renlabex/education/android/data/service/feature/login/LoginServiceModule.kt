/*
 * Supplies LoginService to Dagger as a LoginServiceImpl built from injected session, API and
 * scheduler dependencies plus fixed client values.
 */
package com.renlabex.education.android.data.service.feature.login

import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.session.SessionService

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@Module
class LoginServiceModule {

    /**
     * With no scope annotation, each injection builds a new LoginServiceImpl with its own relays
     * and subscriptions.
     */
    @Provides
    fun provideLoginService(
        sessionService: SessionService,
        unauthedApi: UnauthedApi,
        backgroundScheduler: Scheduler
    ): LoginService =
        LoginServiceImpl(
            sessionService,
            unauthedApi,
            backgroundScheduler,
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "education_android"
        )
}
