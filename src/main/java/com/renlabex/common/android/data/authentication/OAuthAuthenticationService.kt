/*
 * An OkHttp interceptor that adds the stored OAuth credential as an Authorization header to
 * requests whose URL passes HttpUtils.trustHost. When such a request returns 401, it closes that
 * response, refreshes the token under a lock and then retries exactly once. The retry uses
 * whatever credential credentialsValue holds at that moment. credentialsValue is the state shared
 * with the rest of the app, and this class both reads it and overwrites it.
 */
package com.renlabex.common.android.data.authentication

import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.response.oauth.OAuthCredentialResponse
import com.renlabex.common.android.utility.HttpUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Call
import timber.log.Timber

internal class OAuthAuthenticationService(
    private val credentialsValue: MutableObjectValue<OAuthCredential>,
    private val destroySession: () -> Unit,
    private val api: UnauthedApi,
    private val clientName: String,
    private val clientId: String,
    private val clientSecret: String
) : AuthenticationService {
    /**
     * DataError is rethrown wrapped in IOException, the only checked type this method declares.
     * That way failures reach OkHttp callers as I/O errors.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = try {
        // The credential is read once, so the refresh check compares against the exact value that
        // was sent. A newer value written by another thread does not change that comparison.
        val credential = credentialsValue.value
        val response = innerIntercept(chain, credential)

        if (response.code() == 401 && credential != null && HttpUtils.trustHost(chain.request().url())) {
            response.close()
            refreshOrThrow(credential)
            // credentialsValue is read again here because the refresh, or another thread, may have
            // replaced the credential. The second response is returned as it is, even if it is
            // another 401.
            innerIntercept(chain, credentialsValue.value)
        } else response
    } catch (e: DataError) {
        throw IOException(e)
    }

    private fun innerIntercept(chain: Interceptor.Chain, credential: OAuthCredential?): Response {
        val request = chain.request()
        // For untrusted hosts the request is forwarded without the header, so the token is only
        // sent where trustHost allows. A missing credential does not matter in that case.
        if (!HttpUtils.trustHost(request.url())) {
            return chain.proceed(request)
        }

        val clonedRequestBuilder = request.newBuilder()

        if (credential == null) {
            val message = "OAuthAuthenticationService intercepted a request but doesn't have credential"
            throw GeneralError(IllegalStateException(message))
        }

        // header() replaces any Authorization value the caller already set rather than adding a
        // second one.
        clonedRequestBuilder.header(Header, credential.authorizationValue)
        val clonedRequest = clonedRequestBuilder.build()
        return chain.proceed(clonedRequest)
    }

    private fun refreshOrThrow(failingCredential: OAuthCredential) {
        // Locking on this means parallel 401s do the refresh one after another. Only the first
        // thread calls the server, and the others take the early return below.
        synchronized(this) {
            val credential = credentialsValue.value

            when {
                credential == null -> {
                    Timber.w("Entered retry with no credentials")
                    throw GeneralError(IllegalStateException("Entered retry with no credentials"))
                }
                // For example, threads A and B both sent "Bearer x". A refreshes and stores
                // "Bearer y". B then finds y differs from x and returns, so it retries with y.
                credential.authorizationValue != failingCredential.authorizationValue -> {
                    // We have a newer credential than the one that failed. Abort.
                    return
                }
                else -> try {
                    // The credential we have is the one that failed. We need to refresh it.
                    val call: Call<OAuthCredentialResponse> = api.oauth.refreshToken(
                        OAuthRefreshTokenRequestBody(
                            refreshToken = credential.refreshToken,
                            clientId = clientId,
                            clientSecret = clientSecret,
                            clientName = clientName
                        )
                    )

                    // This is a synchronous call on the interceptor's thread, and it holds the
                    // lock until the server answers.
                    val response: retrofit2.Response<OAuthCredentialResponse> = call.execute()
                    val oauthCredential: OAuthCredentialResponse? = response.body()

                    if (!response.isSuccessful || oauthCredential == null) {

                        // A 401 on refresh means the refresh token itself is rejected, so the
                        // credential is cleared and the session destroyed. Any other code keeps
                        // the old credential for later attempts.
                        if (response.code() == 401) {
                            Timber.e("Failed to refresh token 401")
                            credentialsValue.value = null
                            destroySession.invoke()
                            throw HttpError(401)
                        } else {
                            Timber.w("Failed to refresh token ${response.code()}")
                            throw HttpError(response.code())
                        }
                    } else {
                        credentialsValue.value = oauthCredential.asCredential()
                    }
                } catch (throwable: Throwable) {
                    // Every failure in the refresh, including the HttpError thrown just above,
                    // goes through DataError.fromThrowable. The GeneralError thrown earlier for a
                    // null credential is outside this try, so it is not converted here.
                    throw DataError.fromThrowable(throwable)
                }
            }
        }
    }

    companion object {
        private const val Header = "Authorization"
    }
}
