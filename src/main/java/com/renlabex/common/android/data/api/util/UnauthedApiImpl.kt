/*
 * Creates Retrofit proxies for the unauthenticated endpoint groups from one shared Retrofit
 * instance. OAuthAuthenticationService uses the oauth proxy to refresh tokens.
 */
package com.renlabex.common.android.data.api.util

import com.renlabex.common.android.data.api.Aws
import com.renlabex.common.android.data.api.OAuth
import com.renlabex.common.android.data.api.UnauthedDevices
import com.renlabex.common.android.data.api.UnauthedUsers
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class UnauthedApiImpl(
    override val httpClient: OkHttpClient,
    private val retrofit: Retrofit
) : UnauthedApi {

    /**
     * This is a getter, so Retrofit.create runs on each read and returns a fresh proxy every time.
     */
    override val aws: Aws
        get() = retrofit.create(Aws::class.java)

    override val devices: UnauthedDevices
        get() = retrofit.create(UnauthedDevices::class.java)

    override val users: UnauthedUsers
        get() = retrofit.create(UnauthedUsers::class.java)

    override val oauth: OAuth
        get() = retrofit.create(OAuth::class.java)
}
