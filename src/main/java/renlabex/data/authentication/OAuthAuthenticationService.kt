package renlabex.data.authentication

import okhttp3.Interceptor
import okhttp3.Response
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.response.oauth.OAuthCredentialResponse
import renlabex.data.api.util.UnauthedApi
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.service.DataError
import renlabex.data.service.GeneralError
import renlabex.data.service.HttpError
import renlabex.data.util.HttpUtils
import timber.log.Timber
import java.io.IOException

/**
 * Implementation of [AuthenticationService].
 *
 * Adds the defined [OAuthCredential] to all requests after validating the host of requests
 * is a trusted Renlabex one. Requests with unexpected hosts are ignored and no credential is added.
 *
 * Also handles refreshing the auth token when it is expired.  The old Credential is sent to the
 * refresh if it needs to exchange the token.  If the Credential has since changed, then the new
 * Credential is applied and the call is retried. This allows us to queue the calls to refresh
 * the token.
 *
 * Lastly, a null [OAuthCredential] value will result in this failing to intercept calls to trusted
 * hosts and throw [GeneralError]'s.
 */
internal class OAuthAuthenticationService constructor(
    private val credentialsValue: MutableObjectValue<OAuthCredential>,
    private val destroySession: () -> Unit,
    private val api: UnauthedApi,
    private val clientName: String,
    private val clientId: String,
    private val clientSecret: String
) : AuthenticationService {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val credential = credentialsValue.value // get the current credential, it may be empty
            val innerResponse = innerIntercept(chain, credential)
            // if we get a 401 response, we retry and assume we need to refresh the token
            if (innerResponse.code == 401 && credential != null && HttpUtils.trustHost(chain.request().url)) {
                innerResponse.close()
                // Only 401s from trusted hosts with a credential sent trigger a refresh.
                refreshOrThrow(credential)
                // Re-reads the store so the retry uses whatever credential the refresh, or a
                // concurrent refresh, installed; it is retried only once.
                return innerIntercept(chain, credentialsValue.value)
            } else {
                return innerResponse
            }
        } catch (error: DataError) {
            // OkHttp interceptors may only surface IOException to callers, so DataError is
            // wrapped.
            throw IOException(error)
        }
    }

    /**
     * Intercept the [Chain] and attempt to add the [OAuthCredential]'s authentication header.
     *
     * @param chain The chain to inject the header into.
     * @param credential The [OAuthCredential] to add to the chain.
     */
    private fun innerIntercept(chain: Interceptor.Chain, credential: OAuthCredential?): Response {
        val originalRequest = chain.request()
        // ignore headers if we don't trust the host
        if (!HttpUtils.trustHost(originalRequest.url)) {
            // Untrusted hosts never receive the Authorization header, even when a credential
            // exists.
            return chain.proceed(originalRequest)
        }

        // A trusted host with no credential is a state error rather than a silent unauthenticated
        // call.
        if (credential == null) throw GeneralError(
            IllegalStateException("OAuthAuthenticationService intercepted a request but doesn't have credential")
        )

        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.header("Authorization", credential.getAuthorizationValue())
        return chain.proceed(requestBuilder.build())
    }

    /**
     * Checks for active credentials and stalls other requests until a new token is requested.
     *
     * @param failingCredential The original credentials to check against the current credential,
     * the token is only refreshed if they match.
     *
     * @throws GeneralError if Credential is null before attempting a refresh
     * @throws HttpError If the refresh call is unsuccessful or has no body
     */
    private fun refreshOrThrow(failingCredential: OAuthCredential) {
        // Serialises refreshes so concurrent 401s queue here instead of each spending the refresh
        // token.
        synchronized(this) {
            val currentCredentials = credentialsValue.value
            if (currentCredentials == null) {
                Timber.w("Entered retry with no credentials")
                throw GeneralError(IllegalStateException("Entered retry with no credentials"))
            }
            // Only refresh if the credential that failed is still current; if another thread
            // already replaced it, fall through and the caller retries with the new one.
            if (currentCredentials.getAuthorizationValue() == failingCredential.getAuthorizationValue()) {
                try {
                    val response: retrofit2.Response<OAuthCredentialResponse> = api.oauth.refreshToken(
                        body = OAuthRefreshTokenRequestBody(
                            refreshToken = currentCredentials.refreshToken,
                            clientId = clientId,
                            clientSecret = clientSecret,
                            clientName = clientName
                        )
                    ).execute()
                    val refreshResponse = response.body()
                    if (response.isSuccessful && refreshResponse != null) {
                        credentialsValue.value = refreshResponse.asCredential()
                    } else {
                        // A failed refresh clears the credential and ends the session, so later
                        // requests to trusted hosts throw instead of retrying.
                        credentialsValue.value = null
                        destroySession()
                        if (response.code() == 401) {
                            Timber.e("Failed to refresh token 401")
                            throw HttpError(401)
                        } else {
                            Timber.w("Failed to refresh token ${response.code()}")
                            throw HttpError(response.code())
                        }
                    }
                } catch (e: Throwable) {
                    // Also wraps the HttpError thrown above and any network failure into a
                    // DataError, which intercept converts to IOException.
                    throw DataError.fromThrowable(e)
                }
            }
        }
    }
}

/**
 * Generate the authorization header value from an [OAuthCredential].
 *
 * @return String in the format '{[OAuthCredential.tokenType]} {[OAuthCredential.accessToken]}'.
 */
private fun OAuthCredential.getAuthorizationValue(): String {
    // For example, token type "Bearer" and access token "abc" give "Bearer abc"; it also serves as
    // the identity compared in refreshOrThrow.
    return "$tokenType $accessToken"
}
