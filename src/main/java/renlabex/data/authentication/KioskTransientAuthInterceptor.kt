/*
 * Routes each request through the active session's authentication service, updated as sessions
 * change, and passes requests through unchanged when none is set.
 */
package renlabex.data.authentication

import okhttp3.Interceptor
import okhttp3.Response
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.unwrap

/**
 * Same as [TransientAuthInterceptor] but exposed as an [AuthenticationService].
 */
class KioskTransientAuthInterceptor(sessionService: SessionService) : AuthenticationService {
    /**
     * Volatile so a swap from the session subscription is seen by intercepting threads.
     */
    @Volatile
    private var authenticationService: AuthenticationService? = null

    init {
        sessionService.activeSessionObservable
            .mapNullable { it?.authenticationService }
            .subscribe { authenticationService = it.unwrap() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return authenticationService?.intercept(chain) ?: chain.proceed(chain.request())
    }
}
