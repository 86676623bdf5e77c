package renlabex.data.service.feature.login

import io.reactivex.rxjava3.core.Single
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface LoginService : FeatureScopedServiceType, WorkService {

    /**
     * Decides whether the email signs in by password or by redirect.
     */
    fun preAuthentication(email: String): Single<AuthType>

    /**
     * Attempts to login with the given email and password. Returns nothing because the
     * error is published through the service's error observable.
     */
    fun login(email: String, password: String)

    /**
     * Exchanges the code from the latest redirect result for credentials.
     */
    fun requestTokenExchange()

    /**
     * Clears the error without starting a request.
     */
    fun resetError()
}
