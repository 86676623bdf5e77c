package renlabex.di.data.network

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Includes the app's locale in the `Accept-Language` header of every request.
 */
class AcceptsLanguageInterceptor : Interceptor {

    /**
     * Reads the default locale on each request, so a locale change shows up on the next call.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder()
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .build().let(chain::proceed)
}
