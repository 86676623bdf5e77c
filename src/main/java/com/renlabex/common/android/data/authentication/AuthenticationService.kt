package com.renlabex.common.android.data.authentication

import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.model.OAuthCredential
import okhttp3.Interceptor

/**
 * All implementations of this class must take their OAuth credentials as a constructor parameter.
 */
internal interface AuthenticationService : Interceptor {
    /**
     * Lets the credential store and session teardown be supplied when the service is created
     * instead of being fixed dependencies.
     */
    fun interface Factory {
        /**
         * Only implementations of [AuthenticationService] that explicitly *require* [destroySession]
         * should use it.
         *
         * @param destroySession A function that destroys the local user session data. It lives
         * elsewhere in the class structure.
         */
        fun get(
            credentialsValue: MutableObjectValue<OAuthCredential>,
            destroySession: () -> Unit
        ): AuthenticationService
    }
}
