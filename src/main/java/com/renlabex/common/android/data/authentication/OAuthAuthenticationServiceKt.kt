@file:JvmName("OAuthAuthenticationServiceKt")

package com.renlabex.common.android.data.authentication

import com.renlabex.common.android.model.OAuthCredential

// Value sent in the Authorization header for this credential.
internal val OAuthCredential.authorizationValue: String
    get() = "$tokenType $accessToken"
