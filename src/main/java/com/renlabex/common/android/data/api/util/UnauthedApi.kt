/*
 * Contract for the endpoint groups callable without a signed-in user, which include token refresh
 * through oauth, together with the client used to call them.
 */
package com.renlabex.common.android.data.api.util

import com.renlabex.common.android.data.api.Aws
import com.renlabex.common.android.data.api.OAuth
import com.renlabex.common.android.data.api.UnauthedDevices
import com.renlabex.common.android.data.api.UnauthedUsers
import okhttp3.OkHttpClient

internal interface UnauthedApi {
    val httpClient: OkHttpClient

    val aws: Aws
    val devices: UnauthedDevices
    val users: UnauthedUsers
    val oauth: OAuth
}
