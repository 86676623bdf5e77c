package renlabex.data.authentication

import okhttp3.Interceptor
import okhttp3.Response
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.unwrap

/**
 * Holds an [AuthenticationService] (generally an [OAuthAuthenticationService])
 * from a [SessionService] but allows the implementation to change.
 *
 * Just passes along the request by default.
 *
 * If the session our credentials come from ceases to exist,
 * then we cease to try to add an Authorization header.
 */
class TransientAuthInterceptor(sessionService: SessionService) : Interceptor {

    /**
     * Updated from the session stream; null means no session, so the request proceeds without an
     * Authorization header.
     */
    @Volatile
    var authenticationService: AuthenticationService? = null

    init {
        sessionService.activeSessionObservable
            .mapNullable { it?.authenticationService }
            .subscribe { authenticationService = it.unwrap() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Each call reads the current service, so a session switch takes effect on the next
        // request.
        return authenticationService?.intercept(chain) ?: chain.proceed(chain.request())
    }
}
