/*
 * Dagger module that builds the login service from the graph's session service, API and scheduler,
 * plus fixed OAuth client values.
 */
package renlabex.data.service.feature.login

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.AppConfig
import renlabex.data.api.util.UnauthedApi
import renlabex.data.session.SessionService

@Module
internal class LoginServiceModule {

    /**
     * Has no scope annotation, so Dagger creates a new instance for each injection.
     */
    @Provides
    fun provideLoginService(
        sessionService: SessionService,
        unauthedApi: UnauthedApi,
        backgroundScheduler: Scheduler
    ): LoginService {
        // The client values go into every OAuth request body this service sends.
        return LoginServiceImpl(
            sessionService = sessionService,
            unauthedApi = unauthedApi,
            backgroundScheduler = backgroundScheduler,
            clientId = "YOUR_OAUTH_CLIENT_ID",
            clientSecret = "YOUR_OAUTH_CLIENT_SECRET",
            clientName = AppConfig.OAUTH_CLIENT_NAME
        )
    }
}
